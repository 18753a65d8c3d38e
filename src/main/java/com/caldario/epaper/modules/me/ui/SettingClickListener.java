/*
 * Single click handler for the settings rows, dispatching on the clicked view's id. Depending on
 * the id, it opens the password, reading, about, FAQ or online service screens. It can also show
 * the cache options dialog or the logout dialog, check for updates, or start the dialer. Ids not
 * listed are ignored.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

class SettingClickListener extends AvertRepeatOnClickListener {

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.setting_modify_password) {
			MeNavigator.openModifyPassword(StringIds.go_back, activity);

		} else if (id == ResourceIds.setting_read) {
			MeNavigator.openReadSetting(activity, StringIds.go_back, false);

		} else if (id == ResourceIds.ly_cleancache) {
			// ClearCacheClickListener and DismissClickListener each dismiss this dialog when they
			// run.
			activity.optionsDialog.show();

		} else if (id == ResourceIds.ly_version_update) {
			activity.checkUpdate();

		} else if (id == ResourceIds.ly_phone) {
			// ACTION_DIAL only fills the dialer with the service_phone number. The user still
			// places the call.
			Intent localIntent = new Intent(Intent.ACTION_DIAL);
			localIntent.setData(Uri.parse("tel:"
					+ activity.getString(StringIds.service_phone)));
			localIntent.putExtra("INTENT_FLAG_SOURCE", true);
			activity.startActivity(localIntent);

		} else if (id == ResourceIds.lylogout) {
			activity.showLogoutDialog();

		} else if (id == ResourceIds.ly_about) {
			MeNavigator.openAbout(activity);

		} else if (id == ResourceIds.ly_faq) {
			MeNavigator.openWebPage(
					activity,
					StringIds.go_back,
					activity.getString(StringIds.faq_url), 
					activity.getString(StringIds.faq));
			
		} else if (id == ResourceIds.setting_online_service_rl) {
			// The online service screen receives an empty string as its third argument.
			MeNavigator.openOnlineService(
					activity,
					StringIds.go_back,
					"",
					activity.getString(StringIds.online_service));
		}
	}

	final SettingActivity activity;
}
