/*
 * Checks the main screen's bookcase tab for a logged-in user. The gallery shows the books of the
 * chosen service. Picking another service in the title's dialog swaps the books and the
 * application's current service. An expired service can be deleted from that same dialog. Each
 * test must call openBookcase first, because it logs in, builds MainActivity and fills the main,
 * gallery and name fields that pickService and the assertions read. Waits go through await because
 * the books load after setup returns.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.widget.Gallery;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.caldario.epaper.StandInRule.await;
import static com.caldario.epaper.StandInRule.click;
import static com.caldario.epaper.StandInRule.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookcaseFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private MainActivity main;
    private Gallery gallery;
    private TextView name;

    private void openBookcase() throws Exception {
        StandInRule.login("lilei", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        gallery = (Gallery) main.findViewById(ResourceIds.bookcase_gallery);
        // The name view is looked up once, so the later assertions only hold if the text shown in
        // this one view follows the gallery's selection.
        name = (TextView) main.findViewById(ResourceIds.item_bookcase_name_tv);
    }

    private void pickService(String serviceName) throws Exception {
        main.findViewById(ResourceIds.tv_service_title).performClick();
        // The service is chosen by clicking the view in the opened dialog whose text is the
        // service name.
        click(dialogView(serviceName));
    }

    @Test
    public void theTabShowsTheServiceBooksAndSwitchingServiceChangesThem() throws Exception {
        openBookcase();
        // of service 1's three books, the two of sort 1 are on the bookcase
        await(() -> gallery.getCount() == 2);
        assertEquals("七年级上 第1期", name.getText().toString());
        // setSelection only moves the selection and the name text changes afterwards, so the check
        // waits for it instead of asserting at once.
        gallery.setSelection(1);
        await(() -> "七年级上 第2期".equals(name.getText().toString()));

        pickService("英语周报 八年级");
        await(() -> "八年级 听力特辑".equals(name.getText().toString()));
        assertEquals(1, gallery.getCount());
        // The application's current service follows the pick made in the dialog, not only the
        // books on screen.
        assertEquals(2, ((EApplication) main.getApplication()).getServiceDetail().getServiceType());
        // the main screen has loaded the user's class for the screens that show it
        assertEquals("七年级(1)班", ((EApplication) main.getApplication()).getDefaultClass().getClassName());
    }

    @Test
    public void aDeletedServiceIsGoneAfterReload() throws Exception {
        openBookcase();
        await(() -> gallery.getCount() == 2);
        pickService("英语周报 九年级");
        // an expired service offers renewal and deletion
        await(() -> dialogView("删除服务") != null);
        click(dialogView("删除服务"));
        click(dialogView("OK"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已删除服务“英语周报 九年级”", ShadowToast.getTextOfLatestToast());

        // The second login reloads the service list, so the loop reads the list that came back
        // after the delete rather than the screen's copy.
        StandInRule.login("lilei", "123456");
        boolean deleted = false;
        for (ServiceDetail s : ((EApplication) main.getApplication()).getServiceList()) {
            // The |= keeps deleted true once any entry of type 4 is flagged deleted, so neither
            // the order nor other entries can clear it.
            deleted |= s.getServiceType() == 4 && s.isDeleted();
        }
        assertTrue(deleted);
        main.findViewById(ResourceIds.tv_service_title).performClick();
        // Reopening the service dialog must no longer offer the deleted service.
        assertNull(dialogView("英语周报 九年级"));
    }
}
