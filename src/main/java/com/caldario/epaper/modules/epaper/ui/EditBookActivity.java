/*
 * Shows the books passed in the Intent in a grid for removal, with the back bar hidden and the
 * right button handled by EditRightClickListener. The adapter also receives the grid's item
 * clicks. loadData does nothing; all data comes from the Intent.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.widget.GridView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.adapter.EditBookAdapter;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.mobilelib.ui.BaseActivity;

import java.util.List;

public class EditBookActivity extends BaseActivity
{
	private GridView bookGrid;
	private EditBookAdapter bookAdapter;
	
	@Override
	protected int setView()
	{
		return LayoutIds.activity_book_edit;
	}

	@Override
	protected void findViews()
	{
		bookGrid = (GridView) findViewById(ResourceIds.book_gv);
	}

	@Override
	protected void initEvent()
	{
		setRightBtnListener(new EditRightClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void init()
	{
		setTitleText("删除书籍");
		hideBackBar();
		setRightBtnText(StringIds.over);
		// An unchecked cast: the extra must be a serializable List of EpaperInfo.
		List<EpaperInfo> bookList = (List<EpaperInfo>) getIntent().getSerializableExtra("INTENT_FLAG_OBJ_LIST");		
		bookAdapter = new EditBookAdapter(this, bookList);
		bookGrid.setAdapter(bookAdapter);
		bookGrid.setOnItemClickListener(bookAdapter);
	}	

	@Override
	protected void loadData()
	{
		
	}
}
