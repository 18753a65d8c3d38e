/*
 * Base fragment that keeps its host activity in both activity and context from onAttach. onDetach
 * clears activity but keeps context, so after detach hideLoading does nothing while showMessage
 * still uses context.
 */
package com.caldario.epaper.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.Toast;

import com.caldario.mobilelib.ui.BaseActivity;

/**
 * Base of the app's fragments: holds the host screen while attached (null after), and shows
 * messages and the loading indicator through it.
 */
public class BaseFragment extends Fragment {

    public Activity activity;

    public Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Hides the host screen's loading indicator.
     */
    public void hideLoading() {
        // instanceof is false for null, so this does nothing after detach or when the host is not
        // a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideMiddleProgressBar();
        }
    }

    public void showMessage(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
