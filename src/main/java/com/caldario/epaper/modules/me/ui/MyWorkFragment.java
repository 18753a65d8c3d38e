/*
 * Keeps one list of works that the adapter shows, filled by load a page at a time and updated in
 * place by taps and download events. load replaces the list for page 1 and appends for later
 * pages, and showWorks then copies each content's chapter download state from DownloadTaskManager.
 * onEventMainThread is registered with the event bus from onCreateView to onDestroyView and
 * updates those states as downloads progress. chapter builds the key for a chapter, a DownloadInfo
 * carrying only the package and chapter ids. module builds a Module with a single resource, which
 * the work screens receive.
 */
package com.caldario.epaper.modules.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.bean.ModuleInfo;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.modules.me.adapter.MyWorkAdapter;
import com.caldario.epaper.modules.me.bean.MyWork;
import com.caldario.epaper.modules.me.bean.RequirementContent;
import com.caldario.epaper.modules.me.bean.WorkContents;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.epaper.modules.me.upload.ZipDownloadManager;
import com.caldario.epaper.modules.scan.bean.EpaperQRInfo;
import com.caldario.epaper.ui.BaseFragment;
import com.caldario.epaper.util.DialogHelper;
import com.caldario.epaper.util.FileNameUtil;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;
import com.caldario.eventbus.EventBusManager;
import com.caldario.mobilelib.callback.BaseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The homework tab: the works the teachers set the user, newest first, a page at a time, each
 * with its contents. A submitted content offers to listen to the recordings sent (their package is
 * downloaded first) and to read it again (its chapter must be on the device). Contents show the
 * download state of their chapter; the title bar counts the downloads running. Tapping a content
 * not submitted yet opens its work, or queues its chapter's download; tapping a submitted one shows
 * or hides its buttons.
 */
public class MyWorkFragment extends BaseFragment implements MyWorkActionListener, View.OnClickListener,
        ExpandableListView.OnChildClickListener {
    /**
     * Number of works requested per page.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Resource type that onRepeatAgain compares against to pick the sentence reading screen.
     */
    public static final String SENTENCE_TYPE = "992a5055-e9d0-453f-ab40-666b4d7030bb";

    /**
     * The adapter shares this list, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private final List<MyWork> works = new ArrayList<MyWork>();
    private MyWorkAdapter adapter;
    private ExpandableListView listView;
    private View emptyView;
    private TextView moreView;
    private TextView downloadCount;
    /**
     * Last page loaded successfully; load-more asks for page + 1, and a failed load leaves it
     * unchanged.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_my_work, container, false);
        listView = (ExpandableListView) root.findViewById(ResourceIds.my_work_exlistv);
        emptyView = root.findViewById(ResourceIds.no_data_iv);
        downloadCount = (TextView) root.findViewById(ResourceIds.my_work_downing_count);
        // The footer serves as both the load-more button and the loading indicator, and it is
        // added as not selectable.
        moreView = (TextView) inflater.inflate(LayoutIds.item_load_more, listView, false);
        moreView.setOnClickListener(this);
        listView.addFooterView(moreView, null, false);
        adapter = new MyWorkAdapter(activity, this, works);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        root.findViewById(ResourceIds.my_work_refresh_view).setOnClickListener(this);
        root.findViewById(ResourceIds.my_work_iv_downing).setOnClickListener(this);
        // Paired with the unregister in onDestroyView, so events arrive only while the views
        // exist.
        EventBusManager.getInstance().register(this);
        load(1);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == moreView) {
            // Loading more asks for the next page; after page 2 it requests page 3.
            load(page + 1);
        } else if (v.getId() == ResourceIds.my_work_refresh_view) {
            load(1);
        } else if (v.getId() == ResourceIds.my_work_iv_downing) {
            MeNavigator.jumpToDownloadList(activity, StringIds.go_back);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Positions index first the work, then that work's contents, matching the adapter built
        // from the same list.
        MyWork work = works.get(groupPosition);
        WorkContents contents = work.getWorkContents().get(childPosition);
        // Order of cases: a submitted content toggles its button row; otherwise an existing
        // chapter file opens the work; otherwise a download is queued unless a task is already
        // tracked for the chapter.
        if (contents.getSubmitCount() > 0) {
            contents.setCheck(!contents.isCheck());
            adapter.notifyDataSetChanged();
        } else if (new File(ResourcePaths.getChapterPath(contents.getPackageId(), contents.getcId())).exists()) {
            onRepeatAgain(work, contents);
        } else if (DownloadTaskManager.getInstance().findTask(chapter(contents)) == null) {
            // The QR info supplies the chapter's download details, including its URL.
            EpaperManager.getInstance().fetchQrInfo(contents.getPackageId(), contents.getcId(), new BaseCallback() {
                @Override
                public void success(Object data) {
                    DownloadInfo info = DownloadCallback.chapterOf((EpaperQRInfo) data);
                    // A detached fragment or a chapter without a URL queues nothing.
                    if (activity == null || TextUtils.isEmpty(info.getUrl())) {
                        return;
                    }
                    // When cache space is low, a dialog naming the chapter is shown instead of
                    // queuing the download.
                    if (DialogHelper.isCacheSpaceLow(info)) {
                        DialogHelper.showSpaceLowDialog(activity, info.getChapterName());
                        return;
                    }
                    DownloadTaskManager.getInstance().addTask(info);
                }

                @Override
                public void failed(Object error) {
                    if (activity != null) {
                        showMessage(getString(StringIds.connect_disable));
                    }
                }

                @Override
                public void failed(int code, Object error) {
                    if (activity != null) {
                        showMessage(String.valueOf(error));
                    }
                }
            });
        }
        // Every child click is reported as handled.
        return true;
    }

    private void load(final int pageIndex) {
        // The footer shows the loading text while any request runs, even when the list is empty.
        moreView.setText(StringIds.pull_loading);
        moreView.setVisibility(View.VISIBLE);
        EpaperManager.getInstance().fetchUserWorks(((EApplication) activity.getApplication()).getBrandId(),
                pageIndex, PAGE_SIZE, new BaseCallback() {
                    @Override
                    public void success(Object data) {
                        if (activity == null) {
                            return;
                        }
                        BasePaging<MyWork> paging = (BasePaging<MyWork>) data;
                        // Page 1 replaces the list, so refreshing drops works the server no longer
                        // returns; later pages append.
                        if (pageIndex == 1) {
                            works.clear();
                        }
                        if (paging.getPageList() != null) {
                            works.addAll(paging.getPageList());
                        }
                        // page moves forward only after a success, so a failed load-more is
                        // retried with the same number.
                        page = pageIndex;
                        moreView.setText(StringIds.pull_load_more);
                        // The footer hides on the last page: page 3 of 3 hides it, while page 2 of
                        // 3 keeps it.
                        moreView.setVisibility(paging.getPage() < paging.getPageCount() ? View.VISIBLE : View.GONE);
                        showWorks();
                    }

                    @Override
                    public void failed(Object error) {
                        if (activity != null) {
                            loadFailed(getString(StringIds.connect_disable));
                        }
                    }

                    @Override
                    public void failed(int code, Object error) {
                        if (activity != null) {
                            loadFailed(String.valueOf(error));
                        }
                    }
                });
    }

    private void loadFailed(String message) {
        moreView.setText(StringIds.pull_load_more);
        // After a failure, the footer stays only if works are already listed, and the empty image
        // shows only for an empty list.
        moreView.setVisibility(works.isEmpty() ? View.GONE : View.VISIBLE);
        showMessage(message);
        emptyView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showWorks() {
        for (MyWork work : works) {
            for (WorkContents contents : work.getWorkContents()) {
                // Each content takes the status of the task tracked for its chapter, or
                // STATUS_NONE when no task is tracked.
                DownloadInfo task = DownloadTaskManager.getInstance().findTask(chapter(contents));
                contents.setDownloadStatus(task == null ? DownloadInfo.STATUS_NONE : task.getStatus());
            }
        }
        adapter.notifyDataSetChanged();
        // Every group is expanded, so each work's contents show without a tap.
        for (int i = 0; i < works.size(); i++) {
            listView.expandGroup(i);
        }
        emptyView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
        showDownloadCount();
    }

    private void showDownloadCount() {
        // The badge shows the size of getTasks and hides when it is zero.
        int count = DownloadTaskManager.getInstance().getTasks().size();
        downloadCount.setText(String.valueOf(count));
        downloadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** 下载进度更新 */
    public void onEventMainThread(DownloadEvent event) {
        DownloadInfo info = event.getDownloadInfo();
        for (MyWork work : works) {
            for (WorkContents contents : work.getWorkContents()) {
                // A content matches the event when its id-only chapter key equals the event's
                // DownloadInfo.
                if (chapter(contents).equals(info)) {
                    // A finished download resets the content to STATUS_NONE; any other status is
                    // copied as it is.
                    contents.setDownloadStatus(info.getStatus() == DownloadInfo.STATUS_DONE ? DownloadInfo.STATUS_NONE
                            : info.getStatus());
                }
            }
        }
        adapter.notifyDataSetChanged();
        showDownloadCount();
    }

    /**
     * Holds only the package and chapter ids, so it serves both as a lookup key and as the chapter
     * argument of the work screens.
     */
    private static DownloadInfo chapter(WorkContents contents) {
        DownloadInfo info = new DownloadInfo();
        info.setPackageId(contents.getPackageId());
        info.setChapterId(contents.getcId());
        return info;
    }

    /**
     * The module info carries the content's module and chapter ids, and the resource list holds
     * one ModuleContent copied from the content's fields.
     */
    private static Module module(WorkContents contents) {
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setModuleId(contents.getModuleId());
        moduleInfo.setcId(contents.getcId());
        ModuleContent content = new ModuleContent();
        content.setResourceName(contents.getResourceName());
        content.setResourceType(contents.getResourceType());
        content.setResourceFile(contents.getResourceFile());
        content.setVersionId(contents.getVersionId());
        content.setParentVersionId(contents.getParentVersionId());
        List<ModuleContent> resources = new ArrayList<ModuleContent>();
        resources.add(content);
        Module module = new Module();
        module.setModuleInfo(moduleInfo);
        module.setResourceList(resources);
        return module;
    }

    /**
     * The recordings of the last submission, from its package, which is downloaded when not on
     * the device yet.
     */
    @Override
    public void onRepeatAudio(MyWork work, final WorkContents contents) {
        String url = contents.getDoWorkPackageUrl();
        // The URL must end in a file name with an extension: "a/b.zip" passes, while "a/v1.2/b"
        // fails because its last dot comes before its last slash.
        if (TextUtils.isEmpty(url) || url.lastIndexOf(".") < url.lastIndexOf("/")) {
            showMessage(getString(StringIds.no_resources));
            return;
        }
        // The key is the file name without its extension, "b" for "a/b.zip", and it locates both
        // the answers file and the local folder.
        String key = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String answers = ResourcePaths.getWorkDir(key);
        // A missing answers file starts a type 1 package download and shows the loading_work
        // message; playback needs a later tap once the file exists.
        if (!new File(answers).exists()) {
            DownloadInfo task = chapter(contents);
            task.setUrl(url);
            task.setFileName(FileNameUtil.getFileName(url));
            task.setType(1);
            ZipDownloadManager.getInstance().addDownload(task);
            showMessage(getString(StringIds.loading_work));
            return;
        }
        final String prefix = "file://" + ResourcePaths.getWorkLocalDir(key) + File.separator;
        // The answers file is read as a list of WorkAnswers of RepeatAnswerInfo.
        EpaperManager.getInstance().readFileAsTyped(answers, new TypeToken<List<WorkAnswers<RepeatAnswerInfo>>>() {
        }.getType(), new BaseCallback() {
            @Override
            public void success(Object data) {
                ArrayList<String> files = new ArrayList<String>();
                for (WorkAnswers<RepeatAnswerInfo> answer : (List<WorkAnswers<RepeatAnswerInfo>>) data) {
                    // The recordings of all answers are collected in order into one list for the
                    // hearing screen.
                    for (RepeatAnswerInfo info : answer.getAnswers()) {
                        files.add(prefix + info.getAudioUrl());
                    }
                }
                if (activity != null) {
                    ActivityNavigator.openTheHearingWithList(StringIds.go_back, activity, module(contents), files);
                }
            }

            @Override
            public void failed(int code, Object error) {
                if (activity != null) {
                    showMessage(getString(StringIds.file_no_exist));
                }
            }
        });
    }

    /**
     * The work of the content by its module, with the teacher's requirements and the homework's
     * work id, when its chapter is on the device.
     */
    @Override
    public void onRepeatAgain(MyWork work, WorkContents contents) {
        if (!new File(ResourcePaths.getChapterPath(contents.getPackageId(), contents.getcId())).exists()) {
            showMessage(getString(StringIds.chapter_not_downloaded));
            return;
        }
        // Requirements are parsed from JSON only when present, otherwise null; the listen-speak
        // screen does not receive them.
        RequirementContent requirement = TextUtils.isEmpty(contents.getRequirementContent()) ? null
                : new Gson().fromJson(contents.getRequirementContent(), RequirementContent.class);
        // Module id 15 goes to the listen-speak screen, SENTENCE_TYPE resources go to sentence
        // reading, and everything else goes to word reading.
        if (contents.getModuleId() == 15) {
            ActivityNavigator.openListenSpeakWork(StringIds.go_back, activity, work.getWorkId(), chapter(contents),
                    module(contents), 0, "", contents.getCheckedResource(), 0, null, 0);
        } else if (SENTENCE_TYPE.equals(contents.getResourceType())) {
            ActivityNavigator.openSentenceRead(StringIds.go_back, activity, work.getWorkId(), chapter(contents),
                    module(contents), requirement, contents.getCheckedResource(), 0, 0, 0);
        } else {
            ActivityNavigator.openWordRead(StringIds.go_back, activity, work.getWorkId(), chapter(contents),
                    module(contents), requirement, contents.getCheckedResource(), 0, 0, 0);
        }
    }
}
