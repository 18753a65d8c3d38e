/*
 * Lists offline books in a ListView, one row per EpaperInfo, and keeps the host screen's empty
 * view in step with the list. getView fills each row from getItem and loads the cover through the
 * shared ImageLoader. notifyDataSetChanged first shows or hides the empty view when the context is
 * an OfflineBookActivity, then refreshes the list.
 */
package com.caldario.epaper.modules.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.me.ui.OfflineBookActivity;
import com.caldario.epaper.util.FileNameUtil;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.List;

/**
 * 离线书籍
 * @className OfflineBookAdapter
 *
 */
public class OfflineBookAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. It may be null, in which case getCount reports 0.
	 */
	private List<EpaperInfo> epapers;
	private DisplayImageOptions displayOptions;

	public OfflineBookAdapter(Context context, List<EpaperInfo> epapers) {
		this.context = context;
		this.epapers = epapers;
		// The app's default display options (cached, the loading icon for an empty or failed cover) serve every row's cover image.
		displayOptions = ImageOptionsUtil.getDefaultOptions();
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return epapers==null||epapers.isEmpty()?0:epapers.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return epapers==null||epapers.isEmpty()?null:epapers.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					LayoutIds.adapter_offline_directory_item, null);
		}
		// Views are looked up by id on the row at every call, so a recycled row is refilled in
		// full for its new position.
		TextView nameTv = (TextView) ViewHolder.get(convertView,
				ResourceIds.item_offline_title_tv);
		ImageView coverIv = (ImageView) ViewHolder.get(convertView,
				ResourceIds.item_offline_iv);
		TextView sizeTv = (TextView) ViewHolder.get(convertView,
				ResourceIds.item_offline_size_tv);
		TextView issueCountTv = (TextView) ViewHolder.get(convertView,
				ResourceIds.item_offline_stage_tv);
		View tvItemFree = ViewHolder.get(convertView, ResourceIds.offline_item_free);
        // getItem returns null for a null or empty list. This code relies on being called only for
        // positions below getCount, which is 0 in that case.
        EpaperInfo item= (EpaperInfo) getItem(position);
        tvItemFree.setVisibility(item.getIsFree() == 1 ? View.VISIBLE : View.GONE);
		nameTv.setText(item.getProductName());
		sizeTv.setText(FileNameUtil.formatSize(item.getLength()));
        issueCountTv.setText(item.getSize() + "期资源");
		// ImageViewAware ties the load to this ImageView, so a recycled row ends up showing the
		// cover of its new item.
		ImageLoader.getInstance().displayImage(item.getCover(), new ImageViewAware(coverIv),displayOptions);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		if (context instanceof OfflineBookActivity) {
			// Only a non-null list of size 0 shows the empty view. A null list takes the else
			// branch and hides it.
			if(epapers!=null&&epapers.size()==0){
				((OfflineBookActivity) context).showEmptyView();
			}else{
				((OfflineBookActivity) context).hideEmptyView();
			}
		}
		// The list itself is refreshed after the empty view has been set.
		super.notifyDataSetChanged();
	}
}
