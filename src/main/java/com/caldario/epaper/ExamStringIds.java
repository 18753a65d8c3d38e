/*
 * Despite the class name, the constants are R.raw ids of sound files, not string ids, so they
 * cannot be passed to getString. A private constructor blocks instances.
 */
package com.caldario.epaper;

/**
 * The spoken prompts of a listening exam: raw sound resource ids.
 */
public final class ExamStringIds {
    public static final int a_level3 = R.raw.a_level3;
    public static final int end_audio = R.raw.end_audio;
    public static final int end_exam = R.raw.end_exam;
    public static final int repeat_read_start_record = R.raw.repeat_read_start_record;
    public static final int start_answer = R.raw.start_answer;
    public static final int start_audio = R.raw.start_audio;
    public static final int start_exam = R.raw.start_exam;

    private ExamStringIds() {
    }
}
