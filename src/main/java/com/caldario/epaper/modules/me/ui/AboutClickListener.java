/*
 * Opens the agreement or the declaration page when its row is clicked, taking the URL and the
 * title from string resources; clicks on any other view do nothing. Clicks arrive through
 * avertRepeatOnClick, the method AvertRepeatOnClickListener has subclasses implement.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

/**
 * The user agreement and the declaration rows open their pages.
 */
class AboutClickListener extends AvertRepeatOnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void avertRepeatOnClick(View v) {
        if (v.getId() == ResourceIds.about_agreement) {
            MeNavigator.openWebPage(activity, StringIds.go_back, activity.getString(StringIds.agreement_url),
                    activity.getString(StringIds.agreement));
        } else if (v.getId() == ResourceIds.about_declaration) {
            MeNavigator.openWebPage(activity, StringIds.go_back, activity.getString(StringIds.declaration_url),
                    activity.getString(StringIds.declaration));
        }
    }
}
