/*
 * Application subclass that runs shared setup once in onCreate and caches the signed-in user. init
 * is protected, so a subclass can extend it. getUserInfoBase reads the stored user lazily on first
 * use, and setUserInfoBase replaces the cached copy that every later read returns.
 */
package com.caldario.mobilelib.application;

import android.app.Application;

import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.utils.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

/**
 * Base of the app object: sets up shared storage and the image loader, and holds the signed-in
 * user, loaded once from storage under SHARE_KEY_USER_INFO_BASE.
 */
public class BaseApplication extends Application {

    /**
     * The brand this build serves; the server scopes services, classes and records by it.
     */
    private static final int BRAND_ID = 0;

    private UserInfoBase userInfoBase;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    protected void init() {
        CWSys.init(this);
        RequestManager.init(this);
        // The guard keeps any image loader configuration that already exists when init runs again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public int getBrandId() {
        return BRAND_ID;
    }

    public UserInfoBase getUserInfoBase() {
        // After a failed read the field stays null, so the next call tries storage again.
        if (userInfoBase == null) {
            try {
                userInfoBase = (UserInfoBase) CWSys.getSharedSerializable("SHARE_KEY_USER_INFO_BASE");
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return userInfoBase;
    }

    /**
     * Sets only the in-memory copy; nothing here writes it to storage.
     */
    public void setUserInfoBase(UserInfoBase userInfoBase) {
        this.userInfoBase = userInfoBase;
    }
}
