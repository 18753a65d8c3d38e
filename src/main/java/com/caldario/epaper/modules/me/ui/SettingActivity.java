/*
 * Settings screen that links its rows and the logout button to one click listener and shows the
 * app version and the cache size. init prepares the clean-cache option dialog and reads the
 * version name from the package manager. loadData then measures the cache directory as a
 * background task. checkUpdate and showLogoutDialog open their flows and pass results to small
 * callback classes that hold this activity.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.util.AppConfig;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.utils.UpgradeChecker;
import com.caldario.mobilelib.widget.ConfirmDialog;
import com.caldario.mobilelib.widget.OptionMenuDialog;
import com.caldario.mobilelib.widget.switchbutton.SwitchButton;

import java.io.File;
import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

	private ViewGroup modifyPasswordItem;
	private ViewGroup readItem;
	private ViewGroup cleanCacheItem;
	private ViewGroup aboutItem;
	private ViewGroup autoDownItem;
	private ViewGroup updateItem;
	private ViewGroup faqItem;
	private ViewGroup onlineServiceItem;
	private ViewGroup phoneItem;
	private Button logoutButton;
	OptionMenuDialog optionsDialog;
	private SwitchButton autoDownSwitch;
	TextView cacheSizeText;
	private TextView versionText;
	ProgressBar updateProgress;

	float cacheSizeMb;
	/**
	 * The cache location comes from the base resource directory, and the File is created once when
	 * the activity is built, not for each measurement.
	 */
	String cachePath = ResourcePaths.getBaseDir();
	File cacheDir = new File(cachePath);

	/**
	 * A single instance serves all nine clickable views wired in initEvent, so it has to tell them
	 * apart by the view it receives.
	 */
	private AvertRepeatOnClickListener clickListener = new SettingClickListener(this);

	@Override
	protected int setView() {
		return LayoutIds.activity_setting;
	}

	@Override
	protected void findViews() {
		modifyPasswordItem = (ViewGroup) findViewById(ResourceIds.setting_modify_password);
		readItem = (ViewGroup) findViewById(ResourceIds.setting_read);
		cleanCacheItem = (ViewGroup) findViewById(ResourceIds.ly_cleancache);
		aboutItem = (ViewGroup) findViewById(ResourceIds.ly_about);
		logoutButton = (Button) findViewById(ResourceIds.lylogout);
		autoDownItem = (ViewGroup) findViewById(ResourceIds.ly_auto_down_res);
		phoneItem = (ViewGroup) findViewById(ResourceIds.ly_phone);
		updateItem = (ViewGroup) findViewById(ResourceIds.ly_version_update);
		faqItem = (ViewGroup) findViewById(ResourceIds.ly_faq);
		onlineServiceItem = (ViewGroup) findViewById(ResourceIds.setting_online_service_rl);
		updateProgress = (ProgressBar) findViewById(ResourceIds.set_update_pro);
		autoDownSwitch = (SwitchButton) findViewById(ResourceIds.sb_auto_down_res);
		cacheSizeText = (TextView) findViewById(ResourceIds.tv_number);
		versionText = (TextView) findViewById(ResourceIds.activity_setting_version);
	}

	@Override
	protected void initEvent() {
		modifyPasswordItem.setOnClickListener(clickListener);
		readItem.setOnClickListener(clickListener);
		cleanCacheItem.setOnClickListener(clickListener);
		aboutItem.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		updateItem.setOnClickListener(clickListener);
		faqItem.setOnClickListener(clickListener);
		onlineServiceItem.setOnClickListener(clickListener);
		phoneItem.setOnClickListener(clickListener);
	}

	@Override
	protected void init() {
		setTitleText(StringIds.setting);
		initCacheDialog();
		// Looks up this app's own package; the catch only logs, which leaves the version text as
		// the layout set it.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionText.setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadData() {
		loadCacheSize();
	}

	/**
	 * Items and listeners are matched by position: the first item, the clean-cache confirmation,
	 * gets the clear listener, and the second, cancel, gets the dismiss listener, so both lists
	 * must keep the same order.
	 */
	private void initCacheDialog() {
		optionsDialog = new OptionMenuDialog(
				SettingActivity.this);
		optionsDialog.setPrimaryColor(getResources().getColor(ColorRes.green));
		optionsDialog.setSecondaryColor(getResources().getColor(ColorRes.gray));

		ArrayList<String> values = new ArrayList<String>();
		values.add(getResources().getString(StringIds.sure_clean_cache));
		values.add(getResources().getString(android.R.string.cancel));
		optionsDialog.setItems(values);

		ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
		View.OnClickListener clearListener = new ClearCacheClickListener(this);
		View.OnClickListener dismissListener = new DismissClickListener(this);
		listeners.add(clearListener);
		listeners.add(dismissListener);
		optionsDialog.setListeners(listeners);
	}

	/**
	 * The progress bar also serves as a busy flag: while it is visible, a second tap starts no new
	 * check. The bar is shown before the checker starts, and nothing in this method hides it
	 * again.
	 */
	final void checkUpdate() {
		if (updateProgress.getVisibility() != View.VISIBLE) {
			updateProgress.setVisibility(View.VISIBLE);
			// The upgrade URL comes from AppConfig, and the result goes to SettingUpdateCallback
			// with this activity.
			new UpgradeChecker(
					this, AppConfig.getUpgradeUrl(), new SettingUpdateCallback(this))
					.check(false);
		}
	}

	final void showLogoutDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, false,
				false);
		dialog.setTitle(StringIds.tips);
		dialog.setTitleColor(0xFF000000);
		// The prompt text is set at size 16 in opaque black, the same colour as the title set
		// above.
		dialog.setStyledMessage("退出登录？", 16, 0xFF000000);
		dialog.setPositiveButton(android.R.string.ok,
				new LogoutDialogListener(this, dialog));
		dialog.setNegativeButton(android.R.string.cancel,
				new DismissDialogListener(this));
		dialog.show();
	}

	private void loadCacheSize() {
		// Submits a cache size calculation to the shared executor at the highest priority.
		TaskExecutor.getInstance().execute(
				new CacheSizeCalculator(this), Thread.MAX_PRIORITY);
	}

}
