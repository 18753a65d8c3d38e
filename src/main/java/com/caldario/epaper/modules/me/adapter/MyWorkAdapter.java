/*
 * Feeds an ExpandableListView with homework: each MyWork is a group and each of its WorkContents
 * is a child. getGroupView and getChildView inflate a row only when no recycled view is given, and
 * they keep its views in a holder stored as the tag. They then hand the holder to bindGroup or
 * bindChild, which set every view's state on each call so that recycled rows carry nothing over.
 * The activity supplies inflation, resources and strings. Clicks go to WorkActionListener and
 * MessageClickListener, each built with this adapter.
 */
package com.caldario.epaper.modules.me.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldario.epaper.ArrayIds;
import com.caldario.epaper.ColorRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.MyWork;
import com.caldario.epaper.modules.me.bean.RequirementContent;
import com.caldario.epaper.modules.me.bean.WorkContents;
import com.caldario.epaper.modules.me.ui.MyWorkActionListener;
import com.caldario.epaper.modules.me.ui.MyWorkFragment;
import com.caldario.epaper.modules.me.upload.PasswordValidator;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.DateFormat;
import com.google.gson.Gson;

import java.util.List;

/**
 * 我的作业的适配器
 * 
 */
public class MyWorkAdapter extends BaseExpandableListAdapter {
	MyWorkActionListener actionListener;
	Activity activity;
	/**
	 * Held by reference, not copied, so changes the caller makes show after notifyDataSetChanged.
	 * It must be non-null, because every group method indexes it directly.
	 */
	private List<MyWork> works;

	/**
	 * 构造函数
	 */
	public MyWorkAdapter(Activity activity,
			MyWorkActionListener actionListener, List<MyWork> works) {
		this.activity = activity;
		this.actionListener = actionListener;
		this.works = works;
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		return works.size();
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each work's content list must be non-null as well.
		return works.get(groupPosition).getWorkContents().size();
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return works.get(groupPosition);
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return works.get(groupPosition).getWorkContents().get(childPosition);
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean,
	 *      android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		WorkGroupHolder holder;
		// Inflated with a null parent, so the layout_ params of the item's root are not applied
		// from the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					LayoutIds.item_my_work_group_layout, null);
			holder = new WorkGroupHolder(this);
			holder.timeTv = (TextView) convertView
					.findViewById(ResourceIds.item_my_group_time_tv);
			holder.canceledView = convertView
					.findViewById(ResourceIds.item_my_message_group_canceled_tv);
			holder.msgIv = (ImageView) convertView
					.findViewById(ResourceIds.item_my_group_msg_tv);
			holder.spaceView = convertView.findViewById(ResourceIds.item_my_group_space);
			convertView.setTag(holder);
		} else {
			holder = (WorkGroupHolder) convertView.getTag();
		}
		// The spacer above a group is hidden only for the first group, so the list has no gap at
		// the top.
		holder.spaceView.setVisibility((groupPosition == 0 ? View.GONE : View.VISIBLE));

		bindGroup(groupPosition, holder);

		return convertView;
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
	 *      android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		WorkChildHolder holder;
		if (convertView == null) {
			// View.inflate with a null root behaves the same way as the group inflation.
			convertView = View.inflate(activity,
					LayoutIds.item_my_work_child_layout, null);
			holder = new WorkChildHolder(this);
			holder.canceledView = convertView.findViewById(ResourceIds.tv_do_canceled);
			holder.nameTv = (TextView) convertView
					.findViewById(ResourceIds.item_my_work_child_name_tv);
			holder.modeTv = (TextView) convertView
					.findViewById(ResourceIds.item_my_work_child_repeat_mode);
			holder.repeatCountBar = (RatingBar) convertView
					.findViewById(ResourceIds.item_my_work_child_repeat_count);
			holder.remarkTv = (TextView) convertView
					.findViewById(ResourceIds.item_my_work_child_remark);
			holder.scoreTv = (TextView) convertView
					.findViewById(ResourceIds.item_my_work_child_score);
			holder.downloadStatusTv = (TextView) convertView
					.findViewById(ResourceIds.item_my_work_download_status);
			holder.btnView = convertView.findViewById(ResourceIds.item_my_work_btn_view);
			holder.repeatAudioBtn = (Button) convertView
					.findViewById(ResourceIds.item_my_work_repeat_audio);
			holder.repeatAgainBtn = (Button) convertView
					.findViewById(ResourceIds.item_my_work_repeat_again);
			convertView.setTag(holder);
		} else {
			holder = (WorkChildHolder) convertView.getTag();
		}

		bindChild(groupPosition, childPosition, holder);
		return convertView;
	}

	/**
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 绑定组数据
	 * 
	 * @param groupPosition
	 * @param holder
	 */
	private void bindGroup(int groupPosition, WorkGroupHolder holder) {
		MyWork work = works.get(groupPosition);
		boolean isHasSubmit = false;
		// A work counts as submitted if any content has a doWorkId that is neither empty nor "0".
		// For example, the ids "", "0" and "125" give true at the third and stop the loop there.
		for (WorkContents contents : work.getWorkContents()) {
			if (!(TextUtils.isEmpty(contents.getDoWorkId())) && !("0".equals(contents.getDoWorkId()))) {
				isHasSubmit = true;
				break;
			}
		}
		// The group mark shows only for a deleted work (isDel 1) that has no submission. When a
		// submission exists, bindChild shows the mark on the children instead.
		holder.canceledView.setVisibility(work.getIsDel() == 1 && !isHasSubmit ? View.VISIBLE : View.GONE);
		String message = work.getWorkMessage();
		holder.msgIv.setVisibility(TextUtils.isEmpty(message) ? View.INVISIBLE : View.VISIBLE);
		// A new listener is set on every bind, even when the icon is invisible, so a recycled row
		// always holds this group's message.
		holder.msgIv.setOnClickListener(new MessageClickListener(this, message));
		// publishDate is treated as seconds. The cast to long comes before the multiply by 1000,
		// which avoids int overflow: 1,500,000,000 becomes 1,500,000,000,000 ms.
		holder.timeTv.setText(DateFormat.getDateString((long) work.getPublishDate() * 1000));
	}

	/**
	 * 绑定子项数据
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @param holder
	 */
	private void bindChild(int groupPosition, int childPosition,
			WorkChildHolder holder) {
		MyWork work = works.get(groupPosition);
		WorkContents contents = work.getWorkContents().get(childPosition);
		// 1.标题
		if (TextUtils.isEmpty(contents.getResourceName())) {
			holder.nameTv.setVisibility(View.GONE);
		} else {
			holder.nameTv.setVisibility(View.VISIBLE);
			holder.nameTv.setText(contents.getResourceName());
		}
		// 2.已撤销且有提交记录时显示撤销文字
		boolean isHasSubmit = false;
		// The same submitted test as in bindGroup, computed again for each child of the work.
		for (WorkContents content : work.getWorkContents()) {
			if (!(TextUtils.isEmpty(content.getDoWorkId())) && !("0".equals(content.getDoWorkId()))) {
				isHasSubmit = true;
				break;
			}
		}
		// This is the opposite of the group condition: a deleted and submitted work shows the mark
		// on every child. A canceled work therefore shows it either on the group or on its
		// children, never on both.
		holder.canceledView.setVisibility((work.getIsDel() == 1 && isHasSubmit) ? View.VISIBLE 
				: View.GONE);
		
		// Buttons show only for checked contents, but their listener below is set either way.
		holder.btnView.setVisibility(contents.isCheck() ? View.VISIBLE : View.GONE);
		// One listener handles both buttons for this work and content. It is set on every bind, so
		// a recycled row never keeps another content's listener.
		WorkActionListener actionListener = new WorkActionListener(this,
				work, contents);
		holder.repeatAudioBtn.setOnClickListener(actionListener);
		holder.repeatAgainBtn.setOnClickListener(actionListener);

		// 3.1交卷后要显示分数
		if (contents.getSubmitCount() > 0) {
			// 分数
			SpannableString spanString = new SpannableString(PasswordValidator.formatScore(contents
					.getActualScore()) + "分");
			// Both spans cover every character except the last, so the number is coloured and 1.5
			// times larger while the trailing 分 keeps the default style. If formatScore gives
			// "85", the text "85分" has length 3 and the spans run from 0 to 2, end exclusive.
			spanString.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(
							ColorRes.item_child_title_font)), 0,
					spanString.length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new RelativeSizeSpan(1.5f), 0,
					spanString.length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.scoreTv.setText(spanString);
			holder.scoreTv.setVisibility(View.VISIBLE);
		} else {
			holder.scoreTv.setVisibility(View.GONE);
		}

		// Waiting and loading both show downloading; paused, failed and unzipping show their own label; any other status hides it.
		switch (contents.getDownloadStatus()) {
		case DownloadInfo.STATUS_WAITING:
		case DownloadInfo.STATUS_LOADING:
			holder.downloadStatusTv.setVisibility(View.VISIBLE);
			holder.downloadStatusTv.setText(StringIds.download_ing);
			break;
		case DownloadInfo.STATUS_PAUSED:
			holder.downloadStatusTv.setVisibility(View.VISIBLE);
			holder.downloadStatusTv.setText(StringIds.download_pause);
			break;
		case DownloadInfo.STATUS_FAILED:
			holder.downloadStatusTv.setVisibility(View.VISIBLE);
			holder.downloadStatusTv.setText(StringIds.download_fail);
			break;
		case DownloadInfo.STATUS_UNZIPPING:
			holder.downloadStatusTv.setVisibility(View.VISIBLE);
			holder.downloadStatusTv.setText(StringIds.unziping);
			break;
		default:
			holder.downloadStatusTv.setVisibility(View.GONE);
			break;
		}

		// 老师点评
		String teacherComment = contents.getCommentContent();
		// TextUtils.isEmpty treats null as empty, so a missing comment also hides the remark line.
		if (TextUtils.isEmpty(teacherComment)) {
			holder.remarkTv.setVisibility(View.GONE);
		} else {
			holder.remarkTv.setVisibility(View.VISIBLE);
			holder.remarkTv.setText("老师点评：" + teacherComment);
		}

		// 3. 不同的模型要显示不同的一些文字
		// 模块10显示要求评分等级和跟读遍数，模块15显示题目数量
		if (contents.getModuleId() == 10) {
			// The requirement is a JSON string parsed with Gson on every bind. Gson throws on
			// malformed JSON, and that is not caught here. An empty string or a null parse result
			// hides both the mode label and the rating bar.
			String requirementContentStr = contents.getRequirementContent();
			if (!TextUtils.isEmpty(requirementContentStr)) {
				RequirementContent requirementContent = new Gson().fromJson(
						requirementContentStr, RequirementContent.class);
				if (requirementContent != null) {
					int speekingType = requirementContent.getSpeekingtype();
					// A negative speekingType hides the mode label. A value of 0 or more indexes
					// the option array, so it must be below that array's length.
					if (speekingType >= 0) {
						holder.modeTv.setVisibility(View.VISIBLE);
						int id = ArrayIds.word_speek_type_options;
						// Sentence options apply only to the sentence resource type.
						// getResourceType() must be non-null here.
						if (contents.getResourceType().equals(
								MyWorkFragment.SENTENCE_TYPE)) {
							id = ArrayIds.sentence_speek_type_options;
						}
						// For example, speekingType 1 shows the second string of the chosen array
						// followed by "：".
						String[] speechString = activity.getResources()
								.getStringArray(id);
						holder.modeTv
								.setText(speechString[speekingType] + "：");
					} else {
						holder.modeTv.setVisibility(View.GONE);
					}
					holder.repeatCountBar.setVisibility(View.VISIBLE);
					// The star count is the required read count and the rating is the number of
					// submissions so far. For example, readtimes 3 with submitCount 2 shows two of
					// three stars filled.
					holder.repeatCountBar.setNumStars(requirementContent.getReadtimes());
					holder.repeatCountBar.setRating(contents.getSubmitCount());
				} else {
					holder.modeTv.setVisibility(View.GONE);
					holder.repeatCountBar.setVisibility(View.GONE);
				}
			} else {
				holder.modeTv.setVisibility(View.GONE);
				holder.repeatCountBar.setVisibility(View.GONE);
			}
		} else if (contents.getModuleId() == 15) {
			// checkedResource is a comma-separated list, and its piece count is the number of big
			// questions shown. For example, "a,b,c" gives 3. split drops trailing empty pieces, so
			// "a,b," gives 2.
			if (!TextUtils.isEmpty(contents.getCheckedResource())) {
				holder.modeTv.setVisibility(View.VISIBLE);
				String[] content = contents.getCheckedResource().split(",");
				int contentNum = 0;
				if (content != null) {
					contentNum = content.length;
				}
				holder.modeTv.setText(activity.getString(
						StringIds.total_big_question, contentNum));
				holder.repeatCountBar.setVisibility(View.GONE);
			} else {
				holder.modeTv.setVisibility(View.GONE);
				holder.repeatCountBar.setVisibility(View.GONE);
			}
		} else {
			// Other modules show neither the label nor the bar. Every branch sets both views, so a
			// row recycled from module 10 or 15 is reset.
			holder.modeTv.setVisibility(View.GONE);
			holder.repeatCountBar.setVisibility(View.GONE);
		}
	}
}
