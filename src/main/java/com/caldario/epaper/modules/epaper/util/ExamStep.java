/*
 * Exposes five ExamStringIds string resource ids as int constants named after exam steps.
 */
package com.caldario.epaper.modules.epaper.util;

import com.caldario.epaper.ExamStringIds;

public class ExamStep
{
	public final static int startExam = ExamStringIds.start_exam;
	
	public final static int startAnswer = ExamStringIds.start_answer;
	
	public final static int startAudio = ExamStringIds.start_audio;
	
	public final static int endAudio = ExamStringIds.end_audio;
	
	public final static int endExam = ExamStringIds.end_exam;
}
