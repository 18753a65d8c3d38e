/*
 * Collects the recorded audio of repeat answers and opens the listening screen with them. On
 * success it prefixes each audio URL, appends it to the activity's shared pendingFiles list, and
 * builds a one-resource Module describing the answer. It then passes both to ActivityNavigator.
 * Either failure falls back to downloadWork for the same answer.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.bean.ModuleInfo;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

class RepeatAudioCallback extends BaseCallback {

	RepeatAudioCallback(StudyRecordActivity activity, String prefix, Answer answer) {
		this.activity = activity;
		this.prefix = prefix;
		this.answer = answer;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(Object data) {
		List<WorkAnswers<RepeatAnswerInfo>> answers = (List<WorkAnswers<RepeatAnswerInfo>>) data;
		// Answers from every WorkAnswers group are flattened in order, so groups of 2 and 3
		// answers add 5 paths. pendingFiles is not cleared here, so earlier entries stay at the
		// front.
		for (int i = 0; i < answers.size(); i++) {
			WorkAnswers<RepeatAnswerInfo> repeatAnswers = answers.get(i);
			List<RepeatAnswerInfo> answerList = repeatAnswers.getAnswers();
			for (int j = 0; j < answerList.size(); j++) {
				RepeatAnswerInfo info = answerList.get(j);
				activity.pendingFiles.add(prefix + info.getAudioUrl());
			}
		}

		// The Module is built by hand from the Answer's fields. The module id and cId go into the
		// ModuleInfo. The resource name, type and both version ids go into a single ModuleContent.
		Module module = new Module();
		ModuleInfo moduleInfo = new ModuleInfo();
		moduleInfo.setModuleId(answer.getModuleId());
		moduleInfo.setcId(answer.getcId());
		module.setModuleInfo(moduleInfo);

		ModuleContent content = new ModuleContent();
		content.setResourceName(answer.getResourceName());
		content.setResourceType(answer.getResourceType());
		content.setVersionId(answer.getVersionId());
		content.setParentVersionId(answer.getParentVersionId());
		
		ArrayList<ModuleContent> contentList = new ArrayList<ModuleContent>();
		contentList.add(content);
		module.setResourceList(contentList);

		ActivityNavigator.openTheHearingWithList(StringIds.go_back, activity, module,
				activity.pendingFiles);
	}

	@Override
	public void failed(Object data) {
		activity.downloadWork(answer);
	}

	@Override
	public void failed(int errorCode, Object data) {
		activity.downloadWork(answer);
	}

	final StudyRecordActivity activity;

	final String prefix;

	final Answer answer;
}
