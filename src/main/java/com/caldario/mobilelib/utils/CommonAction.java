package com.caldario.mobilelib.utils;

/**
 * Turns a request's action into its URL. The base action is already the URL.
 */
public class CommonAction {

    public String getActionUrl(String action) {
        return action;
    }
}
