/*
 * Drives LoadingFileActivity under Robolectric to check its download list. It first opens with no
 * download queued, where only the empty view shows, then queues one chapter download through
 * DownloadTaskManager. That download is pointed at a local ServerSocket through the http.proxyPort
 * system property, so the test decides when the request hangs and when its connection goes away.
 * The row must read waiting while the request is held, failed once the socket closes, and done
 * after the port is restored and the row is tapped. The second activity is kept in the list field
 * so row() can read its first row.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingFileActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Set inside the test before row() is first called; row() reads this activity's fileList.
     */
    private LoadingFileActivity list;

    /** The text of the view with this id in the first row shown. */
    private String row(int id) {
        View row = list.fileList.getChildAt(0);
        // Returns null instead of throwing while the list has no rows, so await conditions that
        // call row() can be checked before the first row appears.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsItsEmptyViewThenAQueuedDownloadFollowingItsState() throws Exception {
        StandInRule.login("lilei", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoadingFileActivity.class).putExtra("GO_BACK", StringIds.go_back);
        final LoadingFileActivity empty = Robolectric.buildActivity(LoadingFileActivity.class, open).setup().get();
        await(() -> empty.findViewById(ResourceIds.ll_empty).getVisibility() == View.VISIBLE);

        DownloadInfo info = new DownloadInfo();
        info.setPackageId("p101");
        info.setChapterId("p101u1c1");
        info.setChapterName("第1课");
        info.setUrl("http://eapi.example/v1/package/download/p101u1c1.zip");
        info.setFileName("p101u1c1.zip");
        // Kept so the previous proxy port can be restored once the stalled socket is gone.
        String port = System.getProperty("http.proxyPort");
        // a network that takes the download's request and never answers it, then goes away
        try (ServerSocket stalled = new ServerSocket(0)) {
            // Bounds accept() to 30 seconds, so a download that never connects ends the test with
            // an exception instead of a hang.
            stalled.setSoTimeout(30000);
            System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
            // Queued only after the port is changed, so its connection is the one accept() takes
            // below.
            DownloadTaskManager.getInstance().addTask(info);
            try (Socket request = stalled.accept()) {
                // Built while the request is held open, which keeps the row in its waiting state
                // for the assertions.
                list = Robolectric.buildActivity(LoadingFileActivity.class, open).setup().get();
                await(() -> list.fileList.getChildCount() == 1);
                assertEquals("第1课", row(ResourceIds.directory_item_title_tv));
                assertEquals(list.getString(StringIds.catalog_state_waiting), row(ResourceIds.download_indicate));
                assertEquals(View.GONE, list.findViewById(ResourceIds.ll_empty).getVisibility());
            }
        }
        // Leaving both try blocks closes the accepted request and the listening socket, and that
        // must turn the row to failed.
        await(() -> list.getString(StringIds.catalog_state_failed).equals(row(ResourceIds.download_indicate)));

        // the network is back: tapping the failed download starts it again
        System.setProperty("http.proxyPort", port);
        // Tapping the failed row must restart it through the restored port until the row reads
        // done.
        shadowOf(list.fileList).performItemClick(0);
        await(() -> list.getString(StringIds.catalog_state_done).equals(row(ResourceIds.download_indicate)));
    }
}
