package com.caldario.epaper.modules.epaper.util;

/**
 * 答题流程步骤
 *
 */
public enum ExamState
{
	/**
	 * Reordering these constants changes their ordinal values.
	 */
	START,  // 初始化
	BIG_QUESTION_STEM,  // 大题型题干页面 
	LOOK_SMALL_QUESTION,  // 查看小题
	SMALL_QUESTION_STEM, // 小题型题干页面
	READY_SMALL_QUESTION, // 准备回答小题
	LOOK_CHILD_QUESTION, // 查看子小题
	CHILD_QUESTION_STEM, // 子小题题干页面
	READY_CHILD_QUESTION, // 准备回答子小题
	ANSWER,  // 回答
	END_AUDIO,  // 播放最后音频
	END
}
