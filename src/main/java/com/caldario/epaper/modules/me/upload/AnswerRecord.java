/*
 * Pairs an Answer with a timestamp, and equality compares only the answers' local work paths,
 * ignoring timestamps.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.epaper.modules.epaper.bean.Answer;

public class AnswerRecord {
	public Answer answer;
	public long timestamp;

	public AnswerRecord(Answer answer, long timestamp) {
		this.answer = answer;
		this.timestamp = timestamp;
	}

	@Override
	public boolean equals(Object o) {
		AnswerRecord another = ((AnswerRecord) o);
		// Records whose answer or path is null never match.
		if (answer != null && answer.getDoWorkLocalPath() != null && another.answer != null)
			return answer.getDoWorkLocalPath().equals(another.answer.getDoWorkLocalPath());
		else
			return false;
	}
}
