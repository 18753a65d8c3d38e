/*
 * Drives sign-up end to end: it opens the login screen from the app's launcher intent, follows its
 * register link into RegisterActivity, submits mismatched and then matching passwords, and hands
 * the register screen's result back to the login screen. The form is filled only through fill,
 * after `setup()` has run each activity through its start-up. The static helpers of StandInRule
 * (`await`, `dialogView`, `login`) finish the checks.
 */
package com.caldario.epaper.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Always enters the same name and ticks the agree box, so only the two password fields vary
     * between calls. Idling the main looper for one simulated second runs the tasks queued before
     * the click.
     */
    private static void fill(RegisterActivity register, String password, String again) {
        ((EditText) register.findViewById(ResourceIds.reg_name)).setText("王芳");
        ((EditText) register.findViewById(ResourceIds.reg_pass)).setText(password);
        ((EditText) register.findViewById(ResourceIds.reg_pass1)).setText(again);
        ((CheckBox) register.findViewById(ResourceIds.cb_is_agree)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        register.findViewById(ResourceIds.btn_reg).performClick();
    }

    /**
     * Reads what an EditText on the login screen currently shows.
     */
    private static String text(LoginActivity login, int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewAccountIsHandedBackToTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent for the app's own package starts the login screen as the home screen
        // would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        login.findViewById(ResourceIds.login_register).performClick();
        // Robolectric records the started intent instead of launching it. The test builds
        // RegisterActivity from that intent and later reuses the same intent to deliver the
        // result.
        Intent open = shadowOf(login).getNextStartedActivity();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        fill(register, "abc123", "abc124");
        // With "abc123" against "abc124", the pass_not_same toast must show and the screen must
        // stay open.
        assertEquals(register.getString(StringIds.pass_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        fill(register, "abc123", "abc123");
        // With matching passwords the screen closes only once registration completes, so the test
        // waits instead of checking at once.
        await(() -> register.isFinishing());
        // Passes register's result code and intent to the login screen, as the system would on
        // return.
        shadowOf(login).receiveResult(open, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // The account is read back from the form and used to sign in with the registered password
        // "abc123".
        String account = text(login, ResourceIds.loginAccount);
        assertEquals("abc123", text(login, ResourceIds.loginPassword));
        assertNotNull(StandInRule.dialogView("注册成功"));
        StandInRule.login(account, "abc123");
    }
}
