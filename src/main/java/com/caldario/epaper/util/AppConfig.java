/*
 * Holds the two server roots as mutable statics; because getUpgradeUrl reads HOST at each call,
 * changing HOST also moves the upgrade URL.
 */
package com.caldario.epaper.util;

import com.caldario.mobilelib.utils.CommonAction;

/**
 * The app's servers: HOST serves the e-paper API, BASE_HOST the passport (sign-in, user).
 */
public class AppConfig extends CommonAction {
    public static String HOST = "http://eapi.example";
    public static String BASE_HOST = "http://passport.example";

    /**
     * Where the latest version of the app is described.
     */
    public static String getUpgradeUrl() {
        return HOST + "/v1/app/upgrade";
    }
}
