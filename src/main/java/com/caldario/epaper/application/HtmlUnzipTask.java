/*
 * Runs on TaskExecutor from EApplication.init. It rebuilds the html directory from the bundled zip
 * and then sets ApiUrls.speechInitStatus.
 */
package com.caldario.epaper.application;

import com.caldario.epaper.util.ApiUrls;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.utils.ZipUtils;
import com.d.a.a.a.a.d_2;
import com.d.a.a.a.a.i;

import java.io.File;

/**
 * Copies the bundled html.zip out of the assets, unpacks it and records the engine init result.
 */
class HtmlUnzipTask implements Runnable {
    final EApplication application;

    HtmlUnzipTask(EApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        String zipFile = ResourcePaths.getHtmlDir() + File.separator + "html.zip";
        File file = new File(zipFile);
        if (file.exists()) {
            // Any old zip is removed before the copy, so a failed copy cannot leave the previous
            // archive in place.
            file.delete();
        }
        boolean copyResult = application.copyAssetToFile("html.zip", file);
        CWLog.d("debug", "copy html " + copyResult);
        if (copyResult) {
            // The unzip runs only after a successful copy, extracting into the same directory that
            // holds html.zip. Both results are only logged.
            boolean unzipResult = ZipUtils.getInstance().unzip(zipFile, ResourcePaths.getHtmlDir());
            CWLog.d("debug", "unzip html " + unzipResult);
        }
        // 1 when initialisation reports no error, otherwise 2
        ApiUrls.speechInitStatus = i.a(application.getApplicationContext(), application.getFilesDir().getAbsolutePath()) == d_2.NOERROR ? 1 : 2;
    }
}
