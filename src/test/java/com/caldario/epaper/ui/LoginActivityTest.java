/*
 * Tests the login screen reached from the app's launcher intent. It covers the account format
 * check, password login, the loginQQ and loginWEIXIN sign-ins, a stopped server, automatic login
 * and the popup of saved accounts. Saved state lives in CWSys shared values under
 * SHARE_KEY_LOGIN_ACCOUNT_LIST and SHARE_KEY_AUTO_LOGIN; tests write them before start() so
 * LoginActivity finds them when it is set up. A login counts as successful when the activity
 * finishes after starting MainActivity and EApplication holds the user, and as failed when a toast
 * shows with the form left enabled.
 */
package com.caldario.epaper.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.bean.LoginAccountInfo;
import com.caldario.libs.utils.CWSys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Returns the activity from launch(); launch() itself is used where the test needs the
     * controller to drive later lifecycle steps.
     */
    private LoginActivity start() {
        return launch().get();
    }

    private ActivityController<LoginActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test unless the package's launcher entry is LoginActivity, so every test
        // starts where the app does.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup();
    }

    /** Waits for the main screen, signed in as the user. */
    private static void signedIn(final LoginActivity activity, long userId) throws Exception {
        // The screen must finish before the started intent and the signed-in user are checked.
        StandInRule.await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userId, ((EApplication) activity.getApplication()).getUserInfoBase().getUserId());
    }

    private void login(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(ResourceIds.loginAccount)).setText(account);
        ((EditText) activity.findViewById(ResourceIds.loginPassword)).setText(password);
        activity.findViewById(ResourceIds.loginLogin).performClick();
    }

    private static Object saved(String key) throws Exception {
        // Returns whatever CWSys keeps under the key, which callers cast to the saved account
        // list.
        return CWSys.getSharedSerializable(key);
    }

    /** lilei's account, with its password, saved on the device as after a login. */
    private static void saveLileiAccount() throws Exception {
        LoginAccountInfo account = new LoginAccountInfo();
        account.setUserId(10001);
        account.setUserPwd("123456");
        ArrayList<LoginAccountInfo> accounts = new ArrayList<>();
        accounts.add(account);
        // Stored as a one-entry list under the same key a good login writes, holding user id 10001
        // with password 123456.
        CWSys.setSharedSerializable("SHARE_KEY_LOGIN_ACCOUNT_LIST", accounts);
    }

    @Test
    public void launcherShowsTheLoginFormAndRejectsABadlyFormedAccount() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EApplication);
        LoginActivity activity = start();
        Button login = (Button) activity.findViewById(ResourceIds.loginLogin);
        // "ab" is rejected by the format check within the click, since the toast is asserted
        // without waiting.
        login(activity, "ab", "x");
        assertEquals(activity.getString(StringIds.account_format_wrong), ShadowToast.getTextOfLatestToast());
        // The login button stays enabled after the format error.
        assertTrue(login.isEnabled());
    }

    @Test
    public void aGoodLoginReachesTheMainScreenAndSavesTheAccount() throws Exception {
        final LoginActivity activity = start();
        login(activity, "lilei", "123456");
        StandInRule.await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first saved account must be the signed-in user 10001.
        List<?> accounts = (List<?>) saved("SHARE_KEY_LOGIN_ACCOUNT_LIST");
        assertEquals(10001L, ((LoginAccountInfo) accounts.get(0)).getUserId());
        // A good login also turns automatic login on for the next start.
        assertTrue(CWSys.getSharedBoolean("SHARE_KEY_AUTO_LOGIN", false));
        // The signed-in account's current service must be of type 1.
        assertEquals(1, ((EApplication) activity.getApplication()).getServiceDetail().getServiceType());
    }

    @Test
    public void aWrongPasswordShowsItsMessageAndGivesTheFormBack() throws Exception {
        final LoginActivity activity = start();
        login(activity, "lilei", "000000");
        StandInRule.await(() -> activity.getString(StringIds.login_error_password).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(ResourceIds.loginLogin).isEnabled());
        assertTrue(activity.findViewById(ResourceIds.loginPassword).isEnabled());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void qqSignInReachesTheMainScreenAsTheBoundAccountAndTheNextStartShowsTheSavedForm() throws Exception {
        // The saved account gives the password that the next start must fill into the form.
        saveLileiAccount();
        LoginActivity activity = start();
        activity.findViewById(ResourceIds.loginQQ).performClick();
        signedIn(activity, 10001);
        // The second start must show the form with the saved password instead of signing in again.
        LoginActivity next = start();
        assertEquals(View.VISIBLE, next.findViewById(ResourceIds.loginContainer).getVisibility());
        assertEquals("123456", ((EditText) next.findViewById(ResourceIds.loginPassword)).getText().toString());
    }

    @Test
    public void weixinSignInIsTakenWhenTheScreenComesBackToTheFront() throws Exception {
        ActivityController<LoginActivity> controller = launch();
        controller.get().findViewById(ResourceIds.loginWEIXIN).performClick();
        // The loginWEIXIN button must hand off to the com.tencent.mm package instead of signing in
        // directly.
        assertEquals("com.tencent.mm", shadowOf(controller.get()).getNextStartedActivity().getPackage());
        // Pausing, stopping, restarting and resuming plays the return from that app; the sign-in
        // must be taken then.
        controller.pause().stop().restart().resume();
        signedIn(controller.get(), 10001);
    }

    @Test
    public void aSignInBoundToNoAccountStaysOnTheLoginScreen() throws Exception {
        // Set to "nobody" for this test only; the finally block restores "demo" so the other tests
        // sign in as before.
        Tencent.setIdentity("nobody");
        try {
            final LoginActivity activity = start();
            activity.findViewById(ResourceIds.loginQQ).performClick();
            StandInRule.await(() -> activity.getString(StringIds.login_error_account).equals(ShadowToast.getTextOfLatestToast()));
            // The failed sign-in must leave the form visible and the screen open.
            assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.loginContainer).getVisibility());
            assertTrue(!activity.isFinishing());
        } finally {
            Tencent.setIdentity("demo");
        }
    }

    @Test
    public void withNoServerTheFormComesBackWithTheConnectionMessage() throws Exception {
        // Stopped before the screen opens, so the login request cannot reach the server.
        standIn.server.stop();
        final LoginActivity activity = start();
        login(activity, "lilei", "123456");
        StandInRule.await(() -> activity.getString(StringIds.connect_disable).equals(ShadowToast.getTextOfLatestToast()));
        // The account field must be usable again after the connection message.
        assertTrue(activity.findViewById(ResourceIds.loginAccount).isEnabled());
    }

    @Test
    public void aSavedSessionLogsInByItselfAtStart() throws Exception {
        saveLileiAccount();
        // With a saved account and automatic login on, the screen must sign in by itself.
        CWSys.setSharedBoolean("SHARE_KEY_AUTO_LOGIN", true);
        final LoginActivity activity = start();
        // The form stays hidden during automatic login, while the account field already holds the
        // saved id 10001.
        assertEquals(View.GONE, activity.findViewById(ResourceIds.loginContainer).getVisibility());
        assertEquals("10001", ((EditText) activity.findViewById(ResourceIds.loginAccount)).getText().toString());
        StandInRule.await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSavedAccountsPopupFillsTheFormAndDeletesAnAccount() throws Exception {
        ArrayList<LoginAccountInfo> accounts = new ArrayList<>();
        // Two saved accounts with passwords pw10001 and pw10002, in that order.
        for (long id : new long[]{10001, 10002}) {
            LoginAccountInfo account = new LoginAccountInfo();
            account.setUserId(id);
            account.setUserPwd("pw" + id);
            accounts.add(account);
        }
        CWSys.setSharedSerializable("SHARE_KEY_LOGIN_ACCOUNT_LIST", accounts);
        LoginActivity activity = start();
        // The first saved account fills the account field at start.
        assertEquals("10001", ((EditText) activity.findViewById(ResourceIds.loginAccount)).getText().toString());
        activity.findViewById(ResourceIds.login_more).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.widget.ListView list = (android.widget.ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());

        // Picking row 1 fills the form from the second account, so its password pw10002 must show.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("pw10002", ((EditText) activity.findViewById(ResourceIds.loginPassword)).getText().toString());

        activity.findViewById(ResourceIds.login_more).performClick();
        // Deleting row 0 removes 10001 from both the stored list and the popup's adapter, leaving
        // only 10002.
        list.getAdapter().getView(0, null, list).findViewById(ResourceIds.login_delete).performClick();
        List<?> left = (List<?>) saved("SHARE_KEY_LOGIN_ACCOUNT_LIST");
        assertEquals(1, left.size());
        assertEquals(10002L, ((LoginAccountInfo) left.get(0)).getUserId());
        assertEquals(1, list.getAdapter().getCount());
    }
}
