/*
 * Shows one e-paper package's catalogue: a header with cover, name and intro, then a list of
 * chapters, each wrapped as a DownloadInfo. The package and an action flag arrive in the Intent.
 * Flag 0 makes chapters clickable, and flag 1 shows an add-to-bookcase button if the package is
 * not yet added. Loading starts on a background task, and convertCatalogue turns the fetched tree
 * into a flat download list, reusing entries already held in downloadItems. Download events from
 * the event bus, registered in init() and dropped in onDestroy(), update those held entries and
 * refresh the list.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.modules.epaper.adapter.CatalogAdapter;
import com.caldario.epaper.modules.epaper.bean.CatalogueInfo;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.util.FileNameUtil;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadManager;
import com.caldario.eventbus.EventBusManager;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.widget.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class CatalogActivity extends BaseActivity
{
	private ImageView headerImage;
	private TextView headerNameView;
	private TextView headerDescView;
	private TextView updateUnitView;
	private View addToBookcaseButton;
	/**
	 * The package shown, read from the Intent in preCreate(); findViews() and init() dereference
	 * it.
	 */
	EpaperInfo epaperInfo;
	/**
	 * The chapter entries that download events update; an event only changes an entry that is held
	 * here.
	 */
	List<DownloadInfo> downloadItems;
	NoScrollListView directoryList;
	CatalogAdapter catalogAdapter;
	/**
	 * With 0, chapter item clicks are enabled; with 1, the add-to-bookcase button may be shown.
	 */
	int actionFlag;
	
	@Override
	protected void preCreate()
	{
		epaperInfo = (EpaperInfo) getIntent().getSerializableExtra("INTENT_FLAG_OBJ");
		actionFlag = getIntent().getIntExtra("INTENT_FLAG_ACTION", 0);
	}

	@Override
	protected int setView()
	{
		return LayoutIds.activity_directory;
	}

	@Override
	protected void findViews()
	{
		directoryList = (NoScrollListView) findViewById(ResourceIds.directory_lv);
		addToBookcaseButton = findViewById(ResourceIds.btn_add_book_to_bookcase);

		View headerView = View.inflate(this, LayoutIds.list_header_directory, null);
		headerImage = (ImageView) headerView.findViewById(ResourceIds.directory_header_iv);
		headerNameView = (TextView) headerView.findViewById(ResourceIds.directory_header_name_tv);
		headerDescView = (TextView) headerView.findViewById(ResourceIds.directory_header_describe_content_tv);
		updateUnitView = (TextView) headerView.findViewById(ResourceIds.tv_update_unit);
		directoryList.addHeaderView(headerView);
		// Depends on actionFlag and epaperInfo set in preCreate(); otherwise the button keeps its
		// layout visibility.
		if (actionFlag == 1 && !epaperInfo.isAdded())
		{
			addToBookcaseButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initEvent()
	{
		addToBookcaseButton.setOnClickListener(new AddToBookcaseListener(this));
		if (actionFlag == 0)
		{
			directoryList.setOnItemClickListener(new CatalogItemClickListener(this));
		}
		headerDescView.setOnTouchListener(new HeaderTouchListener(this));
	}

	
	@Override
	protected void init()
	{
		// Registered here so onEventMainThread receives download events; onDestroy() unregisters
		// it.
		EventBusManager.getInstance().register(this);
		downloadItems = new ArrayList<DownloadInfo>();
		if (epaperInfo != null)
		{
			setTitleText(epaperInfo.getProductName());
		}
		
		ImageLoader.getInstance().displayImage(epaperInfo.getCover(), new ImageViewAware(headerImage),
				ImageOptionsUtil.getDefaultOptions());
		headerNameView.setText(epaperInfo.getProductName());
		headerDescView.setText(epaperInfo.getBookIntro());
	}

	
	
	@Override
	protected void loadData()
	{
		// The progress bar is shown while CatalogFetchTask runs on the executor at
		// Thread.MAX_PRIORITY.
		showMiddleProgressBar(getTitleText());
		TaskExecutor.getInstance().execute(new CatalogFetchTask(this), Thread.MAX_PRIORITY);
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	public void onEventMainThread(DownloadEvent event)
	{
		DownloadInfo downloadItem = event.getDownloadInfo();
		// indexOf matches by DownloadInfo.equals, so the event's object need not be the held one;
		// only status and progress are copied onto the held entry.
		int index = downloadItems.indexOf(downloadItem);
		if (index != -1)
		{
			DownloadInfo heldInfo = downloadItems.get(index);
			heldInfo.setStatus(downloadItem.getStatus());
			heldInfo.setProgress(downloadItem.getProgress());
			catalogAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBusManager.getInstance().unregister(this);
	}

	final void fetchCatalogue()
	{
		// The package's catalogue is fetched with an empty string and null as the middle
		// arguments, and the results arrive in CatalogDataCallback.
		EpaperManager.getInstance().fetchCatalogues(
				epaperInfo.getPackageId(), "", null, new CatalogDataCallback(this)
		);
	}

	final void updateUnitCount()
	{
		// Counts chapters with a non-empty download URL; with 5 chapters of which 3 have URLs, the
		// hint is formatted from 3 and 5.
		int withPackageCount = 0;
		for (DownloadInfo info : downloadItems)
		{
			if (!TextUtils.isEmpty(info.getUrl()))
			{
				withPackageCount++;
			}
		}

		updateUnitView.setHint(this.getString(StringIds.update_unit_count, withPackageCount, downloadItems.size()));
	}
	
	/**
	 * Flattens the tree, then for each chapter reuses the held entry with the same chapter id,
	 * refreshing its name, URL, file name, size and free flag. Otherwise it builds a new entry
	 * with STATUS_NONE and the package's id, name and cover. Either way,
	 * DownloadManager.checkDownloadStatus is called on the entry. The returned list is new and in
	 * catalogue order; downloadItems itself is not changed here.
	 */
	final List<DownloadInfo> convertCatalogue(List<CatalogueInfo> catalogues)
	{
		List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
		
		List<DownloadInfo> srcList = new ArrayList<DownloadInfo>();
		flattenCatalogue(srcList, catalogues);

		for (DownloadInfo chapter : srcList)
		{
			if(chapter == null)
			{
				continue;
			}
			boolean isFind = false;
			// This is a linear search of the held entries for each chapter; the first entry with
			// an equal, non-null chapter id wins.
			for (DownloadInfo downloadInfo : downloadItems)
			{
				if (downloadInfo != null)
				{
					if (downloadInfo.getChapterId() != null && downloadInfo.getChapterId().equals(chapter.getChapterId()))
					{
						downloadInfo.setChapterName(chapter.getChapterName());
						downloadInfo.setUrl(chapter.getUrl());
						downloadInfo.setFileName(chapter.getFileName());
						downloadInfo.setSize(chapter.getSize());
						// 每次都用目录最新状态更新
						downloadInfo.setIsFree(epaperInfo.getIsFree());
						// Posts a list refresh to the UI thread once for each matched chapter.
						runOnUiThread(new RefreshOnUiRunnable(this));
						isFind = true;
						downloadList.add(downloadInfo);
						DownloadManager.checkDownloadStatus(downloadInfo);
						break;
					}
				}
			}
			if (!isFind)
			{
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.setPackageId(epaperInfo.getPackageId());
				downloadInfo.setPackageName(epaperInfo.getProductName());
				downloadInfo.setPackageCover(epaperInfo.getCover());
				downloadInfo.setChapterId(chapter.getChapterId());
				downloadInfo.setChapterName(chapter.getChapterName());
				downloadInfo.setUrl(chapter.getUrl());
				downloadInfo.setFileName(chapter.getFileName());
				downloadInfo.setStatus(DownloadInfo.STATUS_NONE);
				downloadInfo.setSize(chapter.getSize());
				downloadInfo.setIsFree(epaperInfo.getIsFree());
				downloadList.add(downloadInfo);
				DownloadManager.checkDownloadStatus(downloadInfo);
			}
		}

		return downloadList;
	}

	/**
	 * Walks depth-first with each parent before its children: a chapter with two sub-chapters
	 * yields the parent, child 1, child 2, then the next top-level chapter. Null entries and their
	 * subtrees are skipped.
	 */
	private void flattenCatalogue(List<DownloadInfo> dest, List<CatalogueInfo> catalogues)
	{
		for (CatalogueInfo catalogue : catalogues)
		{
			if(catalogue != null)
			{
				String remotePath = catalogue.getDownLoadUrl();
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.setUrl(remotePath);				
				downloadInfo.setChapterId(catalogue.getId());
				downloadInfo.setChapterName(catalogue.getName());
				downloadInfo.setFileName(FileNameUtil.getFileName(remotePath));
				String fileSize = catalogue.getFileSize();
				// The size keeps the text before the first space, so "1.5 MB" becomes "1.5";
				// without a space, the size is left unset.
				if (!TextUtils.isEmpty(fileSize) && fileSize.contains(" "))
				{
					downloadInfo.setSize(fileSize.split(" ")[0]);
				}			
				downloadInfo.setIsFree(epaperInfo.getIsFree());
				dest.add(downloadInfo);

				if (catalogue.getChildren() == null || catalogue.getChildren().size() == 0)
				{
					continue;
				}
				flattenCatalogue(dest, catalogue.getChildren());
			}

		}
	}
}
