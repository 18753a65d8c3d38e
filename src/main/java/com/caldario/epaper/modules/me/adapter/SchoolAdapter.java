/*
 * Lists schools by name and marks the row whose school equals the selected one. The list and the
 * selection change through their own methods, each of which redraws the rows.
 */
package com.caldario.epaper.modules.me.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's schools, the chosen one marked.
 */
public class SchoolAdapter extends BaseListAdapter<SchoolDetail> {
    private SchoolDetail selectedSchool;

    public SchoolAdapter(Activity activity, ArrayList<SchoolDetail> schools, SchoolDetail selectedSchool) {
        super(activity, schools);
        this.selectedSchool = selectedSchool;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so replacing the list needs clear first. A null list only triggers
     * a redraw.
     */
    public void addAll(List<SchoolDetail> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public SchoolDetail getSelectedSchool() {
        return selectedSchool;
    }

    public void setSelectedSchool(SchoolDetail selectedSchool) {
        this.selectedSchool = selectedSchool;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_choose_school, null);
        }
        // equals compares school ids, so a selected school that was loaded separately still marks
        // its row.
        SchoolDetail school = items.get(position);
        ((TextView) ViewHolder.get(convertView, ResourceIds.chooseSchoolTV)).setText(school.getSchoolName());
        // INVISIBLE keeps the mark's space, so names stay aligned.
        ViewHolder.get(convertView, ResourceIds.chooseSchoolBox)
                .setVisibility(school.equals(selectedSchool) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
