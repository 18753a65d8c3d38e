/*
 * Has only getters, so its three strings are whatever deserialization put there, and each is null
 * when nothing was set.
 */
package com.caldario.mobilelib.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A chapter package's main.json: its name, and its module list file and QR code file, relative to the resource folder.
 */
public class Main extends BaseBean {
    private String name;
    private String contentFile;
    private String qrCodeFile;

    public String getName() {
        return name;
    }

    public String getContentFile() {
        return contentFile;
    }

    public String getQrCodeFile() {
        return qrCodeFile;
    }
}
