package com.caldario.epaper.modules.me.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's schools, the chosen one marked.
 */
public class SchoolAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<SchoolDetail> schools;
    private SchoolDetail selectedSchool;

    public SchoolAdapter(Activity activity, ArrayList<SchoolDetail> schools, SchoolDetail selectedSchool) {
        this.activity = activity;
        this.schools = schools;
        this.selectedSchool = selectedSchool;
    }

    public void clear() {
        schools.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<SchoolDetail> data) {
        if (data != null) {
            schools.addAll(data);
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
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, LayoutIds.item_choose_school, null);
        }
        SchoolDetail school = schools.get(position);
        ((TextView) ViewHolder.get(convertView, ResourceIds.chooseSchoolTV)).setText(school.getSchoolName());
        ViewHolder.get(convertView, ResourceIds.chooseSchoolBox)
                .setVisibility(school.equals(selectedSchool) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
