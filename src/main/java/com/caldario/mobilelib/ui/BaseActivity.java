/*
 * Base screen that wraps a subclass layout in a shared frame with a title bar and drives a fixed
 * setup sequence from onCreate. Subclasses supply setView and override the empty hooks. The title
 * bar's back button and the back key both go through onBackPressed, which prefers a listener set
 * with setGoBackListener. Helpers manage the right button, one reusable progress dialog and short
 * toasts, and reach the app object for the signed-in user.
 */
package com.caldario.mobilelib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.caldario.epaper.R;
import com.caldario.mobilelib.application.BaseApplication;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.listener.OnGoBackListener;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.widget.TitleBar;

/**
 * Base of the app's screens. onCreate runs preCreate, puts the layout from setView under the
 * title bar, then runs findViews, initEvent, init and loadData in that order. The back text comes
 * from the string id in the intent's GO_BACK extra. A screen that validates its source (the
 * default) closes when it resumes with no signed-in user.
 */
public abstract class BaseActivity extends Activity {
    protected Context context;
    private TitleBar titleBar;
    private OnGoBackListener goBackListener;
    private ProgressDialog middleProgress;
    /**
     * On by default. A screen that may be open without a signed-in user must turn this off before
     * its first onResume, for example in init.
     */
    private boolean valideSource = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the platform onCreate, so a subclass can read the intent or set window
        // options before any view exists.
        preCreate();
        super.onCreate(savedInstanceState);
        context = this;
        // The frame with the title bar and the content area is installed first, so the lookups and
        // the inflation below find their views.
        super.setContentView(R.layout.activity_base);
        titleBar = (TitleBar) findViewById(R.id.activity_base_titlebar);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing extra, or one of 0, keeps the title bar's own back text.
        int backText = getIntent().getIntExtra("GO_BACK", 0);
        if (backText != 0) {
            titleBar.setBackText(backText);
        }
        int layout = setView();
        // A layout id of 0 leaves the content area empty.
        if (layout != 0) {
            // Inflated with attachToRoot set to true, directly into the content area under the
            // title bar.
            getLayoutInflater().inflate(layout, (ViewGroup) findViewById(R.id.activity_base_content), true);
        }
        // These hooks run after inflation, so findViews can look up the subclass layout. loadData
        // comes last, after events and state are set up.
        findViews();
        initEvent();
        init();
        loadData();
    }

    protected void preCreate() {
    }

    protected abstract int setView();

    protected void findViews() {
    }

    protected void initEvent() {
    }

    protected void init() {
    }

    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a screen left open after the user is cleared closes when it
        // returns to the front.
        if (valideSource && getUserInfoBase() == null) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With a listener set, the platform back handling never runs; the listener must finish the
        // screen itself if the screen should close.
        if (goBackListener != null) {
            goBackListener.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void setValideSource(boolean valideSource) {
        this.valideSource = valideSource;
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }

    public UserInfoBase getUserInfoBase() {
        return getBaseApplication().getUserInfoBase();
    }

    public void executeOtherThread(Runnable task, int priority) {
        TaskExecutor.getInstance().execute(task, priority);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void hideBackBar() {
        // INVISIBLE keeps the view's space, so the title does not shift.
        findViewById(R.id.title_bar_left).setVisibility(View.INVISIBLE);
    }

    public void setTitleText(int textId) {
        titleBar.setTitle(getText(textId));
    }

    public void setTitleText(String text) {
        titleBar.setTitle(text);
    }

    public String getTitleText() {
        return titleBar.getTitle().toString();
    }

    public void setBackText(int textId) {
        titleBar.setBackText(textId);
    }

    public void setBackText(String text) {
        titleBar.setBackText(text);
    }

    public void setGoBackListener(OnGoBackListener listener) {
        goBackListener = listener;
    }

    private Button rightButton() {
        // Every right-button setter goes through here, so setting text, a background or a listener
        // also makes a hidden button visible again.
        Button button = (Button) findViewById(R.id.button_right);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public int getRightId() {
        return R.id.button_right;
    }

    public void setRightBtnText(int textId) {
        rightButton().setText(textId);
    }

    public void setRightBtnText(String text) {
        rightButton().setText(text);
    }

    public void setRightBtnBG(int drawableId) {
        rightButton().setBackgroundResource(drawableId);
    }

    public void setRightBtnListener(View.OnClickListener listener) {
        rightButton().setOnClickListener(listener);
    }

    public void hideRightBtn() {
        findViewById(R.id.button_right).setVisibility(View.GONE);
    }

    public void showMiddleProgressBar(String message) {
        // One dialog is created on first use and then reused. It cannot be cancelled with back, so
        // the screen must call hideMiddleProgressBar.
        if (middleProgress == null) {
            middleProgress = new ProgressDialog(this);
            middleProgress.setCancelable(false);
        }
        middleProgress.setMessage(message);
        // Skipped while the screen is finishing, because its window is going away; the message is
        // still stored for the next show.
        if (!isFinishing()) {
            middleProgress.show();
        }
    }

    public void hideMiddleProgressBar() {
        // Does nothing when no dialog was ever created or the dialog is already hidden.
        if (middleProgress != null && middleProgress.isShowing()) {
            middleProgress.dismiss();
        }
    }

    public void showToastError(int textId) {
        showToastError(getString(textId));
    }

    public void showToastError(String text) {
        // Errors, successes and alerts all show the same plain short platform toast.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastSuccess(int textId) {
        showToastSuccess(getString(textId));
    }

    public void showToastSuccess(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastAlert(int textId) {
        showToastAlert(getString(textId));
    }

    public void showToastAlert(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
