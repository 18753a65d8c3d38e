/*
 * Runs on a background executor, started by the study-record "submit again" option. It works out
 * which zip to upload from the answer's local path. If the path names a zip that is missing, it
 * rebuilds the zip from the zip's base name. If the path names a folder that exists, it zips that
 * folder. If neither holds, it reports a missing file on the UI thread and stops. When a new zip
 * path is produced, the task writes it into the listener's shared answer before that answer is
 * submitted.
 */
package com.caldario.epaper.modules.me.ui;

import android.text.TextUtils;

import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.me.upload.AnswerUploader;
import com.caldario.epaper.util.ResourcePaths;

import java.io.File;

/**
 * Makes sure the answer's local package is zipped, then submits the answer again.
 */
class PrepareLocalPathTask implements Runnable {
    final StudyRecordClickListener parent;
    final String localPath;

    PrepareLocalPathTask(StudyRecordClickListener parent, String localPath) {
        this.parent = parent;
        this.localPath = localPath;
    }

    public void run() {
        // An existing zip is used as it is. Only a missing zip is rebuilt, from its name without
        // folder or extension, so "/x/ans_1.zip" gives "ans_1".
        if (this.localPath.endsWith(".zip")) {
            if (!new File(this.localPath).exists()) {
                String zipName = this.localPath.substring(this.localPath.lastIndexOf("/") + 1, this.localPath.lastIndexOf("."));
                String zipPath = EpaperManager.getInstance().zipAnswerFile(zipName);
                if (!TextUtils.isEmpty(zipPath)) {
                    // If zipping returns an empty path, the answer keeps its old local path and is
                    // still submitted.
                    this.parent.answer.setDoWorkLocalPath(zipPath);
                }
            }
        } else if (new File(ResourcePaths.getAnswerFolderPath(this.localPath)).exists()) {
            String zipPath = EpaperManager.getInstance().zipAnswerFile(this.localPath);
            if (!TextUtils.isEmpty(zipPath)) {
                this.parent.answer.setDoWorkLocalPath(zipPath);
            }
        } else {
            // The toast must be shown on the UI thread because run executes on the executor
            // thread; returning here skips the submit.
            this.parent.activity.runOnUiThread(new FileMissingTask(this));
            return;
        }
        if (TextUtils.isEmpty(this.parent.answer.getDoWorkPackageUrl())) {
            // An answer with no uploaded package URL is marked with status 100 before it is
            // submitted.
            this.parent.answer.setSubmitStatus(100);
        }
        AnswerUploader.getInstance().submit(this.parent.answer, this.parent.activity.getUserInfoBase().getUserId(), null, null);
    }
}
