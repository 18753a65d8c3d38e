/*
 * Handles the result of fetching completed answers for StudyRecordActivity and works directly on
 * the activity's answers list, adapter, empty image, animation and pull list view. Each of the
 * three paths stops the list's refresh and load-more indicators and hides the middle progress bar,
 * so no path leaves a loading state showing.
 */
package com.caldario.epaper.modules.me.ui;

import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.util.ActivityNavigator;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Merges a freshly fetched page of completed answers into the activity's list, refreshes the empty
 * state and paging controls, then stores the page in the local database in the background.
 */
class CompletedRecordsCallback extends BaseCallback {
    final StudyRecordActivity activity;

    CompletedRecordsCallback(StudyRecordActivity activity) {
        this.activity = activity;
    }

    public void success(Object data) {
        Log.d("copyonwrite", "########reFillCompletedList  success#############");
        // These type checks only log the runtime class of the result and do not change what
        // follows.
        if (data instanceof CopyOnWriteArrayList) {
            Log.d("copyonwrite", "########data instanceof CopyOnWriteArrayList#############");
        } else if (data instanceof ArrayList) {
            Log.d("copyonwrite", "########data instanceof ArrayList#############");
        } else {
            Log.d("copyonwrite", "######## data.getClass()#############" + data.getClass());
        }
        // Status 101 marks answers that came from the server. Entries with other statuses in the
        // current list are kept.
        BasePaging<Answer> basePaging = (BasePaging<Answer>) data;
        List<Answer> pageAnswers = basePaging.getPageList();
        // The merge runs on a copy, and the activity's list is touched only once it is done;
        // current entries [A marked 101, B with another status] and page [C, D] give [B, C, D].
        List<Answer> values = new CopyOnWriteArrayList<>();
        values.addAll(this.activity.answers);
        // With a null or empty page, the current list stays as it is, including any earlier
        // entries marked 101.
        if (pageAnswers != null && !pageAnswers.isEmpty()) {
            for (Answer answer : pageAnswers) {
                // Every fetched answer is marked 101 before merging, so the next fetch with a
                // non-empty page removes these entries again before adding its own.
                answer.setSubmitStatus(101);
            }
            // The copy-on-write list allows removing entries while iterating
            for (Answer listed : values) {
                if (listed.getSubmitStatus() == 101) {
                    values.remove(listed);
                }
            }
            // Fetched answers go after the entries that were kept.
            values.addAll(pageAnswers);
        }
        // The activity's list is updated in place rather than replaced.
        this.activity.answers.clear();
        this.activity.answers.addAll(values);
        this.activity.adapter.notifyDataSetChanged();
        // The empty state follows the merged list, not just the fetched page.
        if (values.isEmpty()) {
            this.activity.emptyImage.setVisibility(View.VISIBLE);
            this.activity.emptyAnimation.start();
        } else {
            this.activity.emptyImage.setVisibility(View.GONE);
            this.activity.emptyAnimation.stop();
        }
        // ReFillListTask receives this callback and the page exactly as fetched, which may be null
        // or empty.
        TaskExecutor.getInstance().execute(new ReFillListTask(this, pageAnswers), Thread.MAX_PRIORITY);
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        // Load-more stays on only while pages remain. For example, page 2 of 3 enables it and page
        // 3 of 3 disables it.
        this.activity.listView.setPullLoadEnable(basePaging.getPage() < basePaging.getPageCount());
        this.activity.hideMiddleProgressBar();
    }

    /**
     * In a failure without a status, only an AuthFailureError leads to another screen; other
     * errors end the loading state without any message.
     */
    public void failed(Object message) {
        this.activity.hideMiddleProgressBar();
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        // After an auth failure the user is sent to the login screen.
        if (message instanceof AuthFailureError) {
            ActivityNavigator.jumpToLogin(this.activity);
        }
    }

    /**
     * The message is shown through String.valueOf, so a null message appears as the text "null".
     */
    public void failed(int statusCode, Object message) {
        this.activity.showToastError(String.valueOf(message));
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        this.activity.hideMiddleProgressBar();
    }
}
