/*
 * Shows download tasks and their progress. init creates the task list, registers for events and
 * runs RefreshTasksRunnable on TaskExecutor at maximum priority to fill the list and the adapter.
 * Download events then arrive on the main thread and update matching entries in place.
 * Registration in init is paired with unregistering in onDestroy.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caldario.epaper.R;
import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.modules.epaper.adapter.CatalogAdapter;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.eventbus.EventBusManager;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class LoadingFileActivity extends BaseActivity {

    ListView fileList;
    CatalogAdapter fileAdapter;
    /**
     * Shared between the refresh runnable and the event handler. Entries are matched by
     * DownloadInfo.equals.
     */
    List<DownloadInfo> downloadTasks;
    private LinearLayout emptyLayout;

    @Override
    protected int setView() {
        return R.layout.activity_loading_files;
    }

    @Override
    protected void findViews() {
        fileList = (ListView) findViewById(R.id.loading_files_lv);
        emptyLayout = (LinearLayout)findViewById(R.id.ll_empty);
        // The empty view starts hidden and only updateEmptyView shows it.
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        fileList.setOnItemClickListener(new FileItemClickListener(this));
    }

    @Override
    protected void init() {
        downloadTasks = new ArrayList<>();
        EventBusManager.getInstance().register(this);

        setTitleText(R.string.loading_flies);
        TaskExecutor.getInstance().execute(new RefreshTasksRunnable(this), Thread.MAX_PRIORITY);

    }

    @Override
    protected void loadData() {
    }

    /**
     * 下载任务状态监听,控制进度条变化
     */
    public void onEventMainThread(DownloadEvent downloadEvent) {
        DownloadInfo downloadInfo = downloadEvent.getDownloadInfo();
        // Events for downloads not in the list are ignored. For a match, only progress and status
        // are copied into the stored entry, which the adapter displays.
        if (downloadTasks.contains(downloadInfo)) {
            DownloadInfo info = downloadTasks.get(downloadTasks.indexOf(downloadInfo));
            info.setProgress(downloadInfo.getProgress());
            info.setStatus(downloadInfo.getStatus());
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Only ever shows the empty layout; it never hides it again when tasks appear later.
     */
    public void updateEmptyView() {
        if (downloadTasks == null || downloadTasks.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}
