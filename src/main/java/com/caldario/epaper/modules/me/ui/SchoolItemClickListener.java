/*
 * Records the tapped row's school as the adapter's selection, which the confirm button reads
 * later. Rows whose item is null are ignored.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.modules.me.bean.SchoolDetail;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseSchoolActivity activity;

    SchoolItemClickListener(ChooseSchoolActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        SchoolDetail item = (SchoolDetail) adapterView.getItemAtPosition(position);
        if (item != null) {
            this.activity.schoolAdapter.setSelectedSchool(item);
        }
    }
}
