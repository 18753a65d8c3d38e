/*
 * Shows a list of downloaded items passed in through the intent, lets the user select some of
 * them, and removes both their list entries and their files. init builds the adapter over the same
 * downloadItems list that toggleItem, setAllSelected, the event handler and delete all change, so
 * each change is followed by notifyDataSetChanged. Selection is kept twice, in each DownloadInfo's
 * selected flag and in selectedItems, and updateSelection keeps the two in step. The activity
 * joins the event bus in init and leaves it in onDestroy, so downloads that finish while it is
 * open are appended to the list.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.eventbus.EventBusManager;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.modules.me.adapter.DownloadAdapter;
import com.caldario.epaper.util.download.DownloadFileManager;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.listview.SlideListView;

import java.util.ArrayList;
import java.util.List;

public class OfflineCatalogActivity extends BaseActivity {
	private SlideListView listView;
	private List<DownloadInfo> downloadItems;
	/**
	 * Created lazily by updateSelection and null until the first selection change, which is why
	 * clearSelection and delete both check it first.
	 */
	private List<DownloadInfo> selectedItems;
	DownloadAdapter adapter;
	/**
	 * While this is false, toggleItem leaves every item's selection untouched.
	 */
	boolean inEditMode;
	/**
	 * Flipped on each checkAll call, so the select-all control alternates between selecting and
	 * clearing every item.
	 */
	private boolean allChecked;
	View deleteLayout;

	@Override
	protected int setView() {
		return LayoutIds.activity_offline_files;
	}

	@Override
	protected void findViews() {
		listView = (SlideListView) findViewById(ResourceIds.offline_files_lv);
		deleteLayout = findViewById(ResourceIds.offline_files_del_ll);
	}

	@Override
	protected void initEvent() {
		setRightBtnListener(new OfflineRightButtonListener(this));
	}

	@Override
	protected void init() {
		downloadItems = new ArrayList<DownloadInfo>();
		EventBusManager.getInstance().register(this);
		setTitleText(getIntent().getStringExtra("INTENT_FLAG_STR"));
		// Replaces the empty list made just above; if the extra is missing, downloadItems becomes
		// null and neither the adapter nor the right-button text is set.
		downloadItems = (ArrayList<DownloadInfo>) getIntent()
				.getSerializableExtra("INTENT_FLAG_OBJ_LIST");
		if (downloadItems != null) {
			adapter = new DownloadAdapter(this, downloadItems, listView);
			listView.setAdapter(adapter);
			setRightBtnText(StringIds.compile);
		}
	}

	@Override
	protected void loadData() {
	}

	public boolean isInEditMode() {
		return inEditMode;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.getInstance().unregister(this);
	}

	/**
	 * Flips the selected flag of the item at index and mirrors it into selectedItems, e.g. an
	 * unselected item becomes selected and is added once, while a selected one is cleared and
	 * removed.
	 */
	public void toggleItem(int index) {
		DownloadInfo downloadItem = downloadItems.get(index);
		if (inEditMode) {
			boolean selected = false;
			if (downloadItem.isSelected()) {
				downloadItem.setSelected(selected);
			} else {
				selected = true;
				downloadItem.setSelected(selected);
			}
			updateSelection(downloadItem, selected);
		}
	}

	/**
	 * Adds task at most once when selected and removes it otherwise, then refreshes the list so
	 * the row shows its new state.
	 */
	private void updateSelection(DownloadInfo task, boolean selected) {
		if (selectedItems == null) {
			selectedItems = new ArrayList<DownloadInfo>();
		}
		if (selected) {
			if (!selectedItems.contains(task)) {
				selectedItems.add(task);
			}
		} else {
			selectedItems.remove(task);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every item gets the same flag, and each updateSelection call refreshes the adapter, so n
	 * items cause n refreshes.
	 */
	public void setAllSelected(boolean selectAll) {
		for (int i = 0; i < downloadItems.size(); i++) {
			downloadItems.get(i).setSelected(selectAll);
			updateSelection(downloadItems.get(i), selectAll);
		}
	}

	/**
	 * Clears the flag on each tracked item before emptying the list, so no item stays marked as
	 * selected once the list is empty.
	 */
	public void clearSelection() {
		if (selectedItems != null) {
			for (DownloadInfo task : selectedItems) {
				if (task != null)
					task.setSelected(false);
			}
			selectedItems.clear();
		}
	}

	public void onEventMainThread(DownloadEvent event) {
		DownloadInfo downloadInfo = event.getDownloadInfo();
		// Only events of a finished download add the item to the list, and only when the screen has a
		// list. All other statuses are ignored.
		if (downloadInfo.getStatus() == DownloadInfo.STATUS_DONE && downloadItems != null) {
			downloadItems.add(downloadInfo);
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unused")
	public void checkAll(View view) {
		allChecked = !allChecked;
		setAllSelected(allChecked);
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unused")
	public void delete(View view) {
		// Only acts when something is selected: it drops the entries from the shown list, closes
		// the screen when none are left, and then passes the same selected list to the file
		// manager.
		if (selectedItems != null && !selectedItems.isEmpty()) {
			if (downloadItems != null) {
				downloadItems.removeAll(selectedItems);
			}
			if (downloadItems.isEmpty()) {
				hideRightBtn();
				deleteLayout.setVisibility(View.GONE);
				// finish does not end this method, so the refresh and the file deletion below
				// still run after it.
				finish();
			}
			adapter.notifyDataSetChanged();
			deleteFiles(selectedItems);
		}
	}

	public void deleteFiles(List<DownloadInfo> selectedItems) {
		DownloadFileManager.getInstance().deleteDownloads(selectedItems);
	}

}
