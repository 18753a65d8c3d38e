/*
 * Shows two reading preferences, audio playback and assessment, as selectable icons whose state
 * comes from per-user shared settings. An intent flag chooses between a standalone look and a
 * normal screen that uses the app theme and a title. The standalone look has a custom window
 * background, no title bar, a visible close button and no tip row. All four clickable views share
 * one listener.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.StyleIds;
import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.ui.BaseActivity;

public class ReadSettingActivity extends BaseActivity {

	private ImageView playBackIcon;
	private ImageView assessIcon;
	private View tipLayout;
	private Button closeButton;
	/**
	 * Read in preCreate, before the layout exists, because it decides the theme; init reads it
	 * again to choose the view setup.
	 */
	private boolean isStandalone = false;
	private View.OnClickListener clickListener = new ReadSettingClickListener(this);

	@Override
	protected void preCreate() {
		super.preCreate();
		isStandalone = getIntent().getBooleanExtra("INTENT_FLAG_ACTION", false);
		if (!isStandalone)
			setTheme(StyleIds.AppTheme);
	}

	@Override
	protected int setView() {
		return LayoutIds.activity_read_setting;
	}

	@Override
	protected void findViews() {
		tipLayout = findViewById(ResourceIds.layout_setting_read_tip);
		playBackIcon = (ImageView) findViewById(ResourceIds.iv_setting_play_back);
		assessIcon = (ImageView) findViewById(ResourceIds.iv_setting_assess);
		closeButton = (Button) findViewById(ResourceIds.btn_close_setting);
	}

	@Override
	protected void initEvent() {
		tipLayout.setOnClickListener(clickListener);
		playBackIcon.setOnClickListener(clickListener);
		assessIcon.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}

	@Override
	protected void init() {
		if (isStandalone) {
			getWindow().setBackgroundDrawableResource(
					DrawableIds.shape_repeat_read_setting_bg);
			hideTitleBar();
			closeButton.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.GONE);
		} else {
			setTitleText(StringIds.read_setting);
		}
		// Both keys end with the user id, so each user keeps separate values; playback defaults to
		// off and assessment to on.
		boolean isPlayBack = CWSys.getSharedBoolean(
				"SHARE_KEY_PLAY_BACK_AUDIO"
						+ getUserInfoBase().getUserId(), false);
		playBackIcon.setSelected(isPlayBack);
		boolean isAssess = CWSys.getSharedBoolean("SHARE_KEY_IS_ASSESS"
				+ getUserInfoBase().getUserId(), true);
		assessIcon.setSelected(isAssess);
	}

	@Override
	protected void loadData() {
	}

}
