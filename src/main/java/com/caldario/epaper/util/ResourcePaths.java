/*
 * Builds the app's file paths from one base folder under the application's files dir, which needs
 * ContextUtil's context. The get...Dir methods create their folder on every call, while the file
 * path builders only join strings and create nothing. Cache keys for saved work states are also
 * built here, along with a small bitmap scale-down.
 */
package com.caldario.epaper.util;

import android.graphics.Bitmap;

import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.util.download.DownloadInfo;

import java.io.File;

/**
 * Where the app keeps its files, all under the base folder in the app's files:
 * resource/ the unpacked chapter packages and downloaded works (package/chapter/main.json ...),
 * download/ the package zips being downloaded, record/ the recordings of a work (one folder per
 * work uuid), answer/ the answer folders of finished works, upload/ the answer packages being
 * submitted, html/ the pages of html.zip.
 */
public final class ResourcePaths {
    private ResourcePaths() {
    }

    private static String dir(String path) {
        // The mkdirs result is ignored: whether the folder already exists or creating it fails,
        // the path is returned as is.
        new File(path).mkdirs();
        return path;
    }

    public static String getBaseDir() {
        // Every folder method goes through here, so each call touches the file system.
        return dir(ContextUtil.getContext().getFilesDir().getAbsolutePath() + File.separator + "epaper");
    }

    /**
     * The unpacked html.zip: the pages that show works in a browser.
     */
    public static String getHtmlDir() {
        return dir(getBaseDir() + File.separator + "html");
    }

    public static String getResourceDir() {
        return dir(getBaseDir() + File.separator + "resource");
    }

    public static String getDownloadDir() {
        return dir(getBaseDir() + File.separator + "download");
    }

    public static String getRecordDir() {
        return dir(getBaseDir() + File.separator + "record");
    }

    public static String getAnswerDir() {
        return dir(getBaseDir() + File.separator + "answer");
    }

    public static String getUploadDir() {
        return dir(getBaseDir() + File.separator + "upload");
    }

    /** A file of the resource folder, by its path relative to it. */
    public static String getResourcePath(String relativePath) {
        // Only joins strings; folders inside the relative path are not created here.
        return getResourceDir() + File.separator + relativePath;
    }

    /** The same file as a file:// URL, for the player and the image loader. */
    public static String getFileUrl(String relativePath) {
        return "file://" + getResourcePath(relativePath);
    }

    /** The folder of an unpacked chapter. */
    public static String getPackagePath(String packageId, String chapterId) {
        // For example, package p101 and chapter c1 give resource/p101/c1 under the base folder.
        return getResourceDir() + File.separator + packageId + File.separator + chapterId;
    }

    /** The main.json of an unpacked chapter. */
    public static String getChapterPath(String packageId, String chapterId) {
        return getPackagePath(packageId, chapterId) + File.separator + "main.json";
    }

    /** The recordings of the work with this uuid. */
    public static String getRecordPath(String uuid) {
        return getRecordDir() + File.separator + uuid;
    }

    /** The answer folder of the work at this local path (its uuid). */
    public static String getAnswerFolderPath(String localPath) {
        return getAnswerDir() + File.separator + localPath;
    }

    public static String getAnswerJsonPath(String localPath) {
        return getAnswerFolderPath(localPath) + File.separator + "main.json";
    }

    public static String getUserAnswerPath(String localPath) {
        return getAnswerFolderPath(localPath) + File.separator + "userAnswer.json";
    }

    public static String getRefAnswerPath(String localPath) {
        return getAnswerFolderPath(localPath) + File.separator + "refAnswer.json";
    }

    /** A downloaded work package, unpacked into the resource folder under its key. */
    public static String getWorkLocalDir(String key) {
        return getResourceDir() + File.separator + key;
    }

    /** The answers of a downloaded work package. */
    public static String getWorkDir(String key) {
        // Returns the userAnswer.json file inside the work's folder, not the folder itself.
        return getWorkLocalDir(key) + File.separator + "userAnswer.json";
    }

    /**
     * The key of a saved state of one work: prefix, then book, chapter, module, position in the
     * module and work id, joined by "_".
     */
    public static String buildCacheKey(DownloadInfo info, Module module, int position, String workId, String prefix) {
        // Null info leaves an empty part, and a null module or module info gives 0. Prefix "w",
        // book p101, chapter c1, module 3, position 2 and work 9 give "w_p101_c1_3_2_9"; with null
        // info and module, the result is "w__0_2_9".
        return prefix + "_" + (info == null ? "" : info.getPackageId() + "_" + info.getChapterId()) + "_"
                + (module == null || module.getModuleInfo() == null ? 0 : module.getModuleInfo().getModuleId())
                + "_" + position + "_" + workId;
    }

    /**
     * The same key for one attempt at the work, told apart by extra (the attempt's answer folder):
     * the key above, then "_" and extra.
     */
    public static String buildCacheKey(DownloadInfo info, Module module, int position, String workId, String extra, String prefix) {
        // For example, extra a7 turns "w_p101_c1_3_2_9" into "w_p101_c1_3_2_9_a7".
        return buildCacheKey(info, module, position, workId, prefix) + "_" + extra;
    }

    /** A copy at most 200 px wide, for blurring. */
    public static Bitmap compress(Bitmap bitmap) {
        // The width is capped at 200 and the height scaled to match: 800×600 gives 200×150, and a
        // bitmap narrower than 200 keeps its size.
        int width = Math.min(200, bitmap.getWidth());
        // Math.max(1, ...) keeps a zero width from dividing by zero and keeps the height at least
        // 1.
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
