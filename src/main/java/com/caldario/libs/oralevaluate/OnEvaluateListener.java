/*
 * Callbacks through which an evaluation engine reports setup, start, volume, stop with a result,
 * and errors. Errors come either as an int code or as the engine's own session and error objects.
 */
package com.caldario.libs.oralevaluate;

import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.d.a.a.a.a.a_2;
import com.d.a.a.a.a.d_2;
import com.d.a.a.a.a.k;

public interface OnEvaluateListener {
    void onVolume(int volume);

    void onStop(int resultCode, EvaluateResult result);

    void onStart();

    void onInit(int resultCode);

    void onError(final int errorCode);

    void onError(final a_2 session, final k error,
            final d_2 errorType);
}
