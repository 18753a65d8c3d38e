/*
 * Receives OssUploadManager callbacks and maps them onto the AnswerUploader pending queue by key;
 * submit sets the key to the answer's local package path. Progress updates the queued answer and
 * posts it for the UI. Success or failure removes every matching record under the pending lock,
 * then passes it to onPackageReady or marks it failed.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.util.UploadListener;
import com.caldario.eventbus.EventBusManager;

import java.util.Iterator;

class UploadProgressListener implements UploadListener {
    final AnswerUploader owner;

    UploadProgressListener(AnswerUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Object key, long current, long total) {
        // The probe carries only the local path. A key matching no queued record is ignored.
        Answer answer = new Answer();
        answer.setDoWorkLocalPath(String.valueOf(key));
        AnswerRecord record = new AnswerRecord(
                answer, 0L);
        int index = owner.pending.indexOf(record);
        if (index >= 0) {
            record = owner.pending.get(index);
            record.answer.setSubmitStatus(100);
            // Multiplied as long before dividing, e.g. 512 of 2048 gives 51200 / 2048 = 25.
            record.answer.setProgress((int) (current * 100 / total));
            EventBusManager.getInstance().post(
                    record.answer);
        }
    }

    @Override
    public void onSuccess(Object key, String url) {

        synchronized (owner.pending) {
            String keyPath = String.valueOf(key);
            // The iterator allows removal during the scan, and every matching record is handled,
            // not only the first.
            Iterator<AnswerRecord> iterator = owner.pending.iterator();
            while (iterator.hasNext()) {
                AnswerRecord record = iterator.next();
                if(record!=null&&keyPath!=null&&record.answer!=null&&record.answer.getDoWorkLocalPath()!=null&&keyPath.equals(record.answer.getDoWorkLocalPath()))
                {
                    iterator.remove();
                    // onPackageReady runs while the pending lock is still held.
                    owner.onPackageReady(url, record);
                }
            }

        }
    }

    @Override
    public void onFailure(Object key, int errorCode) {
        synchronized (owner.pending) {
            String keyPath = String.valueOf(key);
            Iterator<AnswerRecord> iterator = owner.pending.iterator();
            while (iterator.hasNext()) {
                AnswerRecord record = iterator.next();
                if (record != null && keyPath != null && keyPath.equals(record.answer.getDoWorkLocalPath()))
                {
                    // Progress is reset to 0, and the answer is marked failed (1) with the
                    // upload's error code in its message.
                    record.answer.setProgress(0);
                    iterator.remove();
                    owner.updateStatus(record.answer,
                            1,
                            owner.buildErrorMessage(errorCode));
                }
            }

        }
    }
}
