/*
 * Lists a student's answer records as ListView rows, each showing the answer name, a score, a
 * remark icon, and either an upload progress ring or a right arrow. getView takes the Answer at
 * the position and sets score visibility from its module id, work status and submit status. It
 * then styles the name in one of three ways. An answer at status 101 gets the default colour. An
 * answer at status 100 is looked up in the AnswerUploader pending queue to show its progress. Any
 * other answer is shown in red with its log text appended. When a sending answer is no longer in
 * the queue, the row sets its submit status to 1, so later binds show it as failed.
 */
package com.caldario.epaper.modules.me.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.me.ui.StudyRecordActivity;
import com.caldario.epaper.modules.me.upload.AnswerRecord;
import com.caldario.epaper.modules.me.upload.AnswerUploader;
import com.caldario.epaper.modules.me.upload.PasswordValidator;
import com.caldario.epaper.util.download.ProgressCircle;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.List;

public class StudyRecordAdapter extends BaseAdapter {

	private StudyRecordActivity activity;

	private List<Answer> answers;

	public StudyRecordAdapter(StudyRecordActivity activity,
			List<Answer> answers) {
		super();
		this.answers = answers;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return answers == null ? 0 : answers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise an out-of-range position throws from
		// List.get.
		return (answers == null || answers.isEmpty()) ? null : answers
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled one is passed in. Every branch below sets
		// each view's visibility and text, so a recycled row keeps nothing from its last answer.
		if (convertView == null) {
			convertView = View.inflate(activity,
					LayoutIds.item_my_study_record, null);
		}
		ImageView iv_my_work_item_remark = (ImageView) ViewHolder.get(convertView,
				ResourceIds.my_work_item_remark);
		TextView tv_my_work_item_name = (TextView) ViewHolder.get(convertView,
				ResourceIds.my_work_item_name);
		ProgressCircle progressCircle = (ProgressCircle) ViewHolder.get(convertView,
				ResourceIds.progress_circle);
		// Set on every bind, so a recycled row never shows the arrow form of the circle.
		progressCircle.setIsArrow(false);
		TextView tv_my_work_item_score = (TextView) ViewHolder.get(convertView,
				ResourceIds.my_work_item_score);
		ImageView iv_arrow_right = (ImageView) ViewHolder.get(convertView,
				ResourceIds.iv_arrow_right);

		Answer answer = (Answer) getItem(position);
		int submitStatus = answer.getSubmitStatus();
		int moduleId = answer.getModuleId();
		// Module 5 shows the score only at work status 4; module 15 with submit status 4 hides it;
		// every other case shows the formatted actual score plus 分. Example: module 5 at work
		// status 3 hides the score.
		if (moduleId == 5) {
			if (answer.getWorkStatus() == 4) {
				tv_my_work_item_score.setVisibility(View.VISIBLE);
				tv_my_work_item_score.setText(PasswordValidator.formatScore(answer
						.getActualScore()) + "分");
			} else {
				tv_my_work_item_score.setVisibility(View.GONE);
			}
		} else if (moduleId == 15 && submitStatus == 4) {
			tv_my_work_item_score.setVisibility(View.GONE);
		} else {
			tv_my_work_item_score.setVisibility(View.VISIBLE);
			tv_my_work_item_score.setText(PasswordValidator.formatScore(answer.getActualScore()) + "分");
		}
		// Module 5 at work status 8 skips the submitted style even when the submit status is 101.
		// Since 101 is not 100, such a row falls to the last branch and shows a red name with its
		// log.
		boolean hasNewCorrects = answer.getWorkStatus() == 8
				&& answer.getModuleId() == 5;
		if (!hasNewCorrects && submitStatus == 101) {/*状态：提交成功*/

			progressCircle.setVisibility(View.GONE);
			iv_arrow_right.setVisibility(View.VISIBLE);

			tv_my_work_item_name
					.setTextColor(activity.getResources().getColor(
							ColorRes.default_text_color));

			tv_my_work_item_name.setText(answer.getResourceName());

		} else if (submitStatus == 100) {
			/*正在提交中 */
			AnswerRecord target = AnswerUploader.getInstance().findTask(
					new AnswerRecord(answer, 0L));

			// The answer is marked sending but no longer tracked, so the row shows the failed
			// style and stores status 1 on this Answer. Later binds then take the last branch
			// directly.
			if (null == target) {
				/*队列中不存在*/
				tv_my_work_item_name.setTextColor(activity.getResources()
						.getColor(ColorRes.red));
				tv_my_work_item_name.setText(answer.getResourceName());
				appendLogInfo(tv_my_work_item_name, answer.getLogInfo());
				progressCircle.setVisibility(View.GONE);
				iv_arrow_right.setVisibility(View.VISIBLE);
				answer.setSubmitStatus(1);
			} else {
				// Progress is held as a 0–100 percentage and the circle takes a fraction, e.g. 45
				// becomes 0.45.
				progressCircle.setProgress(target.answer.getProgress() / 100f);
				progressCircle.setVisibility(View.VISIBLE);
				iv_arrow_right.setVisibility(View.GONE);

				tv_my_work_item_name.setTextColor(activity.getResources()
						.getColor(ColorRes.default_text_color));
				tv_my_work_item_name.setText(answer.getResourceName());
			}
		} else {
			tv_my_work_item_name.setTextColor(activity.getResources().getColor(
					ColorRes.red));
			tv_my_work_item_name.setText(answer.getResourceName());
			appendLogInfo(tv_my_work_item_name, answer.getLogInfo());
			progressCircle.setVisibility(View.GONE);
			iv_arrow_right.setVisibility(View.VISIBLE);
		}

		// INVISIBLE keeps the icon's space reserved when the answer has no comment.
		iv_my_work_item_remark
				.setVisibility(TextUtils.isEmpty(answer.getComment()) ? View.INVISIBLE
						: View.VISIBLE);
		return convertView;
	}

	/**
	 * Adds the log on a new line at 70% of the text size. Call it after setText, because setText
	 * replaces the appended part. A record with no log, such as one left sending by a closed app,
	 * gets nothing.
	 */
	private void appendLogInfo(TextView text,String log_info){
		if (TextUtils.isEmpty(log_info)) {
			return;
		}
		text.append("\n");
		SpannableString span = new SpannableString(log_info);
		// EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge out of the smaller size.
		span.setSpan(new RelativeSizeSpan(0.7f), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.append(span);
	}
}
