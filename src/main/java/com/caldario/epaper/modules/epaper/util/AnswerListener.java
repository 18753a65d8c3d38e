package com.caldario.epaper.modules.epaper.util;

import java.util.List;

/**
 * 答案改变监听回调.
 * 
 */
public interface AnswerListener
{
	/**
	 * 答案改变监听.
	 * 
	 * @param list
	 *            每项为true表示有答案，为false表示没有答案.
	 */
	public void onAnswersChanged(List<Boolean> list);
}
