/*
 * Browser screen that registers itself as its own browser event listener and, when the browser
 * closes, asks the user to confirm ending the online service in an OK/cancel dialog.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.ui.BrowserActivity;
import com.caldario.mobilelib.ui.BrowserEventListener;
import com.caldario.mobilelib.widget.CWDialog;

public class OnlineServiceActivity extends BrowserActivity implements BrowserEventListener {

	@Override
	public void preCreate() {
		super.preCreate();
		
		setBrowserEventListener(this);
	}
	
	@Override
	public void onOpen() {

	}
	
	@Override
	public void onClose() {
		CWDialog dialog = new CWDialog(OnlineServiceActivity.this);
		dialog.setMessage(StringIds.confirm_end_online_service);
		dialog.setCancelable(true);
		dialog.setPositiveButton(android.R.string.ok, new EndServiceConfirmListener(this))
				.setNegativeButton(android.R.string.cancel, new EndServiceCancelListener(this)).show();
	}
}
