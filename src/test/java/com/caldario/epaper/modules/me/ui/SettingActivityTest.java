/*
 * Exercises the settings screen: changing the password through ModifyPasswordActivity, clearing
 * the cache, checking for an update and logging out. openSettings logs in and builds a fresh
 * SettingActivity before every test. Screens it starts are built from the intents it records, and
 * dialogs are found by their text with dialogView and pressed with click. The password test ends
 * by logging in with the new password. The logout test checks the intent to LoginActivity, and
 * also checks that a new launch of the login screen shows its form and stays open.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.ui.LoginActivity;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.utils.CWSys;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.caldario.epaper.StandInRule.await;
import static com.caldario.epaper.StandInRule.click;
import static com.caldario.epaper.StandInRule.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Rebuilt before every test by openSettings.
     */
    private SettingActivity settings;

    /** The settings screen, opened from the me tab. */
    @Before
    public void openSettings() throws Exception {
        StandInRule.login("lilei", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("GO_BACK", StringIds.go_back);
        settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
    }

    /**
     * Fills the current, new and confirm fields and presses button_right.
     */
    private static void change(ModifyPasswordActivity modify, String current, String created, String confirmed) {
        ((EditText) modify.findViewById(ResourceIds.modify_password_current)).setText(current);
        ((EditText) modify.findViewById(ResourceIds.modify_password_new)).setText(created);
        ((EditText) modify.findViewById(ResourceIds.modify_password_confirm_new)).setText(confirmed);
        // Clears earlier toasts so the assertions after this attempt see only a toast it raised.
        ShadowToast.reset();
        modify.findViewById(ResourceIds.button_right).performClick();
    }

    @Test
    public void thePasswordChangesOnlyWithTheCurrentOneAndTwoMatchingNewOnes() throws Exception {
        settings.findViewById(ResourceIds.setting_modify_password).performClick();
        final ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        change(modify, "000000", "654321", "654321");
        // A wrong current password must raise some toast; waiting for it first makes sure the
        // request is over before the missing success dialog is checked.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(dialogView(modify.getString(R.string.modify_password_success)));
        change(modify, "123456", "654321", "654322");
        // Mismatched new passwords are rejected within the click itself, since the toast is
        // asserted without waiting.
        assertEquals(modify.getString(StringIds.pass_not_same), ShadowToast.getTextOfLatestToast());

        change(modify, "123456", "654321", "654321");
        await(() -> dialogView(modify.getString(R.string.modify_password_success)) != null);
        click(dialogView(modify.getString(android.R.string.ok)));
        // Pressing OK on the success dialog must close the password screen.
        assertTrue(modify.isFinishing());
        // Logging in with the new password shows the change was kept.
        StandInRule.login("lilei", "654321");
    }

    @Test
    public void clearingTheCacheDeletesTheAppsFiles() throws Exception {
        // A file under the app's base directory gives the cache something to delete.
        File cached = new File(ResourcePaths.getBaseDir(), "cached.bin");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        final TextView size = (TextView) settings.findViewById(ResourceIds.tv_number);
        // Waits until the size label is filled, so the clear starts after the size was computed.
        await(() -> size.getText().length() > 0);

        settings.findViewById(ResourceIds.ly_cleancache).performClick();
        click(dialogView(settings.getString(StringIds.sure_clean_cache)));
        // An emptied label marks the end of clearing, and the file must be gone by then.
        await(() -> size.getText().length() == 0);
        assertFalse(cached.exists());
    }

    @Test
    public void theUpdateCheckSaysTheAppIsTheLatest() throws Exception {
        settings.findViewById(ResourceIds.ly_version_update).performClick();
        await(() -> settings.getString(StringIds.alreadylatest).equals(ShadowToast.getTextOfLatestToast()));
        // The update progress view stays hidden when no update is found.
        assertEquals(View.GONE, settings.findViewById(ResourceIds.set_update_pro).getVisibility());
    }

    @Test
    public void logoutLeavesOnlyTheLoginScreenWhichNoLongerLogsInByItself() throws Exception {
        // Turned on before logout; without logout clearing it, the new login screen at the end
        // would sign in and finish.
        CWSys.setSharedBoolean("SHARE_KEY_AUTO_LOGIN", true);
        settings.findViewById(ResourceIds.lylogout).performClick();
        click(dialogView(settings.getString(android.R.string.ok)));
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the login screen is left with no other screen beneath it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout must also drop the signed-in user from EApplication.
        assertNull(((EApplication) settings.getApplication()).getUserInfoBase());

        Application app = RuntimeEnvironment.getApplication();
        final LoginActivity next = Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(ResourceIds.loginContainer).getVisibility());
        // Two seconds of main-looper time give any automatic login the chance to run, and the
        // login screen must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(next.isFinishing());
    }
}
