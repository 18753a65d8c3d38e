package com.caldario.epaper.ui;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void launcherShowsTheLoginFormAndRejectsABadlyFormedAccount() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();

        ((EditText) activity.findViewById(ResourceIds.loginAccount)).setText("ab");
        ((EditText) activity.findViewById(ResourceIds.loginPassword)).setText("x");
        Button login = (Button) activity.findViewById(ResourceIds.loginLogin);
        assertTrue(login.isEnabled());
        login.performClick();

        assertEquals(activity.getString(StringIds.account_format_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isEnabled());
    }
}
