/*
 * Shows a list of books the user can add, using the adapter's add mode. The list comes from a
 * cache entry whose key depends on the current service type, and item clicks go to
 * BookItemClickListener. When a screen started with request code 1 returns RESULT_OK, its result
 * is passed up and this screen closes.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.adapter.BookListAdapter;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.ui.BaseActivity;

public class AddBookActivity extends BaseActivity
{
	private ListView bookListView;
	
	@Override
	protected int setView()
	{
		return LayoutIds.activity_add_book;
	}

	View emptyView;
	
	@Override
	protected void findViews()
	{
		bookListView = (ListView) findViewById(ResourceIds.add_book_lv);
		emptyView = findViewById(ResourceIds.no_data);
	}

	@Override
	protected void initEvent()
	{
		setTitleText("添加书籍");
		bookListView.setOnItemClickListener(new BookItemClickListener(this));
	}

	
	@Override
	protected void init()
	{
		// The adapter starts with a null list; the cache lookup in loadData() hands its result to
		// BookSelectCallback.
		bookAdapter = new BookListAdapter(this, BookListAdapter.MODE_ADD, null);
		bookListView.setAdapter(bookAdapter);
	}

	@Override
	protected void loadData()
	{
		CacheManager.getInstance().get(buildShareKey(), new BookSelectCallback(this));
	}

	BookListAdapter bookAdapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 1 with RESULT_OK is forwarded, and the same Intent data goes back to
		// this activity's caller.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	/**
	 * The key is the fixed prefix plus the service type, so service type 3 gives
	 * "SHARE_KEY_NEWSPAPER_LIST_3"; with no ServiceDetail the suffix is 0.
	 */
	private String buildShareKey()
	{
		String shareKey = "SHARE_KEY_NEWSPAPER_LIST_";
		int serviceId = 0;
		ServiceDetail detail = ((EApplication) getApplication()).getServiceDetail();
		if (detail != null)
		{
			serviceId = detail.getServiceType();
		}
		shareKey += serviceId;
		return shareKey;
	}

}
