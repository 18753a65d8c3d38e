/*
 * Lists services for sale using the application's cached service list, and hands item and button
 * taps to helper listeners. init fills the adapter from the application at once. loadData then
 * shows a progress bar and asks CacheManager for the list stored under a fixed key. The
 * package-private methods send MeDao requests for the full list, for opening a trial and for
 * service details, each with a callback object that holds this activity.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.adapter.ServicesOnSaleAdapter;
import com.caldario.epaper.modules.me.adapter.ServiceClickListener;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.bean.UserInfoBase;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.CWDialog;

import java.util.ArrayList;

public class ServicesActivity extends BaseActivity {

	private ListView listView;
	ServicesOnSaleAdapter serviceAdapter;

	EApplication app;
	private ServiceClickListener itemCallback = new ServiceButtonBinder(this);
	
	boolean enabled = true;

	@Override
	protected int setView() {
		return LayoutIds.activity_services;
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(ResourceIds.services_lv);
	}

	@Override
	protected void initEvent() {
		listView.setOnItemClickListener(new ServiceItemClickListener(this));
	}

	@Override
	protected void init() {
		setTitleText(StringIds.service_list);
		// The adapter starts on an empty raw list; setDetails supplies the real data straight
		// after.
		ArrayList items = new ArrayList();
		serviceAdapter = new ServicesOnSaleAdapter(this, items, itemCallback);
		listView.setAdapter(serviceAdapter);
		app = (EApplication) getApplication();
		serviceAdapter.setDetails(app.getServiceList());
	}

	@Override
	protected void loadData() {
		showMiddleProgressBar(getString(StringIds.service_list));
		CacheManager.getInstance().get("SHARE_KEY_SERVICE_LIST",
				new ServicesListCallback(this), false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 22 together with RESULT_OK reloads the list from the application and
		// passes RESULT_OK back to the caller; every other result is ignored.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 22:
				serviceAdapter.setDetails(app.getServiceList());
				setResult(Activity.RESULT_OK);
			}
		}
	}

	final void loadServices() {
		MeDao.getInstance().getServices(EApplication.readyState, 0,
				new ServiceListCallback(this));
	}

	void openExperiment(Service service) {
		showMiddleProgressBar(getTitleText());
		UserInfoBase userInfo = app.getUserInfoBase();
		// A missing user or service is sent as id 0, and the remaining fixed arguments are passed
		// to the request as they stand.
		MeDao.getInstance().openExperiment(
				userInfo == null ? 0L : userInfo.getUserId(),
				service == null ? 0 : service.getId(), 1, 14,
				new ExperimentCallback(this, service));
	}

	final void showServiceDetails(Service info) {
		UserInfoBase userInfo = app.getUserInfoBase();
		MeDao.getInstance().getServiceDetails(app, EApplication.readyState, userInfo == null ? 0L : userInfo.getUserId(),
				0, new ServiceBuyCallback(this, info));
	}


	/**
	 * 成功对话框
	 */
	void showExperimentSuccess(String message) {
		CWDialog dialog = new CWDialog(ServicesActivity.this);
		dialog.setMessage(getString(StringIds.experiment_success, message));
		// The dialog is not cancelable, so it closes only through the positive button.
		dialog.setCancelable(false);
		dialog.setPositiveButton(getString(StringIds.i_know), new ExitDialogListener(
				this), true, getResources().getDrawable(
						DrawableIds.dialog_floor_selector)).show();
	}
}
