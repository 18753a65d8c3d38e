/*
 * Read-only bean pairing an int kind with a URL; it has getters only.
 */
package com.caldario.epaper.modules.scan.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One entry of a chapter's QR code file: its kind and the URL it stands for.
 */
public class QRCodeInfo extends BaseBean {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
