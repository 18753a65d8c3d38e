/*
 * Adapts a callback-based speech evaluation library to the EvaluateEngine API. Callers set text,
 * record path, uid and listener, then call start. start builds a j from those values and keeps the
 * value returned by i.a as session. Callbacks then stream audio into the record file and report
 * volume, errors and the final JSON. onStop parses the "lines" array with Gson, keeps the first
 * result, raises its scores through SpeechUtils and keeps only words found in the sample. After
 * cancel, the stop and error reports are suppressed, but the file stream is still closed.
 */
package com.caldario.libs.oralevaluate.yunzhisheng;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.caldario.libs.oralevaluate.EvaluateEngine;
import com.caldario.libs.oralevaluate.OnEvaluateListener;
import com.caldario.libs.oralevaluate.SpeechUtils;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.oralevaluate.bean.Word;
import com.d.a.a.a.a.a_2;
import com.d.a.a.a.a.b_2;
import com.d.a.a.a.a.c_2;
import com.d.a.a.a.a.d_2;
import com.d.a.a.a.a.i;
import com.d.a.a.a.a.j;
import com.d.a.a.a.a.k;
import com.d.a.a.a.a.l;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YZSEngine extends EvaluateEngine implements c_2 {
    private static final String TAG = "YZSEngine";
    private Context mContext;
    private String oralText;
    private String uid;
    private a_2 session;
    private OnEvaluateListener listener;
    private String recordPath;
    private FileOutputStream audioFileOutput;
    private boolean isCancel;

    public YZSEngine(Context context) {
        this.mContext = context;
    }

    @Override
    public void initOfflineSDK() {
        // The listener hears the result only if it was set before this call. The code is 0 when
        // the returned value is NOERROR and 1 otherwise.
        d_2 error = i.a(mContext, mContext.getFilesDir()
                .getAbsolutePath());
        int resultCode = 0;

        if(error != d_2.NOERROR){
            resultCode = 1;
        }

        if(listener != null){
            listener.onInit(resultCode);
        }
    }

    @Override
    public void start() {
        // Cleared here so a session started after a cancel reports again.
        isCancel = false;

        j request = new j(oralText);
        Log.i(TAG, "正在使用mic正常录音评测");
        request.a(true);
        // The uid is passed only when it is non-empty.
        if (!TextUtils.isEmpty(uid)) {
            request.a(uid);
        }
        request.a(1.6f);
        request.b(true);
        request.c(false);

        session = i.a(mContext, request, this);
        // new File(null) throws NullPointerException, so setRecordPath must come before start
        // whenever storage is mounted. A failed file creation is only logged.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(recordPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void cancel() {
        Log.i(TAG, "cancel");
        // The flag is set before stop, so callbacks arriving during or after the stop are not
        // reported.
        isCancel = true;
        stop();
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        if (session != null) {
            session.a();
        }
    }

    @Override
    public void release() {
        stop();
        i.a(mContext);
        // With session cleared, a later stop does nothing.
        session = null;
        Log.i(TAG, "release");
    }

    @Override
    public void setText(String oralText) {
        this.oralText = oralText;
        Log.i("debug", "oralText:" + this.oralText);
    }

    @Override
    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    @Override
    public void setEvaluateListener(OnEvaluateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAudioData(a_2 session, byte[] data,
            int begin, int end) {
        // Chunks that arrive after cancel are dropped.
        if (!isCancel) {
            try {
                if (audioFileOutput == null) {
                    // The stream opens lazily on the first chunk. Opening with
                    // FileOutputStream(path) truncates any previous recording, and the stream
                    // stays open until onStop or onError closes it.
                    audioFileOutput = new FileOutputStream(recordPath);
                }
                audioFileOutput.write(data, begin, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Closes the recording's stream, so the next recording reopens the file. */
    private void closeAudioFile() {
        if (audioFileOutput != null) {
            try {
                audioFileOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs even when close fails, so the next recording always gets a new stream.
                audioFileOutput = null;
            }
        }
    }

    @Override
    public void onError(a_2 session, k error, d_2 errorType) {
        // The stream is closed here even after cancel, as in onStop.
        closeAudioFile();
        if (!isCancel) {
            Log.e("debug", errorType + "--1");
            // map the SDK error to the listener's error code
            int errorCode = error.a == l.Device ? 7
                    : error.a == l.Unknown_word ? 3 : errorType == d_2.OUT_OF_MEMORY
                            ? 1 : errorType == d_2.OUT_OF_VOC ? 2
                                    : errorType == d_2.TEXT_TOO_LONG ? 4 : errorType == d_2.TEXT_EMPTY ? 5
                                            : errorType == d_2.EXPIR ? 6 : error.b;
            if (listener != null) {
                listener.onError(errorCode);
                // Both overloads are called, the int code first.
                listener.onError(session, error, errorType);
            }
        }
    }

    @Override
    public void onStart(a_2 session, int error) {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onStop(a_2 session, String jsonResult,
            boolean background, String recording, b_2 errorType) {
        closeAudioFile();
        if (listener != null) {
            // Any end other than b_2.UserAction is reported with code -2.
            int resultCode = errorType != b_2.UserAction ? -2 : 0;
            try {
                JSONObject jsonObject = new JSONObject(jsonResult);
                Log.e("debug", jsonResult);
                // The value is discarded, but JSON without "version" throws JSONException and is
                // reported as a null result.
                jsonObject.getString("version");
                String lines = jsonObject.getString("lines");
                Type resultType = new TypeToken<List<EvaluateResult>>() {
                }.getType();
                List<EvaluateResult> evaluateResult = new Gson().fromJson(
                        lines, resultType);
                EvaluateResult result = null;
                if (evaluateResult != null && !evaluateResult.isEmpty()) {
                    result = evaluateResult.get(0);
                }
                if (result != null) {
                    // The overall score is raised with a factor of 100, and each word score with a
                    // factor of 10.
                    result.setScore(SpeechUtils.raiseScore(100.0f, result.getScore()));
                    List<Word> words = new ArrayList<Word>();
                    // An empty sample leaves the word list empty. The match uses contains, so it
                    // is case-sensitive and a substring is enough: "a" passes inside "cat". Type 4
                    // words are always dropped.
                    if (!TextUtils.isEmpty(result.getSample())) {
                        for (Word w : result.getWords()) {
                            if (w.getType() != 4 && result.getSample().contains(w.getText())) {
                                w.setScore(SpeechUtils.raiseScore(10.0f, w.getScore()));
                                words.add(w);
                            }
                        }
                    }
                    result.setWords(words);
                }
                // When cancelled, the listener is not called, although the stream was already
                // closed above.
                if (!isCancel)
                    listener.onStop(resultCode, result);
            } catch (JSONException e) {
                e.printStackTrace();
                if (!isCancel)
                    listener.onStop(resultCode, null);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                if (!isCancel)
                    listener.onStop(resultCode, null);
            }

        }
    }

    @Override
    public void onVolume(a_2 session, int volume) {
        if (listener != null) {
            // Volume is forwarded even after cancel, because only stop and error reports check
            // isCancel.
            listener.onVolume(volume);
        }
    }

    @Override
    public void onAsyncResult(a_2 session, String jsonResult) {

    }

    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

}
