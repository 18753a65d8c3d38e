/*
 * Fills book rows from EpaperInfo items, loading covers through ImageLoader and building the grade
 * line from resource strings. The mode passed in is fixed for the adapter's life. setList swaps
 * the backing list and redraws.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of books: cover, name, grade and introduction. In MODE_ADD (adding books to the
 * bookcase) a book already in the bookcase is marked so.
 */
public class BookListAdapter extends BaseListAdapter<EpaperInfo> {
    /**
     * Only this mode value changes the rows; any other int gives plain rows with no bookcase note.
     */
    public static final int MODE_ADD = 2;

    private final int mode;

    public BookListAdapter(Activity context, int mode, List<EpaperInfo> list) {
        // A null list becomes an empty one, so items is never null when getView indexes it.
        super(context, list == null ? new ArrayList<EpaperInfo>() : list);
        this.mode = mode;
    }

    public void setList(List<EpaperInfo> list) {
        // Keeps the caller's list itself, not a copy; null becomes empty, as in the constructor.
        this.items = list == null ? new ArrayList<EpaperInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_book_list, null);
        }
        EpaperInfo book = items.get(position);
        ImageView cover = ViewHolder.get(convertView, ResourceIds.item_book_icon);
        ImageLoader.getInstance().displayImage(book.getCover(), cover, ImageOptionsUtil.getDefaultOptions());
        ((TextView) ViewHolder.get(convertView, ResourceIds.item_book_name)).setText(book.getProductName());
        TextView grade = ViewHolder.get(convertView, ResourceIds.item_book_grade);
        // A grade of 0 or less shows no grade text. For example, grade 3 is formatted into
        // book_grade. In MODE_ADD, a book already added then gets two spaces and the bookcase note
        // appended, even when the grade text is empty.
        String gradeText = book.getGrade() > 0 ? context.getString(StringIds.book_grade, book.getGrade()) : "";
        if (mode == MODE_ADD && book.isAdded()) {
            gradeText += "  " + context.getString(StringIds.book_in_bookcase);
        }
        grade.setText(gradeText);
        ((TextView) ViewHolder.get(convertView, ResourceIds.item_book_intro)).setText(book.getBookIntro());
        return convertView;
    }
}
