/*
 * Checks the services screen and the purchase screen against the services held in
 * EApplication.getServiceList(). The tests cover starting a trial, leaving a payment in
 * EMainActivity unfinished, and which rows offer a trial for an account with mixed services and
 * for one with none. Each test logs in first, because the rows and the expected values depend on
 * the account. The payment is followed by hand: the intent that BuyServiceActivity starts for a
 * result is used to build EMainActivity, its last view is clicked, and its result is fed back to
 * BuyServiceActivity.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.mobilepay.ui.EMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Scans the application's service list for the first entry of this type and returns null when
     * none matches; the trial test guards this with assertNotNull.
     */
    private static ServiceDetail service(int type) {
        for (ServiceDetail s : ((EApplication) RuntimeEnvironment.getApplication()).getServiceList()) {
            if (s.getServiceType() == type) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void aTrialPutsTheServiceOnTrial() throws Exception {
        StandInRule.login("hanmei", "654321");
        final ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(ResourceIds.services_lv);
        // Both accounts used in this file are expected to see three rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(ResourceIds.services_experiment).performClick();
        // The dialog holding 我知道了 marks the end of the trial request, so the service list is read
        // only after it shows.
        await(() -> StandInRule.dialogView("我知道了") != null);

        ServiceDetail trial = service(1);
        assertNotNull(trial);
        // After one trial, the service of type 1 must count one trial, be unexpired and be
        // unbought.
        assertEquals(1, trial.getOntrialCount());
        assertFalse(trial.isbExpired());
        assertFalse(trial.isBuy());
    }

    @Test
    public void aPaymentThroughTheBillingStandInLeavesTheServiceUnpaid() throws Exception {
        StandInRule.login("lilei", "123456");
        // INTENT_FLAG_ID 2 selects the service whose prices are listed; service type 2 is the one
        // checked at the end.
        Intent open = new Intent().putExtra("INTENT_FLAG_ID", 2);
        final BuyServiceActivity buy = Robolectric.buildActivity(BuyServiceActivity.class, open).setup().get();
        final ListView prices = (ListView) buy.findViewById(ResourceIds.service_lv);
        await(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 1);
        // a service that is found shows its own info, not the missing-service text
        assertEquals(View.GONE, buy.findViewById(ResourceIds.buy_service_no_data).getVisibility());
        prices.performItemClick(prices.getAdapter().getView(0, null, prices), 0, 0);

        ShadowActivity.IntentForResult started = shadowOf(buy).getNextStartedActivityForResult();
        assertEquals(EMainActivity.class.getName(), started.intent.getComponent().getClassName());
        EMainActivity pay = Robolectric.buildActivity(EMainActivity.class, started.intent).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks the last child of the payment page's root layout; the test relies on that view
        // ending the payment without paying.
        page.getChildAt(page.getChildCount() - 1).performClick();
        // Hands the payment screen's result code and intent back to BuyServiceActivity, in place
        // of the delivery Android would make.
        shadowOf(buy).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        assertEquals("支付未完成，服务没有变化", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        // The type 2 service must still be unbought after the unfinished payment.
        assertFalse(service(2).isBuy());
    }

    /** For each row of the services list, whether it offers a trial (its button shows). */
    private static List<Boolean> trialsOffered() throws Exception {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(ResourceIds.services_lv);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        List<Boolean> offered = new ArrayList<>();
        // Each row must show exactly one of its trial button and its arrow, which the assertion
        // below checks against the recorded flag.
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            offered.add(row.findViewById(ResourceIds.services_experiment).getVisibility() == View.VISIBLE);
            assertEquals(!offered.get(i), row.findViewById(ResourceIds.services_arrow).getVisibility() == View.VISIBLE);
        }
        return offered;
    }

    @Test
    public void aTrialIsOfferedForAServiceThatHasExpiredAndIsNotOnTrial() throws Exception {
        // lilei's 七年级 runs, his 八年级 was tried (here its trial has run out too), his 九年级 has expired
        StandInRule.login("lilei", "123456");
        // Marked expired on the application's own list before trialsOffered() builds a fresh
        // screen, so that screen sees the change.
        service(2).setbExpired(true);
        assertEquals(Arrays.asList(false, false, true), trialsOffered());
        // hanmei has no service
        StandInRule.login("hanmei", "654321");
        // With no services at all, every one of the three rows offers a trial.
        assertEquals(Arrays.asList(true, true, true), trialsOffered());
    }
}
