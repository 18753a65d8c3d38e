/*
 * Opens a downloaded chapter for reading. The DownloadInfo from the Intent names the package and
 * chapter, whose file is read as Main through EpaperManager into ModuleLoadCallback. onCreate runs
 * initViews, setupTitle, bindListeners and loadContent in that order, because the title and
 * listeners need the views and DownloadInfo found first. Resource files are read with the type
 * from ModuleListTypeToken and handed to ResourceLoadCallback along with their category.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.bean.Main;
import com.caldario.mobilelib.widget.TitleBar;

import java.io.File;
import java.lang.reflect.Type;

public class ContentActivity extends FragmentActivity
{
	DownloadInfo downloadInfo;
	ViewPager pager;
	TitleBar titleBar;
	Gallery gallery;
	int currentIndex;
	int lastPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_content);
		initViews();	
		setupTitle();
		bindListeners();
	
		loadContent();
	}
	
	protected void initViews()
	{
		pager = (ViewPager) findViewById(ResourceIds.content_content_vp);
		gallery = (Gallery) findViewById(ResourceIds.item_content_index_gallery);
		downloadInfo = (DownloadInfo) getIntent().getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
		titleBar = (TitleBar) findViewById(ResourceIds.activity_base_titlebar);
	}
	
	protected void bindListeners()
	{
		titleBar.setBackListener(new BackClickListener(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));
		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
	}
	
	/**
	 * Moves the gallery at most one item per call by sending a left or right key press, then
	 * shifts currentIndex by one to match. Going from index 2 toward 5, one call reaches 3; equal
	 * indices do nothing.
	 */
	void scrollGalleryTo(int newIndex)
	{
		if (currentIndex < newIndex)
		{
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			currentIndex++;	
		}
		else if (currentIndex > newIndex)
		{
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			currentIndex--;
		}		
	}
	
	protected void setupTitle()
	{
		titleBar.setTitle(downloadInfo.getChapterName());
		titleBar.setBackText(StringIds.go_back);
		gallery.setUnselectedAlpha(0.9f);
	}

	protected void loadContent()
	{
		String path = ResourcePaths.getChapterPath(downloadInfo.getPackageId(), downloadInfo.getChapterId());
		
		EpaperManager.getInstance().readFileAsTyped(path, Main.class, new ModuleLoadCallback(this));
	}
	
	/**
	 * relativePath is resolved under the resource directory.
	 */
	void loadResourceFile(String relativePath, String category)
	{
		String path = ResourcePaths.getResourceDir() + File.separator + relativePath;
		Type type = new ModuleListTypeToken().getType();
		EpaperManager.getInstance().readFileAsTyped(path, type, new ResourceLoadCallback(this, category));	
	}
}
