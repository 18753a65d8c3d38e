/*
 * Background job behind EpaperManager.readFileAsync that reads a whole file as text through a
 * BOM-detecting reader. It reports by posting notifier Runnables to the manager's main handler. A
 * missing file, a read error, a close error and success each have their own notifier. A read error
 * followed by a close error posts two failures, and a close error suppresses the success notice.
 */
package com.caldario.epaper.modules.epaper.dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import com.caldario.epaper.modules.epaper.util.BomDetectingReader;
import com.caldario.mobilelib.callback.BaseCallback;

class FileReadTask implements Runnable {
    final EpaperManager manager;
    final String path;
    final BaseCallback callback;

    FileReadTask(EpaperManager manager, String path, BaseCallback callback) {
        this.manager = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Checked first so a missing file yields file_no_exist rather than an IO error.
        File file = new File(path);
        if (!file.exists()) {
            manager.mainHandler.post(new FileNotExistNotifier(this));
            return;
        }
        BufferedReader in = null;
        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new BufferedReader(new BomDetectingReader(fis, Charset.defaultCharset().name()));
            // A 300-byte file reads in 300-char steps, and a 5000-byte one in 1024-char steps.
            int expect = fis.available(); // 文件总长度
            int read = 0;// 已读长度
            // 空文件时步长至少取 1，否则 read 一直返回 0
            int bufferSize = Math.max(1, Math.min(expect, 1024)); // 最大读取步长
            char[] buffer;
            String chunk;
            while (true) {
                buffer = new char[bufferSize];
                read = in.read(buffer, 0, bufferSize);
                if (read == -1) {
                    break;
                }
                chunk = new String(buffer, 0, read);
                sb.append(chunk);
            }
        } catch (IOException e) {
            e.printStackTrace();
            manager.mainHandler.post(new FileReadErrorNotifier(this));
            return;
        } finally {
            // A close failure posts FileCloseErrorNotifier and returns from finally, so the
            // success notifier below is then not posted.
            try {
                if (fis != null)
                    fis.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                manager.mainHandler.post(new FileCloseErrorNotifier(this));
                e.printStackTrace();
                return;
            }
        }
        manager.mainHandler.post(new FileReadSuccessNotifier(this, sb));
    }
}
