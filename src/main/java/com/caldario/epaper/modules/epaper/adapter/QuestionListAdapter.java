/*
 * Turns a list of Boolean answer flags into numbered question rows, green when answered and gray
 * when not. setList swaps the flags and redraws.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per question of a listening work: its number and whether it has an answer.
 */
public class QuestionListAdapter extends BaseAdapter {
    private final Context context;
    private List<Boolean> flags;

    public QuestionListAdapter(Context context, List<Boolean> flags) {
        this.context = context;
        this.flags = flags == null ? new ArrayList<Boolean>() : flags;
    }

    /** Shows another set of flags. */
    public void setList(List<Boolean> flags) {
        this.flags = flags == null ? new ArrayList<Boolean>() : flags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return flags.size();
    }

    @Override
    public Boolean getItem(int position) {
        // Indexes the list directly, so an out-of-range position throws.
        return flags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when there is one; the row layout's root must be a TextView for
        // this cast.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.item_select_question, parent, false));
        // A null flag counts as unanswered, since only Boolean.TRUE matches.
        boolean answered = Boolean.TRUE.equals(flags.get(position));
        // Numbers are one-based: the flag at position 0 is shown as question 1, passed as the
        // format argument of either string.
        row.setText(context.getString(answered ? StringIds.question_answered : StringIds.question_not_answered,
                position + 1));
        row.setTextColor(context.getResources().getColor(answered ? ColorRes.green : ColorRes.gray));
        return row;
    }
}
