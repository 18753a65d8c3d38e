/*
 * Base class for sentence-by-sentence speech evaluation. An evaluation engine reports back through
 * the OnEvaluateListener methods implemented here. A worker thread blocks in waitForPlay and is
 * released by notifyPlay, which is called from skipSentence, the error dialog's buttons and error
 * code 7. After each wake-up that thread reads shared fields such as currentIndex, operateStatus,
 * skipPending and continueRequested to decide whether to advance, replay or stop. Scores are kept
 * per sentence in answerRecorders, and only the best attempt is stored. Engine errors become a
 * zero-score stop so the flow can go on.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.content.Context;
import android.os.Handler;

import com.caldario.epaper.ExamStringIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.util.AppUtil;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.oralevaluate.IEvaluateEngine;
import com.caldario.libs.oralevaluate.OnEvaluateListener;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.oralevaluate.yunzhisheng.YZSEngine;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.widget.PromptDialog;
import com.d.a.a.a.a.a_2;
import com.d.a.a.a.a.d_2;
import com.d.a.a.a.a.k;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractSpeechController implements OnEvaluateListener {
   protected Context context;
   /**
    * One recorder per sentence, indexed like currentIndex; averageScore and recordScore read it,
    * so it must be set before either is called.
    */
   public CopyOnWriteArrayList<AnswerRecorder> answerRecorders;
   protected long audioDuration;
   protected boolean autoPlay = true;
   public CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> repeatAnswers = new CopyOnWriteArrayList<>();
   /**
    * Index of the sentence being worked on; shared by the loop thread, the dialog listeners and
    * recordScore.
    */
   public int currentIndex;
   public int listenStartIndex;
   /**
    * Codes used here: 0 idle, 1 running, 3 feedback playing, 5 stop (waitForPlay returns at once
    * and the loop ends), and -1, -2 or -3 aborted, which makes the loop park in waitForPlay.
    */
   protected int operateStatus = 0;
   /**
    * Built with no looper argument, so posted tasks such as toasts run on the thread that created
    * the controller.
    */
   protected Handler handler = new Handler();
   protected int playStatus;
   protected IEvaluateEngine engine;
   /**
    * Pause the loop sleeps between sentences; 1000 by default.
    */
   protected int pauseMillis;
   protected boolean repeatEnabled = false;
   protected int repeatCount;
   protected int evaluateCount;
   protected int maxRetries;
   /**
    * When set, a score under 20 plays the a_level3 sound instead of the weak feedback, once; it is
    * then cleared.
    */
   protected boolean levelThreeFlag;
   protected int lastError = 0;
   /**
    * Read and written only under this object's monitor, so notifyPlay can tell whether a thread is
    * actually in wait().
    */
   private boolean playWaiting;
   /**
    * Random per controller instance, so each run of the exercise gets its own id.
    */
   public String sessionId;
   protected int silenceCount;
   protected List<AnswerRecorder> pendingRecorders;
   protected List<AnswerRecorder> historyRecorders;
   protected int skipCount;
   /**
    * Set by skipSentence; makes a pending or next waitForPlay return without blocking.
    */
   protected boolean skipPending;
   protected boolean delayBeforeStep;
   /**
    * Set by either error-dialog button; the loop thread then advances currentIndex, lowers
    * skipCount and clears it.
    */
   public boolean continueRequested;
   /** Whether a recording runs. */
   protected volatile boolean recording;
   /** The engine's last result. */
   protected EvaluateResult lastResult;

   protected AbstractSpeechController(Context context) {
      this.context = context;
      this.sessionId = UUID.randomUUID().toString();
      // Default pause between sentences.
      this.pauseMillis = 1000;
   }

   public void setAutoPlay(boolean autoPlay) {
      this.autoPlay = autoPlay;
   }

   public void setRepeatEnabled(boolean repeatEnabled) {
      this.repeatEnabled = repeatEnabled;
   }

   /**
    * Not cancelable, so the user must press one of the two buttons; both set continueRequested and
    * wake the loop thread, which then moves past the sentence.
    */
   public void showErrorDialog(BaseCallback callback) {
      PromptDialog dialog = new PromptDialog(this.context);
      dialog.setCancelable(false);
      dialog.setPositiveButton("反馈问题", new FeedbackClickListener(this, dialog, callback)).setNegativeButton("学习下一个", new NextClickListener(this, callback)).setMessage(StringIds.error_audio_file_not_exist).show();
   }

   /**
    * Registers this object as listener, so onStart, onError and onStop arrive here; engine stays
    * null until this runs, which finishEvaluate allows for.
    */
   protected void initEngine() {
      this.engine = new YZSEngine(this.context);
      this.engine.setEvaluateListener(this);
   }

   protected void skipSentence() {
      // The flag is set before notifying so the woken thread, or a later waitForPlay, sees the
      // skip.
      this.skipPending = true;
      this.notifyPlay();
   }

   /**
    * -4, used when a full text has finished, is not counted here.
    */
   public boolean isAborted() {
      return this.operateStatus == -3 || this.operateStatus == -1 || this.operateStatus == -2;
   }

   public void setRepeatCount(int repeatCount) {
      this.repeatCount = repeatCount;
   }

   public void setPauseMillis(int pauseMillis) {
      this.pauseMillis = pauseMillis;
   }

   public void showToast(int messageId) {
      this.handler.post(new ErrorToastTask(this, messageId));
   }

   /**
    * Returns on the first notify, on interrupt or on a spurious wake-up, so callers re-check state
    * afterwards. A skip or a stop (status 5) asked for before the wait returns at once.
    */
   public void waitForPlay() {
      CWLog.d("SpeechControler", "wait playWait：" + this.playWaiting);
      synchronized(this) {
         try {
            this.playWaiting = true;
            if(!this.skipPending && this.operateStatus != 5) {
               this.wait();
            }
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         this.playWaiting = false;
      }
   }

   /**
    * A notify sent while nobody waits is dropped; a skip or stop set before it is still seen by the
    * next waitForPlay.
    */
   public void notifyPlay() {
      CWLog.d("SpeechControler", "notify playWait：" + this.playWaiting);
      synchronized(this) {
         if(this.playWaiting) {
            this.notify();
         }

      }
   }

   /**
    * Null entries add nothing but still count in the divisor, and the result is truncated: scores
    * 80, 60 and null give 140 / 3 = 46.67, returned as 46. An empty list gives 0/0, NaN, which the
    * int cast turns into 0.
    */
   public int averageScore() {
      int size = this.answerRecorders.size();
      float total = 0.0F;
      Iterator<AnswerRecorder> iterator = this.answerRecorders.iterator();

      while(iterator.hasNext()) {
         AnswerRecorder recorder = iterator.next();
         if(recorder != null) {
            total += recorder.getScore();
         }
      }

      return (int)(total / size);
   }

   /**
    * Bands by score: under 20 weak (or a_level3), 20 to under 58 poor, 58 to under 70 fair, 70 to
    * under 80 good, otherwise great; e.g. 58 is fair and 80 is great.
    */
   protected void playScoreFeedback(float score) {
      this.operateStatus = 3;
      int soundRes;
      if(score < 20.0F) {
         this.playStatus = 5;
         if(this.levelThreeFlag) {
            soundRes = ExamStringIds.a_level3;
         } else {
            soundRes = WordTextNormalizer.getSoundResource(WordTextNormalizer.FEEDBACK_WEAK);
         }

         this.levelThreeFlag = false;
      } else if(score >= 20.0F && score < 58.0F) {
         this.playStatus = 5;
         soundRes = WordTextNormalizer.getSoundResource(WordTextNormalizer.FEEDBACK_POOR);
      } else if(score >= 58.0F && score < 70.0F) {
         this.playStatus = 5;
         soundRes = WordTextNormalizer.getSoundResource(WordTextNormalizer.FEEDBACK_FAIR);
      } else if(score >= 70.0F && score < 80.0F) {
         this.playStatus = 5;
         soundRes = WordTextNormalizer.getSoundResource(WordTextNormalizer.FEEDBACK_GOOD);
      } else {
         this.playStatus = 5;
         soundRes = WordTextNormalizer.getSoundResource(WordTextNormalizer.FEEDBACK_GREAT);
      }

      AudioPlayer.getInstance().play(soundRes, this.context, "pcm");
   }

   /**
    * Keeps the best attempt: with a stored 70, a new 65 changes nothing, while a new 70 or more
    * replaces score and sound URL. Feedback still plays with the new score. Returns null when
    * currentIndex is past the list.
    */
   public AnswerRecorder recordScore(int score, String soundUrl, boolean playFeedback) {
      CWLog.i("SpeechControler", "currentListenAndRepeatIndex:" + this.currentIndex + "     size:" + this.answerRecorders.size());
      AnswerRecorder recorder = null;
      if(this.currentIndex < this.answerRecorders.size()) {
         recorder = this.answerRecorders.get(this.currentIndex);
         if(recorder.getScore() <= score) {
            recorder.setScore(score);
            recorder.setSoundUrl(soundUrl);
         }

         CWLog.i("debug", "onEvaluated transcoding:" + recorder.getSoundUrl() + "    currentListenAndRepeatIndex:" + this.currentIndex);
      }

      if(playFeedback) {
         this.playScoreFeedback(score);
      }

      return recorder;
   }

   public void onInit(int code) {
   }

   /** Whether a recording runs; it cannot be paused then. */
   public boolean isRecording() {
      return this.recording;
   }

   /**
    * Engine callback when recording begins; isRecording reports true until an error or
    * finishEvaluate.
    */
   public void onStart() {
      this.recording = true;
   }

   public void onError(a_2 session, k error, d_2 errorType) {
      this.recording = false;
   }

   /** An engine failure ended this item's evaluation: nothing more comes from the recording. */
   void finishEvaluate() {
      this.recording = false;
      if (this.engine != null) {
         this.engine.cancel();
      }
   }

   /**
    * Every code ends with stopWithEmptyResult(-2), so onStop always receives a zero result and the
    * flow can continue.
    */
   public void onError(int errorCode) {
      CWLog.e("debug", "onError:" + errorCode);
      switch(errorCode) {
      // Codes 1 to 6 differ only in the log text; each shows evaluate_fail.
      case 1:
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:离线评测计算内存不足云之声错误码：" + errorCode, "");
         this.showToast(StringIds.evaluate_fail);
         this.stopWithEmptyResult(-2);
         break;
      case 2:
         this.showToast(StringIds.evaluate_fail);
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:文本单词超出离线词汇表云之声错误码：" + errorCode, "");
         this.stopWithEmptyResult(-2);
         break;
      case 3:
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:评测的单词不在词汇表中云之声错误码：" + errorCode, "");
         this.showToast(StringIds.evaluate_fail);
         this.stopWithEmptyResult(-2);
         break;
      case 4:
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:文本超出最大长度云之声错误码：" + errorCode, "");
         this.showToast(StringIds.evaluate_fail);
         this.stopWithEmptyResult(-2);
         break;
      case 5:
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:文本不能为空云之声错误码：" + errorCode, "");
         this.showToast(StringIds.evaluate_fail);
         this.stopWithEmptyResult(-2);
         break;
      case 6:
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:口语评测库已过期云之声错误码：" + errorCode, "");
         this.showToast(StringIds.evaluate_fail);
         this.stopWithEmptyResult(-2);
         break;
      case 7:
         this.showToast(StringIds.evaluate_audio_device);
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:麦克风没有声音，可能是没有录音权限云之声错误码：" + errorCode, "");
         // Status 5 is set before notifyPlay so the woken loop thread sees the stop and breaks out
         // instead of recording again.
         this.operateStatus = 5;
         this.notifyPlay();
         this.stopWithEmptyResult(-2);
         break;
      default:
         AppUtil.getInstance().log(2, "SENTENCE_SPEECH:未知错误  云之声错误码：" + errorCode, "");
         // Unknown codes re-initialize the engine library on the executor at top priority; the
         // outcome lands in ApiUrls.speechInitStatus.
         TaskExecutor.getInstance().execute(new EngineInitTask(this), Thread.MAX_PRIORITY);
         this.stopWithEmptyResult(-2);
      }
   }

   // Reports a zero score with no words so the flow can go on after an engine error.
   private void stopWithEmptyResult(int status) {
      EvaluateResult result = new EvaluateResult();
      result.setScore(0);
      result.setWords(new ArrayList<>());
      this.onStop(status, result);
   }
}
