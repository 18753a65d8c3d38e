/*
 * Shows the about screen: the installed app's version name and a description that includes the app
 * name. The agreement and declaration rows share one click listener. init fills both text fields
 * inside a single try block, so if the package lookup fails, neither the version nor the
 * description is set.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.epaper.R;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;
import com.caldario.mobilelib.ui.BaseActivity;

public class AboutActivity extends BaseActivity{
	private TextView versionText;
	private TextView descText;
	private ViewGroup agreementView;
	private ViewGroup declarationView;

	/**
	 * One listener instance serves both clickable rows, so it must tell them apart by the clicked
	 * view.
	 */
	private AvertRepeatOnClickListener clickListener = new AboutClickListener(this);
	
	@Override
	protected int setView() {
		return R.layout.activity_about;
	}

	@Override
	protected void findViews() {
		versionText = (TextView) findViewById(R.id.activity_about_version_tv);
		descText = (TextView) findViewById(R.id.aboutDesc);
		agreementView = (ViewGroup) findViewById(R.id.about_agreement);
		declarationView = (ViewGroup) findViewById(R.id.about_declaration);
	}

	@Override
	protected void initEvent() {
		agreementView.setOnClickListener(clickListener);
		declarationView.setOnClickListener(clickListener);
	}

	@Override
	protected void init() {
		setTitleText(R.string.about_app);
		try {
			// The version name comes from this app's own package info with no flags. It is
			// formatted into the version string resource.
			versionText.setText(getString(R.string.version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
			descText.setText(getString(R.string.about_desc, getString(R.string.app_name)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadData() {
	}

}
