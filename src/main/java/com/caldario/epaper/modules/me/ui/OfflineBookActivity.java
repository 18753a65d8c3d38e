/*
 * Lists the books that have downloaded chapters and opens a book's chapter list when one is
 * tapped. The book list is one shared ArrayList. The adapter is built over it in findViews, and
 * onResume refills it in place from DownloadFileManager, so each return to the screen picks up
 * downloads added or removed elsewhere. A tap hands the catalog screen the book's name and the
 * downloads for that book's package id.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.me.adapter.OfflineBookAdapter;
import com.caldario.epaper.util.download.DownloadFileManager;
import com.caldario.mobilelib.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The books with chapters downloaded on this device; a book opens its downloaded chapters.
 */
public class OfflineBookActivity extends BaseActivity {
    /**
     * Final and only filled in place, because the adapter keeps this same list instance; replacing
     * it would leave the adapter showing the old list.
     */
    private final List<EpaperInfo> books = new ArrayList<>();
    private OfflineBookAdapter adapter;
    private View emptyView;

    @Override
    protected int setView() {
        return LayoutIds.activity_offline_book;
    }

    @Override
    protected void findViews() {
        ListView list = (ListView) findViewById(ResourceIds.offline_directory_lv);
        emptyView = findViewById(ResourceIds.no_data);
        adapter = new OfflineBookAdapter(this, books);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes books directly, which holds because this list view has no
                // header rows set here.
                EpaperInfo book = books.get(position);
                Intent intent = new Intent(OfflineBookActivity.this, OfflineCatalogActivity.class);
                // The catalog's back label is this screen's go_back string id.
                intent.putExtra("GO_BACK", StringIds.go_back);
                intent.putExtra("INTENT_FLAG_STR", book.getProductName());
                // The downloads are looked up by package id at the moment of the tap.
                intent.putExtra("INTENT_FLAG_OBJ_LIST", DownloadFileManager.getInstance().getDownloads(book.getPackageId()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        setTitleText(StringIds.offline_book);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a book from appearing twice across resumes; notifyDataSetChanged
        // then redraws, since the adapter reads this same list.
        books.clear();
        books.addAll(DownloadFileManager.getInstance().getBooks());
        adapter.notifyDataSetChanged();
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
