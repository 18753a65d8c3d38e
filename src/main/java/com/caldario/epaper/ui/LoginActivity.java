/*
 * Drives the sign-in screen: account and password login through MeDao, QQ and WeChat login through
 * OtherLoginManager, and a dropdown of previously used accounts read from CacheManager. loadData
 * fills the dropdown and the fields from the cached list, and initAccount may start an automatic
 * login after a short delay. Every login path disables input first and ends either in
 * loginSuccess, which opens the main screen and finishes, or in initLayout plus an error toast,
 * which restores the form. The OtherLoginManager singleton is initialised in init and receives
 * onResume, onActivityResult and release in onDestroy.
 */
package com.caldario.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.MipmapRes;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.bean.LoginAccountInfo;
import com.caldario.epaper.bean.RegistUser;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.modules.otherlogin.LoginPlatform;
import com.caldario.epaper.modules.otherlogin.OtherLoginManager;
import com.caldario.epaper.modules.otherlogin.bean.QQLoginParam;
import com.caldario.epaper.modules.otherlogin.callback.OtherLoginCallback;
import com.caldario.epaper.util.ActivityNavigator;
import com.caldario.epaper.util.ApiUrls;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.util.SharedPrefUtils;
import com.caldario.mobilelib.widget.CWDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements OtherLoginCallback {

    EditText loginAccount;
    EditText loginPassword;
    ImageView loginMore;
    Button loginLogin;
    OtherLoginManager mController;
    private ImageView loginQQ;
    private ImageView loginWEIXIN;
    private TextView loginRegister;
    private ViewGroup loginContainer;
    private ViewGroup container;
    PopupWindow loginAccountPop;
    private LoginAccountAdapter adapter;
    /**
     * Request code for the registration screen; onActivityResult keeps results with this code away
     * from OtherLoginManager.
     */
    private final static int REQUEST_CODE_REGISTER_ACCOUNT = 0x31;

    /**
     * One listener serves the five clickable views and dispatches on view id; any other view is
     * ignored.
     */
    private AvertRepeatOnClickListener mViewOnClickListener = new AvertRepeatOnClickListener() {

        @Override
        public void avertRepeatOnClick(View view) {
            int viewId = view.getId();
            if (viewId == ResourceIds.login_more) {
                showAccountPop();
            } else if (viewId == ResourceIds.loginLogin) {
                login();
            } else if (viewId == ResourceIds.loginQQ) {
                // The login button is disabled while a QQ or WeChat login runs; initLayout,
                // reached from the error and cancel callbacks or a failed token call, turns it
                // back on through validLogin.
                loginLogin.setEnabled(false);
                mController.loginIfNeeded(false);
            } else if (viewId == ResourceIds.loginWEIXIN) {
                loginLogin.setEnabled(false);
                mController.loginWeixin();
            } else if (viewId == ResourceIds.login_register) {
                ActivityNavigator.jumpToRegister(StringIds.login, LoginActivity.this, REQUEST_CODE_REGISTER_ACCOUNT);
            }
        }
    };

    @Override
    protected int setView() {
        return LayoutIds.activity_login_layout;
    }

    @Override
    protected void findViews() {
        container = (ViewGroup) findViewById(ResourceIds.container);
        loginContainer = (ViewGroup) findViewById(ResourceIds.loginContainer);
        loginAccount = (EditText) findViewById(ResourceIds.loginAccount);
        loginPassword = (EditText) findViewById(ResourceIds.loginPassword);
        loginMore = (ImageView) findViewById(ResourceIds.login_more);
        loginLogin = (Button) findViewById(ResourceIds.loginLogin);
        loginQQ = (ImageView) findViewById(ResourceIds.loginQQ);
        loginWEIXIN = (ImageView) findViewById(ResourceIds.loginWEIXIN);
        loginRegister = (TextView) findViewById(ResourceIds.login_register);
    }

    @Override
    protected void initEvent() {
        // Any touch on the background hides the soft keyboard; returning false lets the touch go
        // on to the views underneath.
        container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        loginAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // accountChange clears the password, so any account edit also empties the password
                // field before the button state is recomputed.
                accountChange(s);
                validLogin();
            }
        });
        loginPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validLogin();
            }
        });

        loginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The password field's IME action submits directly: SEARCH or UNSPECIFIED start
                // login, and any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    login();
                    return true;
                }
                return false;
            }
        });

        loginMore.setOnClickListener(mViewOnClickListener);
        loginLogin.setOnClickListener(mViewOnClickListener);
        loginQQ.setOnClickListener(mViewOnClickListener);
        loginWEIXIN.setOnClickListener(mViewOnClickListener);
        loginRegister.setOnClickListener(mViewOnClickListener);
    }

    @Override
    protected void init() {
        hideTitleBar();
        setValideSource(false);
        controlKeyboardLayout(container, loginLogin);

        mController = OtherLoginManager.getInstance();

        // The activity is passed as the OtherLoginCallback, so QQ and WeChat results arrive in
        // onLoginComplete, onLoginError and onLoginCancel.
        mController.init(this, null, this);
    }

    @Override
    protected void loadData() {
        // The saved-account list is read from the cache; its first entry prefills the form, a null
        // or empty list clears the fields, and a failed read behaves like an empty cache.
        CacheManager.getInstance().get("SHARE_KEY_LOGIN_ACCOUNT_LIST", new BaseCallback() {
            @Override
            public void success(Object result) {
                List<LoginAccountInfo> value = (List<LoginAccountInfo>) result;
                if (value != null) {
                    // This is also reached again after deleteAccount, so initMorePop must cope
                    // with a popup that already exists.
                    initMorePop(value);
                }
                initAccount(value == null || value.isEmpty() ? null : value.get(0));
            }

            @Override
            public void failed(int code, Object key) {
                initAccount(null);
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mController.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result except the registration one goes to OtherLoginManager, before the result
        // code is checked, so it also sees results that are not RESULT_OK.
        if (requestCode != REQUEST_CODE_REGISTER_ACCOUNT) {
            mController.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_REGISTER_ACCOUNT:
                if (data != null) {
                    // The registration screen returns the new user under INTENT_FLAG_OBJ and the
                    // password under INTENT_FLAG_STR; the account is set before the password
                    // because the account watcher clears the password field.
                    RegistUser user = (RegistUser) data.getSerializableExtra("INTENT_FLAG_OBJ");
                    loginAccount.setText(user.getUserId() + "");
                    loginPassword.setText(data.getStringExtra("INTENT_FLAG_STR"));
                    final CWDialog dialog = new CWDialog(this, false, false);
                    dialog.setTitle("注册成功");
                    dialog.setMessage(getString(StringIds.congratulations, user.getUserId() + ""));
                    // The dialog button only closes the dialog; the filled-in fields are left for
                    // the user to submit.
                    dialog.setPositiveButton(getString(StringIds.login), new AvertRepeatOnClickListener() {

                        public void avertRepeatOnClick(View v) {
                            dialog.dismiss();
                        }
                    }, true, getResources().getDrawable(DrawableIds.dialog_floor_selector));
                    dialog.show();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Decodes a raw resource as RGB_565, two bytes per pixel instead of the four of ARGB_8888,
     * halving the memory of the container backgrounds; the stream is closed in finally even when
     * decoding throws.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setBackgroundOfVersion(View v, Drawable d) {
        // View.setBackground exists only from API 16; older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }

    /**
     * The stored login type decides how the form is prefilled: only type 0 copies the account's
     * user id and password into the fields, and any other value leaves them unchanged.
     */
    final void initAccount(LoginAccountInfo account) {
        boolean isAutoLogin = SharedPrefUtils.getSharedBoolean("SHARE_KEY_AUTO_LOGIN", false);
        int loginType = SharedPrefUtils.getSharedInt("SHARE_KEY_AUTO_LOGIN_TYPE", 0);
        switch (loginType) {
        case 0:
            if (account == null) {
                loginAccount.setText("");
                loginPassword.setText("");
            } else {
                // The account goes first because setting it fires accountChange, which would wipe
                // a password set before it.
                loginAccount.setText(account.getUserId() + "");
                loginPassword.setText(account.getUserPwd());
            }
            break;
        default:
            break;
        }

        // With auto login on, the form is hidden behind a welcome image and, for type 0, login
        // runs 800 ms later; if that login fails, initLayout brings the form back.
        if (isAutoLogin) {
            loginContainer.setVisibility(View.GONE);
            Drawable background = new BitmapDrawable(getResources(), readBitMap(this, DrawableIds.login_welcome));
            setBackgroundOfVersion(container, background);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    switch (loginType) {
                    case 0:
                        login();
                        break;
                    default:
                        break;
                    }
                }
            }, 800L);
        } else {
            Drawable background = new BitmapDrawable(getResources(), readBitMap(this, MipmapRes.login_bg));
            setBackgroundOfVersion(container, background);
            loginContainer.setVisibility(View.VISIBLE);
            validLogin();
        }
    }

    /**
     * Any change to the account text, typed or set in code and whatever the focus, empties the
     * password; callers that fill both fields must set the account first.
     */
    final void accountChange(Editable s) {
        if (s.length() > 0 && loginAccount.hasFocus()) {
            loginPassword.setText("");
        } else {
            loginPassword.setText("");
        }
    }

    /**
     * Called with the container as root and the login button as activityRootView; the button's
     * position in the window decides how far the container scrolls.
     */
    private void controlKeyboardLayout(final View root, final View activityRootView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // heightDiff is how much of the window lies below the visible frame; more than a
                // third of the root height is taken to mean the keyboard is open.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                // keep the login button above the soft keyboard while it is shown
                if (heightDiff > root.getRootView().getHeight() / 3) {
                    int[] location = new int[2];
                    activityRootView.getLocationInWindow(location);
                    // Scrolls by how far the button's bottom edge lies below the visible frame: a
                    // button at y 1000 that is 120 high, with a visible bottom of 1100, scrolls
                    // the container up 20 pixels.
                    root.scrollTo(0, location[1] + activityRootView.getHeight() - r.bottom);
                } else {
                    // Without a keyboard-sized difference, the container returns to its unscrolled
                    // position.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * The first call builds the popup and an adapter over the given list; later calls keep both
     * and replace the adapter's contents through clear and addAll.
     */
    final void initMorePop(List<LoginAccountInfo> list) {
        if (loginAccountPop == null) {
            ListView listView = (ListView) View.inflate(this, LayoutIds.login_account_pop, null);
            adapter = new LoginAccountAdapter(LoginActivity.this, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LoginAccountInfo info = (LoginAccountInfo) adapter.getItem(position);
                    loginAccount.setText(info.getUserId() + "");
                    loginPassword.setText(info.getUserPwd());
                    loginAccountPop.dismiss();
                }
            });
            loginAccountPop = new PopupWindow(listView);
            // A non-null background together with setOutsideTouchable lets a touch outside the
            // popup dismiss it; setFocusable lets the popup take key events such as Back.
            loginAccountPop.setBackgroundDrawable(new BitmapDrawable());
            loginAccountPop.setOutsideTouchable(true);
            loginAccountPop.setFocusable(true);
            loginAccountPop.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Puts the down arrow back however the popup closes; showAccountPop sets the
                    // up arrow when it opens.
                    loginMore.setImageResource(MipmapRes.login_more_down);
                }
            });
        } else {
            adapter.clear();
            adapter.addAll(list);
        }
    }

    /**
     * list is the adapter's own list, passed from its delete click. Removing the entry and writing
     * the list back to the cache keeps the stored accounts in step, and loadData then rebuilds the
     * dropdown and refills the form from the new first entry.
     */
    final void deleteAccount(List<LoginAccountInfo> list, int position) {
        loginAccountPop.dismiss();
        LoginAccountInfo loginAccountInfo = list.remove(position);
        if (loginAccountInfo != null) {
            CacheManager.getInstance().put("SHARE_KEY_LOGIN_ACCOUNT_LIST", (Serializable) list, false);
            loadData();
        }
    }

    /**
     * Does nothing until loadData has built the popup. The popup is sized after it is shown: as
     * wide as the account field, one field height per row, at most four rows, so 6 accounts give 4
     * field heights, 2 give 2, and an empty list gives zero height.
     */
    final void showAccountPop() {
        if (loginAccountPop != null) {
            loginAccountPop.showAsDropDown(loginAccount);
            int count = adapter.getCount();
            int maxItem = 4;
            if (count <= maxItem) {
                maxItem = count;
            }
            loginAccountPop.update(loginAccount.getWidth(), loginAccount.getHeight() * maxItem);
            loginMore.setImageResource(MipmapRes.login_more_up);
        }
    }

    /**
     * Checks run in order and only the first failure is shown: empty account, then empty password,
     * then account format.
     */
    final void login() {
        String accountStr = loginAccount.getText().toString();
        String pwdStr = loginPassword.getText().toString();
        if (TextUtils.isEmpty(accountStr)) {
            showToastError(StringIds.account_null);
        } else if (TextUtils.isEmpty(pwdStr)) {
            showToastError(StringIds.password_null);
        } else if (!validUserName(accountStr)) {
            showToastError(StringIds.account_format_wrong);
        } else {
            // Inputs stay disabled until the request ends; on failure initLayout re-enables the
            // fields and lets validLogin set the button, and on success the activity finishes.
            loginLogin.setEnabled(false);
            loginAccount.setEnabled(false);
            loginPassword.setEnabled(false);

            MeDao.getInstance().getUserToken((EApplication) getApplication(), EApplication.readyState, accountStr, pwdStr,
                    ApiUrls.CLIENT_ID, ApiUrls.CLIENT_SECRET,
                    5, new BaseCallback() {

                        @Override
                        public void success() {
                            loginSuccess();
                        }

                        @Override
                        public void failed(Object object) {
                            initLayout();
                            loginFailed(object);
                        }

                        @Override
                        public void failed(int errorCode, Object message) {
                            initLayout();
                            loginFailed(errorCode, String.valueOf(message));
                        }
                    });
        }
    }

    /**
     * Enables the login button only when both fields hold text; it runs after every edit and
     * whenever the form is shown again.
     */
    final void validLogin() {
        String account = loginAccount.getText().toString();
        String pwd = loginPassword.getText().toString();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            loginLogin.setEnabled(true);
        } else {
            loginLogin.setEnabled(false);
        }
    }

    @SuppressWarnings("unused")
    private boolean validTextNull(EditText editText, int resId) {
        if (editText.getText() != null && !"".equals(editText.getText().toString())) {
            return true;
        }
        showToastError(resId);
        return false;
    }

    private boolean validUserName(String userName) {
        // Accepts 3 to 20 Latin letters, 2 to 5 characters from the CJK range U+4E00 to U+9FA5, or
        // 5 to 16 digits not starting with 0, after trimming surrounding spaces; for example
        // "12345" passes, while "01234" and "ab" fail.
        Pattern pattern = Pattern.compile("^[A-Za-z]{3,20}$|^[\u4e00-\u9fa5]{2,5}$|^[1-9][0-9]{4,15}$");
        userName = userName.trim();
        return pattern.matcher(userName).find();
    }

    /**
     * Finishing here keeps the login screen off the back stack once the main screen opens.
     */
    final void loginSuccess() {
        ActivityNavigator.jumpToMain(0, this);
        finish();
    }

    /**
     * Undoes both the auto-login state and the disabling done by login: the form is visible with
     * its normal background, the fields are enabled and validLogin sets the button.
     */
    final void initLayout() {
        Drawable background = new BitmapDrawable(getResources(), readBitMap(this, MipmapRes.login_bg));
        setBackgroundOfVersion(container, background);
        loginContainer.setVisibility(View.VISIBLE);
        validLogin();
        loginAccount.setEnabled(true);
        loginPassword.setEnabled(true);
    }

    /**
     * Server error codes that have their own message map to string resources; any other code is
     * shown raw with the reason text appended.
     */
    final void loginFailed(int errorCode, String reason) {
        switch (errorCode) {
        case 110006:
            showToastError(StringIds.login_error_account);
            break;
        case 1008:
        case 10004:
            showToastError(StringIds.login_error_password);
            break;
        default:
            showToastError(errorCode + reason);
            break;
        }
    }

    /**
     * Handles request-level failures: Volley connection and timeout errors get their own messages,
     * and every other error gets a generic one.
     */
    final void loginFailed(Object error) {
        if (error instanceof NoConnectionError) {
            showToastError(StringIds.connect_disable);
        } else if (error instanceof TimeoutError) {
            showToastError(StringIds.connect_timeout);
        } else {
            showToastError(StringIds.unknown_error);
        }
    }

    /**
     * QQ returns its login parameters, which are exchanged for a token by open id; WeChat returns
     * an auth response whose code is exchanged for a token.
     */
    @Override
    public void onLoginComplete(LoginPlatform loginPlatform, Object object) {
        switch (loginPlatform) {
        case QQ:
            getQQTokenAction((QQLoginParam) object);
            break;
        case WEIXIN:
            SendAuth.Resp resp = (SendAuth.Resp) object;
            loginLogin.setEnabled(false);
            getWeixinTokenAction(resp.code);
            break;
        default:
            break;
        }
    }

    @Override
    public void onLoginError(LoginPlatform loginPlatform, int errorCode, String errorMsg) {
        // A third-party failure or cancel restores the form, so the login button disabled at click
        // time becomes usable again.
        initLayout();
        showToastError(StringIds.login_err);
    }

    @Override
    public void onLoginCancel() {
        initLayout();
        showToastError(StringIds.user_cancel);
    }

    /**
     * Success and failure are handled exactly as in password login: the main screen on success,
     * and on failure the form restored with an error toast.
     */
    private void getWeixinTokenAction(String code) {
        MeDao.getInstance().getTokenByCode((EApplication) getApplication(), EApplication.readyState, "YOUR_WEIXIN_APP_ID", code, "WEIXIN", 1, ApiUrls.CLIENT_ID, new BaseCallback() {
                                           @Override
                                           public void success() {
                                               loginSuccess();
                                           }

                                           @Override
                                           public void failed(Object object) {
                                               initLayout();
                                               loginFailed(object);
                                           }

                                           @Override
                                           public void failed(int errorCode, Object message) {
                                               initLayout();
                                               loginFailed(errorCode, String.valueOf(message));
                                           }
                                       });
    }

    private void getQQTokenAction(QQLoginParam qqParams) {
        // Passes QQ's open id, access token and expiry on to MeDao, followed by the same three-way
        // callback that login uses.
        MeDao.getInstance().getTokenByOpenId((EApplication) getApplication(), EApplication.readyState, "YOUR_QQ_APP_ID", qqParams.getOpenid(), qqParams
                .getAccess_token(), qqParams.getExpires_in(), null, "QQ", ApiUrls.CLIENT_ID, new BaseCallback() {
            @Override
            public void success() {
                loginSuccess();
            }

            @Override
            public void failed(Object object) {
                initLayout();
                loginFailed(object);
            }

            @Override
            public void failed(int errorCode, Object message) {
                initLayout();
                loginFailed(errorCode, String.valueOf(message));
            }
        });
    }
}
