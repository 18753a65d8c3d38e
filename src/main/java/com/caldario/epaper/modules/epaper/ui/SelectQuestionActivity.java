/*
 * Lists a question per Boolean flag from the intent, using QuestionListAdapter. While the screen
 * is open it registers itself as ListenSpeakWorkActivity's static answerListener, so changes to
 * the answers replace the flags and refresh the list. Item clicks go to QuestionItemClickListener,
 * and the bottom button goes to CloseClickListener.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.widget.Button;
import android.widget.ListView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.adapter.QuestionListAdapter;
import com.caldario.epaper.modules.epaper.util.AnswerListener;
import com.caldario.mobilelib.ui.BaseActivity;

import java.util.List;

public class SelectQuestionActivity extends BaseActivity implements AnswerListener {

	private Button submitBtn;

	private ListView listView;
	
	List<Boolean> selectedFlags;

	private QuestionListAdapter adapter;

	@Override
	protected int setView() {
		return LayoutIds.select_question;
	}

	@Override
	protected void preCreate() {
		selectedFlags = (List<Boolean>) getIntent().getSerializableExtra(
				"INTENT_FLAG_OBJ_LIST");
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(ResourceIds.select_ques_lv);
		submitBtn = (Button) findViewById(ResourceIds.submit_btn_look_result);
	}

	@Override
	protected void initEvent() {
		setBackText("关闭");
		setTitleText(StringIds.please_select_question);
		submitBtn.setOnClickListener(new CloseClickListener(this));
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
	}

	@Override
	protected void init() {
		// Set in init and cleared in onDestroy, so the static field doesn't hold this activity
		// after it is destroyed. onDestroy clears it even if another instance has registered
		// since.
		ListenSpeakWorkActivity.answerListener = this;
		adapter = new QuestionListAdapter(this, selectedFlags);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenSpeakWorkActivity.answerListener = null;
	}
	
	@Override
	public void onAnswersChanged(List<Boolean> selectedFlags) {
		this.selectedFlags = selectedFlags;
		adapter.setList(selectedFlags);
	}

	@Override
	protected void loadData() {
	}

}
