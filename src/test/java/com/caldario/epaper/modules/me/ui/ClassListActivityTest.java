/*
 * Tests the class list, which starts with the user's one class marked as default. A second class
 * is joined by code through JoinClassActivity: a wrong code gives a toast and no confirm dialog,
 * while a right code shows the class name to confirm. The join's result is handed back to the
 * list, and tapping the new class makes it the default. classes flattens the list into one string,
 * so a single assert checks the names, their order and which row carries the default mark.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import static com.caldario.epaper.StandInRule.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private static void join(JoinClassActivity join, String code) {
        ((EditText) join.findViewById(ResourceIds.join_class_et)).setText(code);
        // The toast is reset before each attempt so that the await on the latest toast sees only
        // this attempt's toast.
        ShadowToast.reset();
        join.findViewById(ResourceIds.button_right).performClick();
    }

    /** The class names of the list, the default one marked with a star. */
    private static String classes(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(ResourceIds.tv_item_class)).getText())
                    .append(row.findViewById(ResourceIds.select_item_class).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return names.toString().trim();
    }

    @Test
    public void aClassIsJoinedByItsCodeAndCanBeMadeTheDefault() throws Exception {
        StandInRule.login("lilei", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassListActivity.class).putExtra("GO_BACK", StringIds.go_back);
        ClassListActivity classList = Robolectric.buildActivity(ClassListActivity.class, open).setup().get();
        final ListView list = (ListView) classList.findViewById(ResourceIds.class_list);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("七年级(1)班*", classes(list));

        classList.findViewById(ResourceIds.button_right).performClick();
        Intent toJoin = shadowOf(classList).getNextStartedActivity();
        final JoinClassActivity join = Robolectric.buildActivity(JoinClassActivity.class, toJoin).setup().get();
        join(join, "NOPE00");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong code opens no OK dialog and leaves the join screen open.
        assertNull(dialogView(join.getString(android.R.string.ok)));
        assertFalse(join.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        join(join, "JOIN88");
        await(() -> dialogView("八年级(2)班") != null);
        // The confirm dialog shows the joined class's name, and its OK completes the join.
        click(dialogView(join.getString(android.R.string.ok)));
        await(() -> join.isFinishing());
        assertEquals(join.getString(StringIds.join_class_success), ShadowToast.getTextOfLatestToast());

        // The two activities were built separately, so the join's result code and intent are
        // handed to the list by hand; the list must then grow to two classes.
        shadowOf(classList).receiveResult(toJoin, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("七年级(1)班* 八年级(2)班", classes(list));
        // Tapping row 1 moves the default mark there and sets the application's default class.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("七年级(1)班 八年级(2)班*", classes(list));
        assertEquals("八年级(2)班", ((EApplication) classList.getApplication()).getDefaultClass().getClassName());
    }
}
