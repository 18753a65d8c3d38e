/*
 * Toggles the offline catalog screen between browsing and edit mode by writing its fields
 * directly: the flag, the right button's label, the delete bar's visibility, and then a redraw of
 * the list.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.StringIds;

/**
 * The right button of the offline chapters: enters edit mode, where chapters are picked for
 * deletion, and leaves it again, dropping the picks.
 */
class OfflineRightButtonListener implements View.OnClickListener {
    final OfflineCatalogActivity activity;

    OfflineRightButtonListener(OfflineCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inEditMode = !activity.inEditMode;
        // Leaving edit mode drops the picked chapters before the redraw, so no row keeps its mark
        // when the list returns to browsing.
        if (!activity.inEditMode) {
            activity.clearSelection();
        }
        activity.setRightBtnText(activity.inEditMode ? StringIds.done : StringIds.compile);
        activity.deleteLayout.setVisibility(activity.inEditMode ? View.VISIBLE : View.GONE);
        activity.adapter.notifyDataSetChanged();
    }
}
