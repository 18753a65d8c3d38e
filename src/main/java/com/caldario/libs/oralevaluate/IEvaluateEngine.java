package com.caldario.libs.oralevaluate;

/**
 * 评测接口
 */
public interface IEvaluateEngine {

    /**
     * YZSEngine reports the outcome through the listener's onInit, so set the listener before
     * calling this.
     */
    void initOfflineSDK();

    /**
     * 设置录音路劲
     * 
     * @param absolutePath
     */
    public void setRecordPath(final String absolutePath); // 传语音地址

    /**
     * 设置语音评测的语句
     * 
     * @param oralText
     */
    void setText(final String oralText); // 传评测语句

    /**
     * 开始评测接口
     */
    void start();

    /**
     * 取消评测
     */
    void cancel();

    /**
     * 停止录音
     */
    void stop();

    /**
     * 释放资源
     */
    void release();

    /**
     * 设置评测监听器
     * 
     * @param listener
     */
    void setEvaluateListener(OnEvaluateListener listener);

    /**
     * Optional, because YZSEngine passes it on only when it is non-empty.
     */
    public void setUid(String uid);
}
