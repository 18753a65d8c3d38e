/*
 * Shows parts of a study record as simple dialogs with one back button. The teacher's remark is
 * shown at once from the Answer. The wrong questions are fetched from MeDao by the answer's work
 * id while the screen's progress bar shows, and every outcome hides the bar before showing a
 * dialog or an error toast. Both paths end in show, which builds the CWDialog.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.me.bean.WrongQuestion;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.CWDialog;

import java.util.List;

/**
 * What a study record shows in a dialog: the teacher's remark, and the questions answered
 * wrongly (from the server's analysis of the work).
 */
public final class RecordDialogs {
    private RecordDialogs() {
    }

    public static void showTeacherRemark(Activity activity, int backText, Answer answer) {
        show(activity, activity.getString(StringIds.teacher_remark), answer.getComment(), backText);
    }

    public static void showWrongQuestions(final Activity activity, final int backText, Answer answer) {
        // The cast requires the passed activity to be a BaseActivity; any other Activity throws
        // ClassCastException here, before any request is made.
        final BaseActivity screen = (BaseActivity) activity;
        screen.showMiddleProgressBar(screen.getTitleText());
        MeDao.getInstance().getMyWrongQuestion(answer.getDoWorkId(), new BaseCallback() {
            @Override
            public void success(Object data) {
                screen.hideMiddleProgressBar();
                List<WrongQuestion> questions = (List<WrongQuestion>) data;
                // Entries are separated by a blank line: the separator is added before every entry
                // except the first.
                StringBuilder text = new StringBuilder();
                if (questions != null) {
                    for (WrongQuestion question : questions) {
                        if (text.length() > 0) {
                            text.append("\n\n");
                        }
                        text.append(activity.getString(StringIds.wrong_question_item, question.getQuestionNo(),
                                question.getUserAnswer(), question.getRefAnswer(), question.getAnalysis()));
                    }
                }
                // An empty text, from a null list or a list with no entries, shows the
                // no_wrong_question message instead.
                show(activity, activity.getString(StringIds.my_wrong_question),
                        text.length() == 0 ? activity.getString(StringIds.no_wrong_question) : text.toString(), backText);
            }

            @Override
            public void failed(Object data) {
                screen.hideMiddleProgressBar();
                screen.showToastError(StringIds.connect_disable);
            }

            @Override
            public void failed(int code, Object data) {
                screen.hideMiddleProgressBar();
                screen.showToastError(String.valueOf(data));
            }
        });
    }

    private static void show(Activity activity, String title, String message, int backText) {
        CWDialog dialog = new CWDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(backText, null);
        dialog.show();
    }
}
