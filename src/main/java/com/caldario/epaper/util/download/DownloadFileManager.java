package com.caldario.epaper.util.download;

import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.utils.FileUtils;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chapters downloaded on this device (kept under SHARE_KEY_DOWNLOAD_FILES for every user),
 * and their books.
 */
public final class DownloadFileManager {
    private static final String KEY = "SHARE_KEY_DOWNLOAD_FILES";
    private static final DownloadFileManager INSTANCE = new DownloadFileManager();

    private DownloadFileManager() {
    }

    public static DownloadFileManager getInstance() {
        return INSTANCE;
    }

    /** The downloaded chapters, oldest first. */
    public synchronized ArrayList<DownloadInfo> getDownloads() {
        final ArrayList<DownloadInfo> list = new ArrayList<>();
        CacheManager.getInstance().get(KEY, new BaseCallback() {
            @Override
            public void success(Object value) {
                list.addAll((List<DownloadInfo>) value);
            }
        }, false);
        return list;
    }

    public synchronized void addDownload(DownloadInfo info) {
        ArrayList<DownloadInfo> list = getDownloads();
        list.remove(info);
        list.add(info);
        CacheManager.getInstance().put(KEY, list, false);
    }

    /** True when the chapter is recorded and its folder is there. */
    public boolean isDownloaded(DownloadInfo info) {
        return getDownloads().contains(info)
                && new File(ResourcePaths.getPackagePath(info.getPackageId(), info.getChapterId())).isDirectory();
    }

    /** Deletes the chapters' folders and their records. */
    public synchronized void deleteDownloads(List<DownloadInfo> infos) {
        ArrayList<DownloadInfo> list = getDownloads();
        for (DownloadInfo info : new ArrayList<>(infos)) {
            FileUtils.delete(ResourcePaths.getPackagePath(info.getPackageId(), info.getChapterId()));
            list.remove(info);
        }
        CacheManager.getInstance().put(KEY, list, false);
    }

    /** Forgets every download (their files go with the cache). */
    public synchronized void clear() {
        CacheManager.getInstance().put(KEY, null, false);
    }

    /** The downloaded chapters of one book. */
    public ArrayList<DownloadInfo> getDownloads(String packageId) {
        return chaptersOf(getDownloads(), packageId);
    }

    private static ArrayList<DownloadInfo> chaptersOf(List<DownloadInfo> downloads, String packageId) {
        ArrayList<DownloadInfo> chapters = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            if (packageId.equals(info.getPackageId())) {
                chapters.add(info);
            }
        }
        return chapters;
    }

    /**
     * The books with downloaded chapters: name, cover, free badge, the number of chapters and
     * the bytes they take.
     */
    public List<EpaperInfo> getBooks() {
        List<DownloadInfo> downloads = getDownloads();
        List<EpaperInfo> books = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            EpaperInfo book = new EpaperInfo();
            book.setPackageId(info.getPackageId());
            if (books.contains(book)) {
                continue;
            }
            List<DownloadInfo> chapters = chaptersOf(downloads, info.getPackageId());
            long bytes = 0;
            for (DownloadInfo chapter : chapters) {
                bytes += size(new File(ResourcePaths.getPackagePath(chapter.getPackageId(), chapter.getChapterId())));
            }
            book.setProductName(info.getPackageName());
            book.setCover(info.getPackageCover());
            book.setIsFree(info.getIsFree());
            book.setSize(chapters.size());
            book.setLength(bytes);
            books.add(book);
        }
        return books;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long bytes = 0;
        for (File child : children) {
            bytes += size(child);
        }
        return bytes;
    }
}
