/*
 * Renames the user from the me tab. MainActivity's name view opens UpdateUserNameActivity, which
 * starts with the current name, rejects " 李 " with name_invalid and saves 李小雷. The result is
 * handed back to MainActivity by hand so its label updates, and logging in again shows the new
 * name was kept.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserNameActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aNameOfTwoToTenCharactersIsSavedAndShownOnTheMeTab() throws Exception {
        StandInRule.login("lilei", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ResourceIds.main_tab3).performClick();
        // Runs pending main-looper work so the me tab is ready before its name view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ResourceIds.me_name_tv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        final UpdateUserNameActivity rename = Robolectric.buildActivity(UpdateUserNameActivity.class, open).setup().get();
        EditText name = (EditText) rename.findViewById(ResourceIds.update_username_edit);
        assertEquals("李雷", name.getText().toString());

        name.setText(" 李 ");
        rename.findViewById(ResourceIds.button_right).performClick();
        assertEquals(rename.getString(StringIds.name_invalid), ShadowToast.getTextOfLatestToast());
        // The rejected name must leave the rename screen open.
        assertFalse(rename.isFinishing());

        name.setText("李小雷");
        // Lets a second of main-looper time pass before the valid name is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rename.findViewById(ResourceIds.button_right).performClick();
        await(() -> rename.isFinishing());
        // Delivers the rename screen's result to MainActivity, in place of the delivery Android
        // would make, so me_name_tv is refreshed.
        shadowOf(main).receiveResult(open, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("李小雷", ((TextView) main.findViewById(ResourceIds.me_name_tv)).getText().toString());

        // Logging in again reloads the user, whose real name must now be the saved one.
        StandInRule.login("lilei", "123456");
        assertEquals("李小雷", ((EApplication) main.getApplication()).getUserInfoBase().getRealName());
    }
}
