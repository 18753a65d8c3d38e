/*
 * Chains the bookcase tips in one dialog: each dismissal shows the same dialog again with the next
 * image. The fragment's secondTipShown flag tells which step comes next.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldario.epaper.DrawableIds;
import com.caldario.libs.utils.CWSys;

class TipDismissListener implements DialogInterface.OnDismissListener {

	final BookcaseFragment fragment;
	
	final ImageView imageView;
	
	final Dialog dialog;
	
	final String sharedKey;

	TipDismissListener(BookcaseFragment fragment,
			ImageView imageView, Dialog dialog, String sharedKey) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.dialog = dialog;
		this.sharedKey = sharedKey;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// First dismissal: shows the second image, sets the flag and stores false under sharedKey.
		if(!fragment.secondTipShown){
			fragment.secondTipShown = true;
			imageView.setImageResource(DrawableIds.bookcase_tip2);
			this.dialog.show();
			CWSys.setSharedBoolean(sharedKey, false);
		} else {
			// Second dismissal: centres the third image at full width and removes this listener
			// before showing the dialog again, so the next dismissal ends the chain.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageView.setLayoutParams(lp);
			imageView.setImageResource(DrawableIds.bookcase_tip3);
			this.dialog.setOnDismissListener(null);
			this.dialog.show();
		}
	}

}
