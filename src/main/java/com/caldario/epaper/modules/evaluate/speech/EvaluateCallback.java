/*
 * Callback interface through which the speech flow reports to the screen. onScoreChanged carries
 * either a progress value, from ProgressUpdateTask, or -1, which the loop thread sends between
 * sentences in full-text mode. Other methods signal loaded sentences, ready repeat results,
 * submission with a total score, completion, reset and the start of recording.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.modules.evaluate.bean.Sentence;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface EvaluateCallback {
   void onScoreChanged(float score);

   void onSentencesLoaded(ArrayList<Sentence> sentences);

   void onRepeatResultsReady(CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> answers, CopyOnWriteArrayList<AnswerRecorder> recorders, String sessionId);

   void onAnswerSubmitted(boolean finished, Answer answer, List<WorkAnswers<RepeatAnswerInfo>> workAnswers, String sessionId, int totalScore);

   /** After a play error: the reading goes on (playing) or stops; listening: the full text is on. */
   void onStateChanged(boolean playing, boolean listening);

   void onCompleted();

   void onRecordStarted();

   void onReset();
}
