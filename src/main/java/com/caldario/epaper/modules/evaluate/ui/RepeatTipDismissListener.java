/*
 * Turns one help dialog into a two-step tip. When the first tip is dismissed, the same dialog is
 * reused: its image is moved to the top and swapped for the settings tip, and the dialog is shown
 * again. A help-tip flag keyed by the user's id is then stored as false.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.DeviceUtils;

/**
 * 提示框关闭后的监听
 * @className RepeatTipDismissListener
 *
 */
class RepeatTipDismissListener implements DialogInterface.OnDismissListener {

	final BaseSpeechActivity activity;
	final Dialog dialog;

	RepeatTipDismissListener(BaseSpeechActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dismissed) {
		ImageView imageView = (ImageView) dialog.findViewById(ResourceIds.tip_iv);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// 45 dp, converted to pixels for the current screen density.
		params.topMargin = DeviceUtils.dip2px(45.0F);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageView.setLayoutParams(params);
		imageView.setImageResource(DrawableIds.img_repeat_read_set_tips);
		// The listener is removed before show, so dismissing the second tip does not run this
		// listener again and reopen the dialog in a loop.
		dialog.setOnDismissListener(null);
		dialog.show();
		CWSys.setSharedBoolean(
				"SHARE_KEY_REPEAT_READ_HELP_TIP"
						+ activity.getUserInfoBase().getUserId(), false);
	}

}
