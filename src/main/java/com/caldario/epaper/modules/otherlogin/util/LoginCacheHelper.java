/*
 * Singleton that saves one QQ sign-in in shared storage under a fixed key, stamps the save time,
 * and judges expiry from that stamp plus the token's lifetime. Read and write errors are printed
 * and swallowed, so a failed read looks the same as no saved sign-in.
 */
package com.caldario.epaper.modules.otherlogin.util;

import com.caldario.epaper.modules.otherlogin.bean.QQLoginParam;
import com.caldario.libs.utils.CWSys;

/**
 * Keeps the last QQ sign-in so that it can be reused until its token expires.
 */
public final class LoginCacheHelper {
    private static final LoginCacheHelper INSTANCE = new LoginCacheHelper();
    private static final String KEY = "SHARE_KEY_QQ_LOGIN_PARAM";

    private LoginCacheHelper() {
    }

    public static LoginCacheHelper getInstance() {
        return INSTANCE;
    }

    public QQLoginParam getQQLoginParam() {
        try {
            return (QQLoginParam) CWSys.getSharedSerializable(KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveQQLoginParam(QQLoginParam param) {
        // The stamp is written onto the caller's object before it is stored, so param itself is
        // changed.
        param.setSavedAt(System.currentTimeMillis());
        try {
            CWSys.setSharedSerializable(KEY, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no token is saved, or its lifetime has passed since it was saved.
     */
    public boolean isQQTokenExpired() {
        QQLoginParam param = getQQLoginParam();
        if (param == null) {
            return true;
        }
        try {
            // For example, a token saved at 1,000,000 ms with expires_in "7200" expires after
            // 1,000,000 + 7,200,000 = 8,200,000 ms. A null or non-numeric lifetime throws
            // NumberFormatException and counts as expired.
            return System.currentTimeMillis() > param.getSavedAt() + Long.parseLong(param.getExpires_in()) * 1000;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
