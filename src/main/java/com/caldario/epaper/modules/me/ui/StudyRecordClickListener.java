/*
 * Handles the buttons of a study record's options dialog. It chooses an action by comparing the
 * tapped button's text with the localized labels. Depending on the label, it retakes a photo,
 * resubmits the answer in the background, redoes a scored exercise, or opens the answer card,
 * wrong questions, detail view, teacher remark or audio replay. For the detail view it needs both
 * the chapter package and the answer's main.json. When the package is missing it first fetches it
 * through the download callback, and when main.json is missing it downloads the work. The dialog
 * is dismissed after every tap, whatever the label.
 */
package com.caldario.epaper.modules.me.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.bean.ModuleInfo;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.epaper.modules.scan.navigation.ScanNavigator;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;
import com.caldario.mobilelib.utils.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class StudyRecordClickListener implements View.OnClickListener {
    final StudyRecordActivity activity;
    /**
     * The answer is not final and is shared with the background preparation task, which may change
     * its local path and submit status before uploading it.
     */
    Answer answer;

    public StudyRecordClickListener(StudyRecordActivity activity, Answer answer) {
        this.activity = activity;
        this.answer = answer;
    }

    public void onClick(View v) {
        // The action depends only on the button's visible text, so each label here must match the
        // text the dialog puts on its buttons.
        String buttonTxt = ((Button) v).getText().toString();
        if (this.activity.getString(StringIds.camera_again).equals(buttonTxt)) {
            ScanNavigator.jumpToCamera(this.activity, 2, this.answer);
        } else if (this.activity.getString(StringIds.submit_again).equals(buttonTxt)) {
            String localPath = this.answer.getDoWorkLocalPath();
            // A non-zip local path is checked through its answer folder path, while a zip path or
            // an empty path is checked as it is. A null path fails the check at once, and the task
            // later checks whether the files exist.
            if (!TextUtils.isEmpty(!TextUtils.isEmpty(localPath) && !localPath.endsWith(".zip") ? ResourcePaths.getAnswerFolderPath(localPath) : localPath)) {
                // Zipping and uploading can be slow, so they run off the UI thread at top
                // priority.
                TaskExecutor.getInstance().execute(new PrepareLocalPathTask(this, localPath), Thread.MAX_PRIORITY);
            } else {
                this.activity.showToastError(StringIds.file_no_exist);
            }
        } else if (this.activity.getString(StringIds.make_score_again).equals(buttonTxt)) {
            // The redo screen receives a minimal package, module and single resource built only
            // from the answer's stored ids, names and versions.
            DownloadInfo info = new DownloadInfo();
            info.setPackageId(this.answer.getPackageId());
            info.setChapterId(this.answer.getcId());
            Module module = new Module();
            ModuleInfo moduleInfo = new ModuleInfo();
            moduleInfo.setModuleId(this.answer.getModuleId());
            moduleInfo.setcId(this.answer.getcId());
            module.setModuleInfo(moduleInfo);
            ModuleContent moduleContent = new ModuleContent();
            moduleContent.setResourceName(this.answer.getResourceName());
            moduleContent.setResourceType(this.answer.getResourceType());
            moduleContent.setVersionId(this.answer.getVersionId());
            moduleContent.setParentVersionId(this.answer.getParentVersionId());
            List<ModuleContent> resourceList = new ArrayList();
            resourceList.add(moduleContent);
            module.setResourceList(resourceList);
            ActivityNavigator.openListenSpeakWork(StringIds.go_back, this.activity, this.answer.getWorkId(), info, module, 0, this.answer.getJsonVersion(), "", 0, this.answer, 55);
        } else if (this.activity.getString(StringIds.look_answer_card).equals(buttonTxt)) {
            this.activity.openAnswerFile(this.answer);
        } else if (this.activity.getString(StringIds.my_wrong_question).equals(buttonTxt)) {
            MeNavigator.jumpToWrongQuestion(this.activity, StringIds.go_back, this.answer);
        } else if (this.activity.getString(StringIds.look_detail).equals(buttonTxt)) {
            String packagePath = ResourcePaths.getPackagePath(this.answer.getPackageId(), this.answer.getcId());
            // The chapter package must be on the device before the detail view can open; otherwise
            // the package download path below is taken.
            if (new File(packagePath).exists()) {
                String dirName;
                String doWorkPackageUrl = this.answer.getDoWorkPackageUrl();
                // The answer folder name is the last path segment without its extension: for
                // example, a URL ending "/ans_1.zip" or a local "/x/ans_1.zip" gives "ans_1", and
                // a local folder "/x/ans_1" also gives "ans_1".
                if (TextUtils.isEmpty(doWorkPackageUrl)) {
                    String doWorkLocalPath = this.answer.getDoWorkLocalPath();
                    if (doWorkLocalPath == null) {
                        // Neither a URL nor a local path: no answer directory, so no resources.
                        dirName = "";
                    } else if (doWorkLocalPath.endsWith(".zip")) {
                        dirName = doWorkLocalPath.substring(doWorkLocalPath.lastIndexOf("/") + 1, doWorkLocalPath.lastIndexOf("."));
                    } else {
                        dirName = doWorkLocalPath.substring(doWorkLocalPath.lastIndexOf("/") + 1);
                    }
                } else {
                    dirName = doWorkPackageUrl.substring(doWorkPackageUrl.lastIndexOf("/") + 1, doWorkPackageUrl.lastIndexOf("."));
                }
                String json = ResourcePaths.getAnswerDir() + File.separator + dirName + File.separator + "main.json";
                // The detail view opens only when the answer's main.json is already unpacked, and
                // that file is passed to it as the resource.
                if (new File(json).exists()) {
                    DownloadInfo info = new DownloadInfo();
                    info.setPackageId(this.answer.getPackageId());
                    info.setChapterId(this.answer.getcId());
                    info.setChapterName(this.answer.getResourceName());
                    Module module = new Module();
                    ModuleInfo moduleInfo = new ModuleInfo();
                    moduleInfo.setModuleId(this.answer.getModuleId());
                    moduleInfo.setcId(this.answer.getcId());
                    module.setModuleInfo(moduleInfo);
                    ModuleContent moduleContent = new ModuleContent();
                    moduleContent.setResourceFile(json);
                    moduleContent.setResourceName(this.answer.getResourceName());
                    moduleContent.setResourceType(this.answer.getResourceType());
                    moduleContent.setVersionId(this.answer.getVersionId());
                    moduleContent.setParentVersionId(this.answer.getParentVersionId());
                    List<ModuleContent> resourceList = new ArrayList();
                    resourceList.add(moduleContent);
                    module.setResourceList(resourceList);
                    ActivityNavigator.openDoWorkBrowserDetailed(StringIds.go_back, this.activity, 2, info, module, 0, dirName, this.answer.getDoWorkId(), this.answer.getCheckedResource());
                } else if (TextUtils.isEmpty(this.answer.getDoWorkPackageUrl())) {
                    this.activity.showToastError(StringIds.no_resources);
                } else {
                    this.activity.downloadWork(this.answer);
                }
            } else {
                // The progress bar is hidden again either by the download callback or right away
                // when a task already exists.
                this.activity.showMiddleProgressBar(this.activity.getTitleText());
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setPackageId(this.answer.getPackageId());
                downloadInfo.setChapterId(this.answer.getcId());
                // This info only serves as a lookup key, so that a chapter already queued is not
                // fetched again.
                downloadInfo.setDownloaded(true);
                if (DownloadTaskManager.getInstance().findTask(downloadInfo) == null) {
                    EpaperManager.getInstance().fetchQrInfo(this.answer.getPackageId(), this.answer.getcId(), new DownloadCallback(this));
                } else {
                    this.activity.hideMiddleProgressBar();
                    MeNavigator.jumpToDownloadList(this.activity, StringIds.go_back);
                }
            }
        } else if (this.activity.getString(StringIds.teacher_remark).equals(buttonTxt)) {
            MeNavigator.jumpToTeacherRemark(this.activity, StringIds.go_back, this.answer);
        } else if (this.activity.getString(StringIds.repeat_audio).equals(buttonTxt)) {
            this.activity.openAnswerPackage(this.answer);
        }
        // Runs after every branch, including a label that matches none of them.
        this.activity.optionsDialog.dismiss();
    }
}
