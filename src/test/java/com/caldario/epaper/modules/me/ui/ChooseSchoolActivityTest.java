/*
 * Checks school picking for a logged-in user, with INTENT_FLAG_TYPE set to 1. Confirming before
 * any school is chosen gives a toast and keeps the screen open. After a school is picked from the
 * list, confirming finishes with RESULT_OK and sets the application's school detail to that
 * school.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

import java.time.Duration;

import static com.caldario.epaper.StandInRule.await;
import static com.caldario.epaper.StandInRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseSchoolActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aSchoolPickedFromTheListBecomesTheUsersSchool() throws Exception {
        StandInRule.login("lilei", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseSchoolActivity.class)
                .putExtra("GO_BACK", StringIds.go_back).putExtra("INTENT_FLAG_TYPE", 1);
        final ChooseSchoolActivity choose = Robolectric.buildActivity(ChooseSchoolActivity.class, open).setup().get();
        // The list loads after setup, so the test waits until the named row exists.
        await(() -> StandInRule.find(choose.listView, "实验中学") != null);

        choose.findViewById(ResourceIds.button_right).performClick();
        assertEquals(choose.getString(StringIds.no_choose_school), ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        click(StandInRule.find(choose.listView, "实验中学"));
        // Idling a second lets the pick's pending main-thread work run before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        choose.findViewById(ResourceIds.button_right).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The pick is stored on the application, where the other screens read the user's school.
        assertEquals("实验中学", ((EApplication) choose.getApplication()).getSchoolDetail().getSchoolName());
    }
}
