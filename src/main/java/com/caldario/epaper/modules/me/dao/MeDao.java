/*
 * Wraps MeRequest calls for the account area and chains the sign-in flow: a token is fetched by
 * password, code or open id, stored as verify info for HttpRequest, then the user info is loaded
 * and persisted, then the user's service list is fetched, merged with the cached one, and a
 * current service is chosen before the caller's callback gets success. Most other methods forward
 * straight to MeRequest, a few cache the result through CacheManager first, and one reads study
 * records from the local database on TaskExecutor. The class is a lazily created singleton that
 * release clears.
 */
package com.caldario.epaper.modules.me.dao;

import android.text.TextUtils;

import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.bean.LoginAccountInfo;
import com.caldario.epaper.bean.MCToken;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.epaper.modules.me.upload.PasswordValidator;
import com.caldario.epaper.util.CacheManager;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.DeviceUtils;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.utils.TaskExecutor;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the singleton, so each method depends only on its arguments, shared
 * preferences, CacheManager and the application object passed in.
 */
public class MeDao {
    /**
     * Created on first use by getInstance and set back to null by release.
     */
    private static MeDao instance;

    private MeDao() {
    }

    /**
     * Checks once without a lock and again inside syncInit, so concurrent first calls that reach
     * the lock create only one instance.
     */
    public static MeDao getInstance() {
        if (null == instance) {
            syncInit();
        }
        return instance;
    }

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new MeDao();
        }
    }

    public void registerUser(String account, String password, String vcode, final BaseCallback callback) {
        MeRequest.registerUser(account, password, vcode, callback);
    }

    /**
     * Password sign-in: on success the token becomes the request verify info before user info is
     * fetched, since that request is sent after it. The password is handed on so it is saved in
     * the account list and turns auto login on. Failures of the token call go to callback
     * unchanged and nothing is stored.
     */
    public void getUserToken(final EApplication application, final int loginType, final String account, final String password, final String clientId, final String clientSecret, int versionCode, final BaseCallback callback) {
        MeRequest.getUserToken(account, password, clientId, clientSecret, versionCode, new BaseCallback() {

            @Override
            public void success(Object returnObj) {
                // The cast expects MeRequest to deliver an MCToken on success.
                MCToken token = (MCToken) returnObj;
                setVerifyInfo(token, clientId);
                getUserInfoBase(application, application.getBrandId(), loginType, password, callback);
            }

            @Override
            public void failed(Object returnObj) {
                callback.failed(returnObj);
            }

            @Override
            public void failed(int status, Object returnObj) {
                callback.failed(status, returnObj);
            }
        });
    }

    /**
     * Sign-in by an authorization code; it runs the same chain as getUserToken but with an empty
     * password, so auto login is switched off for this account.
     */
    public void getTokenByCode(final EApplication application, final int loginType, final String appId, final String code, String svrType, int flag, final String clientId, final BaseCallback callback) {
        MeRequest.getTokenByCode(appId, code, svrType, flag, new BaseCallback() {

            @Override
            public void success(Object returnObj) {
                MCToken token = (MCToken) returnObj;
                setVerifyInfo(token, clientId);
                getUserInfoBase(application, application.getBrandId(), loginType, "", callback);
            }

            @Override
            public void failed(Object returnObj) {
                callback.failed(returnObj);
            }

            @Override
            public void failed(int status, Object returnObj) {
                callback.failed(status, returnObj);
            }
        });
    }

    /**
     * Sign-in with an open id and tokens from an outside login; the server returns the app's own
     * token, then the chain runs as for getTokenByCode with an empty password.
     */
    public void getTokenByOpenId(final EApplication application, final int loginType, final String appId, final String openId, String accessToken, String expiresIn, String refreshToken, String svrType, final String clientId, final BaseCallback callback) {
        MeRequest.getTokenByOpenId(appId, openId, accessToken, expiresIn, refreshToken, svrType, new BaseCallback() {

            @Override
            public void success(Object returnObj) {
                MCToken token = (MCToken) returnObj;
                setVerifyInfo(token, clientId);
                getUserInfoBase(application, application.getBrandId(), loginType, "", callback);
            }

            @Override
            public void failed(Object returnObj) {
                callback.failed(returnObj);
            }

            @Override
            public void failed(int status, Object returnObj) {
                callback.failed(status, returnObj);
            }
        });
    }

    /**
     * Builds the verify info from the token, persists it under SHARE_KEY_VERITIFY_INFO and
     * installs it on HttpRequest so later requests carry it. Because the install sits in finally,
     * it happens even when persisting throws, leaving the token active for this run but not saved
     * in shared preferences.
     */
    public void setVerifyInfo(MCToken token, String clientId) {
        BaseRequest.VerifyInfo verifyInfo = new BaseRequest.VerifyInfo();
        verifyInfo.setAccessToken(token.getAccessToken());
        verifyInfo.setClientId(clientId);
        verifyInfo.setClientIp(DeviceUtils.getLocalIpAddress());
        verifyInfo.setOauthVersion("2.0");
        verifyInfo.setScope("all");
        verifyInfo.setTokenType(token.getTokenType());
        verifyInfo.setRefreshToken(token.getRefreshToken());
        // Concatenation turns the expiry value into text, e.g. 7200 becomes "7200".
        verifyInfo.setExpiresIn(token.getExpiresIn() + "");
        verifyInfo.setOpenId(token.getOpenId());
        verifyInfo.setTermType(5);
        try {
            CWSys.setSharedSerializable("SHARE_KEY_VERITIFY_INFO", verifyInfo);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            HttpRequest.setVerifyInfo(verifyInfo);
            // the verify info holds the access and refresh tokens, so it is not logged
            CWLog.e("debug", "verifyInfo updated");
        }
    }

    /**
     * Fetches the signed-in user's base info, stores it on the application and in shared
     * preferences, updates the saved account list, then continues to getServiceDetails with status
     * 0, which ends the chain by calling callBack. A storage IOException stops the chain with
     * callBack.failed; values already written before it stay written.
     */
    public void getUserInfoBase(final EApplication application, final int brandId, final int loginType, final String password, final BaseCallback callBack) {

        MeRequest.getUserInfoBase(new BaseCallback() {

            @Override
            public void success(Object returnObj) {
                final UserInfoBase userInfoBase = (UserInfoBase) returnObj;
                try {
                    application.setUserInfoBase(userInfoBase);
                    CWSys.setSharedLong("SHARE_PRE_CURR_LOGIN_USER", userInfoBase.getUserId());
                    CWSys.setSharedInt("SHARE_KEY_AUTO_LOGIN_TYPE", loginType);
                    // A sign-in without a password (QQ, WeChat) cannot log in by itself at the next start.
                    CWSys.setSharedBoolean("SHARE_KEY_AUTO_LOGIN", !TextUtils.isEmpty(password));
                    // Serialization can throw IOException, which the catch below turns into
                    // callBack.failed without fetching services.
                    CWSys.setSharedSerializable("SHARE_KEY_USER_INFO_BASE", userInfoBase);
                    final LoginAccountInfo loginAccountInfo = new LoginAccountInfo();
                    loginAccountInfo.setUserId(userInfoBase.getUserId());
                    loginAccountInfo.setUserPwd(password);
                    loginAccountInfo.setAvatar(userInfoBase.getAvatar());
                    // move the current account to the top of the saved account list
                    CacheManager.getInstance().get("SHARE_KEY_LOGIN_ACCOUNT_LIST", new BaseCallback() {
                        @Override
                        public void success(Object returnObj) {
                            List infoList = (List) returnObj;
                            int index = infoList.indexOf(loginAccountInfo);
                            if (index >= 0) {
                                // a sign-in without a password keeps the one saved for the account
                                if (TextUtils.isEmpty(password)) {
                                    loginAccountInfo.setUserPwd(((LoginAccountInfo) infoList.get(index)).getUserPwd());
                                }
                                infoList.remove(index);
                            }
                            infoList.add(0, loginAccountInfo);
                            CacheManager.getInstance().put("SHARE_KEY_LOGIN_ACCOUNT_LIST", (Serializable) infoList, false);
                        }

                        @Override
                        public void failed(int errstatus, Object returnObj) {
                            // When the list cannot be read, a fresh list holding only this account
                            // is written, so earlier saved accounts are no longer in the cache.
                            List infoList = new ArrayList<>();
                            infoList.add(loginAccountInfo);
                            CacheManager.getInstance().put("SHARE_KEY_LOGIN_ACCOUNT_LIST", (Serializable) infoList, false);
                        }

                        @Override
                        public void failed(Object returnObj) {

                        }
                    }, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.failed(e);
                    return;
                }
                // Status 0 is passed on to MeRequest.serviceState as the query status.
                getServiceDetails(application, brandId, userInfoBase.getUserId(), 0, callBack);
            }

            @Override
            public void failed(int errstatus, Object returnObj) {
                callBack.failed(errstatus, returnObj);
            }

            @Override
            public void failed(Object returnObj) {
                callBack.failed(returnObj);
            }
        });
    }

    public void getSchoolInfo(final BaseCallback callback) {
        MeRequest.getSchoolInfo(callback);
    }

    public void getMyStudyRecord(int brandId, int isOnline, int pageIndex, final int pageSize, BaseCallback callback) {
        MeRequest.getMyStudyRecord(brandId, isOnline, pageIndex, pageSize, callback);
    }

    /**
     * Caches the correction answer as text under a key that ends with the work id, e.g. id 123
     * gives SHARE_KEY_LISTEN_SPEAK_WORK_CORRECT_ANSWER123, so each work has its own entry; the
     * caller still gets the unconverted object.
     */
    public void getListenWorkCorrect(final String doWorkId, final BaseCallback callBack) {
        BaseCallback c = new BaseCallback() {
            @Override
            public void success(Object returnObj) {
                CacheManager.getInstance().put("SHARE_KEY_LISTEN_SPEAK_WORK_CORRECT_ANSWER" + doWorkId, String.valueOf(returnObj));
                callBack.success(returnObj);
            }

            @Override
            public void failed(int errstatus, Object returnObj) {
                callBack.failed(errstatus, returnObj);
            }

            @Override
            public void failed(Object returnObj) {
                callBack.failed(returnObj);
            }
        };
        MeRequest.getListenWorkCorrect(doWorkId, c);
    }

    /**
     * Reads saved work answers from StudyRecordDB inside a task on TaskExecutor at top priority,
     * so the callback runs from that task rather than on the caller's thread; a null callBack is
     * allowed and the query result is then discarded.
     */
    public void queryMyStudyRecord(final int isOnline, final BaseCallback callBack) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Answer> dataList = StudyRecordDB.queryAllWorkList(isOnline);
                if (null != callBack) {
                    callBack.success(dataList);
                }
            }
        }, Thread.MAX_PRIORITY);
    }

    public void getDoWorkReport(int brandId, String doWorkId, BaseCallback callback) {
        MeRequest.getDoWorkReport(brandId, doWorkId, callback);
    }

    public void updateUserInfo(String userInfo, BaseCallback callback) {
        MeRequest.updateUserInfo(userInfo, callback);
    }

    public void updateUserName(String realName, BaseCallback callback) {
        MeRequest.updateUserName(realName, callback);
    }

    public void joinClassByApplyCode(int brandId, String applyCode, BaseCallback callback) {
        MeRequest.joinClassByApplyCode(brandId, applyCode, callback);
    }

    /**
     * The returned list passes through PasswordValidator.removeNulls before the same list object
     * is handed to callBack; failures pass through unchanged.
     */
    public void getClassList(int brandId, final BaseCallback callBack) {
        MeRequest.getClassList(brandId, new BaseCallback() {
            @Override
            public void success(Object returnObj) {
                final List data = (List) returnObj;
                PasswordValidator.removeNulls(data);
                callBack.success(data);
            }

            @Override
            public void failed(int errstatus, Object returnObj) {
                callBack.failed(errstatus, returnObj);
            }

            @Override
            public void failed(Object returnObj) {
                callBack.failed(returnObj);
            }
        });
    }

    public void getClassInfoByApplyCode(int brandId, String applyCode, BaseCallback callback) {
        MeRequest.getClassInfoByApplyCode(brandId, applyCode, callback);
    }

    public void getMyWrongQuestion(String condition, BaseCallback callback) {
        MeRequest.getMyWrongQuestion(condition, callback);
    }

    public void verifyPossword(String pwd, BaseCallback callback) {
        MeRequest.verifyPossword(pwd, callback);
    }

    public void modifyPossword(String oldPwd, String newPwd, BaseCallback callback) {
        MeRequest.modifyPossword(oldPwd, newPwd, callback);
    }

    /**
     * Reads the cached Service and writes it back under the same key; callBack.success is called
     * with no value both then and when the read fails with a status.
     */
    public void getNewspaperBrand(final EApplication application, long userId, final BaseCallback callBack) {
        BaseCallback c = new BaseCallback() {
            @Override
            public void success(Object returnObj) {
                Service data = (Service) returnObj;
                CacheManager.getInstance().put("SHARE_KEY_SERVICE", data);
                callBack.success();
            }

            @Override
            public void failed(int errstatus, Object returnObj) {
                callBack.success();
            }

            @Override
            public void failed(Object returnObj) {

            }
        };
        CacheManager.getInstance().get("SHARE_KEY_SERVICE", c);
    }

    public void openExperiment(long userId, int brandId, int brandType, int status, final BaseCallback callback) {
        MeRequest.openExperiment(userId, brandId, brandType, status, callback);
    }

    public void getServices(int userId, int brandType, BaseCallback callback) {
        MeRequest.getServices(userId, brandType, callback);
    }

    public void getServicePirce(int userId, int brandType, BaseCallback callback) {
        MeRequest.getServicePirce(userId, brandType, callback);
    }

    /**
     * Asks the server for the user's services, then hands the list to getLocalServiceDetails. A
     * status failure is reported through callback.success with the status as value, so a sign-in
     * still finishes without a service list; only the one-argument failure reaches
     * callback.failed.
     */
    public void getServiceDetails(final EApplication application, final int brandId, long userId, int status, final BaseCallback callback) {
        BaseCallback c = new BaseCallback() {
            @Override
            public void success(Object returnObj) {
                List<ServiceDetail> data = (List<ServiceDetail>) returnObj;
                getLocalServiceDetails(application, data, callback);
            }

            @Override
            public void failed(int errstatus, Object returnObj) {
                callback.success(errstatus);
            }

            @Override
            public void failed(Object returnObj) {
                callback.failed(returnObj);
            }
        };
        MeRequest.serviceState(brandId, userId, status, c);
    }

    /**
     * Merges the fresh server list with the cached SHARE_KEY_SERVICE_DETAIL_LIST, matching entries
     * by equals, and stores the fresh list on the application and in the cache either way before
     * selecting the current service.
     */
    final void getLocalServiceDetails(final EApplication application, final List<ServiceDetail> serviceDetails, final BaseCallback callBack) {
        BaseCallback c = new BaseCallback() {

            @Override
            public void success(Object returnObj) {
                List<ServiceDetail> data = (List<ServiceDetail>) returnObj;
                // keep the locally stored deleted flags on the fresh list
                for (ServiceDetail serviceDetail : serviceDetails) {
                    // E.g. fresh [A, B] and cached [B marked deleted]: B is found at index 0 of
                    // the cached list and the fresh B becomes deleted, while A keeps its server
                    // value.
                    int i = data.indexOf(serviceDetail);
                    if (i != -1 && i < data.size()) {
                        serviceDetail.setDeleted(data.get(i).isDeleted());
                    }
                }
                application.setServiceList(serviceDetails);
                CacheManager.getInstance().put("SHARE_KEY_SERVICE_DETAIL_LIST", (Serializable) serviceDetails);
                getServiceDetail(application, serviceDetails, callBack);
            }

            // Without a readable cached list the fresh list is stored exactly as the server sent
            // it.
            @Override
            public void failed(int errstatus, Object returnObj) {
                application.setServiceList(serviceDetails);
                CacheManager.getInstance().put("SHARE_KEY_SERVICE_DETAIL_LIST", (Serializable) serviceDetails);
                getServiceDetail(application, serviceDetails, callBack);
            }

            @Override
            public void failed(Object returnObj) {

            }
        };
        CacheManager.getInstance().get("SHARE_KEY_SERVICE_DETAIL_LIST", c);
    }

    /**
     * Chooses the current service: the cached selection if the fresh list still contains it, else
     * the first entry not marked deleted, else null; the choice is put on the application and
     * cached, then callBack.success ends the sign-in chain.
     */
    final void getServiceDetail(final EApplication application, final List<ServiceDetail> serviceDetails, final BaseCallback callBack) {
        BaseCallback c = new BaseCallback() {
            @Override
            public void success(Object returnObj) {
                ServiceDetail serviceDetail = (ServiceDetail) returnObj;
                if (null != serviceDetails && !serviceDetails.isEmpty()) {
                    int index = serviceDetails.indexOf(serviceDetail);
                    if (index != -1) {
                        // Takes the fresh list's copy rather than the cached object, so its
                        // fields, including the merged deleted flag, are current.
                        serviceDetail = serviceDetails.get(index);
                        application.setServiceDetail(serviceDetail);
                        CacheManager.getInstance().put("SHARE_KEY_SERVICE_DETAIL", serviceDetail);
                        callBack.success();
                        return;
                    } else {
                        // the cached service is gone, fall back to the first one not deleted
                        for (ServiceDetail serviceDetail2 : serviceDetails) {
                            if (!serviceDetail2.isDeleted()) {
                                application.setServiceDetail(serviceDetail2);
                                CacheManager.getInstance().put("SHARE_KEY_SERVICE_DETAIL", serviceDetail2);
                                callBack.success();
                                return;
                            }
                        }
                    }
                }
                // Reached for a null or empty list or when every entry is deleted, so the stored
                // selection is cleared.
                serviceDetail = null;
                application.setServiceDetail(serviceDetail);
                CacheManager.getInstance().put("SHARE_KEY_SERVICE_DETAIL", serviceDetail);
                callBack.success();
            }

            @Override
            public void failed(int errstatus, Object returnObj) {
                // When the cached selection cannot be read, the first entry not deleted is chosen,
                // or null if there is none.
                ServiceDetail serviceDetail = null;
                if (null != serviceDetails) {
                    for (ServiceDetail serviceDetail2 : serviceDetails) {
                        if (!serviceDetail2.isDeleted()) {
                            serviceDetail = serviceDetail2;
                            break;
                        }
                    }
                }
                application.setServiceDetail(serviceDetail);
                CacheManager.getInstance().put("SHARE_KEY_SERVICE_DETAIL", serviceDetail);
                callBack.success();
            }

            @Override
            public void failed(Object returnObj) {

            }
        };
        CacheManager.getInstance().get("SHARE_KEY_SERVICE_DETAIL", c);
    }

    /**
     * Drops the singleton so the next getInstance builds a new one; references already held keep
     * working since the class keeps no other state.
     */
    public void release() {
        instance = null;
    }

    /**
     * Forwards the device and error details for a feedback log to MeRequest unchanged.
     */
    public void addFeedbackLog(int brandId, String appVersion, String phoneModel,
                               String osVersion, String networkType, int errorType,
                               String logDesc, String remark, BaseCallback callback) {
        MeRequest.addFeedbackLog(brandId, appVersion, phoneModel,
                osVersion, networkType, errorType,
                logDesc, remark, callback);
    }
}
