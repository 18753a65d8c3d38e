package com.caldario.epaper;

/**
 * The spoken prompts of a listening exam: raw sound resource ids.
 */
public final class ExamStringIds {


    private ExamStringIds() {
    }
}
