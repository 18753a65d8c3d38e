/*
 * Holds a score-softening helper that the evaluation engines share.
 */
package com.caldario.libs.oralevaluate;

/**
 * Score helpers for the evaluation engines.
 */
public final class SpeechUtils {

    private SpeechUtils() {
    }

    /**
     * Raises an engine score on a scale of 0 to base by a tenth of what it lacks: 50 of 100 gives
     * 55, 90 gives 91. Nothing said (0) stays 0, and the result never passes base.
     */
    public static float raiseScore(float base, float score) {
        if (score <= 0) {
            return 0;
        }
        // (base - score) / 10 is a tenth of the gap. A score above base, such as 120 of 100, gives
        // 110 and is capped to 100.
        return Math.min(base, score + (base - score) / 10f);
    }
}
