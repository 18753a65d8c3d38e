/*
 * Single-method callback whose varargs carry the state as the first value; UpgradeChecker passes
 * only that value.
 */
package com.caldario.mobilelib.utils;

/**
 * Hears how an update check goes. The first value is the state: 1 the app is up to date, 2 the
 * new version is downloading, 3 the user declined it, 4 it is downloaded and handed to the
 * installer, -1 the check or the download failed.
 */
public abstract class UpdateCallback {

    public abstract void onResult(Object... objs);
}
