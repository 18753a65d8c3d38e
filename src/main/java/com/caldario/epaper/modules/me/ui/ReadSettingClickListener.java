/*
 * Routes clicks on the reading settings screen by view id. Each of the two setting icons flips its
 * selected state and stores it as a per-user boolean. The tip view hides itself, and the close
 * button finishes the activity.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.ResourceIds;
import com.caldario.libs.utils.CWSys;

/**
 * The reading settings: each icon switches its setting and keeps it for the user; the tip hides
 * when tapped, the close button leaves.
 */
class ReadSettingClickListener implements View.OnClickListener {
    final ReadSettingActivity activity;

    ReadSettingClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.iv_setting_play_back) {
            toggle(v, "SHARE_KEY_PLAY_BACK_AUDIO");
        } else if (id == ResourceIds.iv_setting_assess) {
            toggle(v, "SHARE_KEY_IS_ASSESS");
        } else if (id == ResourceIds.layout_setting_read_tip) {
            v.setVisibility(View.GONE);
        } else if (id == ResourceIds.btn_close_setting) {
            activity.finish();
        }
    }

    private void toggle(View v, String key) {
        v.setSelected(!v.isSelected());
        // The key is the base key followed by the user id, so user 42 stores SHARE_KEY_IS_ASSESS42
        // and each user on the device keeps separate settings. The stored value is the view's new
        // selected state.
        CWSys.setSharedBoolean(key + activity.getUserInfoBase().getUserId(), v.isSelected());
    }
}
