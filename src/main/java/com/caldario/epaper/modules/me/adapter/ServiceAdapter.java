/*
 * Shows a user's services in a RecyclerView, one row per ServiceDetail not marked deleted.
 * onCreateViewHolder and onBindViewHolder delegate to createViewHolder and bindView. Each row
 * stores its item as the view tag and uses this adapter as its click listener. onClick passes the
 * tapped view and its item to the registered ServiceClickListener.
 */
package com.caldario.epaper.modules.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.mobilelib.utils.ImageOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private ServiceClickListener clickListener;

	private Context context;

	private List<ServiceDetail> serviceList;

	public ServiceAdapter(Context context, List<ServiceDetail> data) {
		super();
		this.context = context;
		addServices(data);
	}

	public ServiceViewHolder createViewHolder(ViewGroup parent, int viewType) {
		View convertView = View.inflate(context, LayoutIds.adapter_my_services,
				null);
		// One listener serves all rows, and items are told apart by the tag set in bindView.
		convertView.setOnClickListener(this);
		return new ServiceViewHolder(convertView);
	}

	public void bindView(ServiceViewHolder holder, int position) {
		ServiceDetail item = serviceList.get(position);

		// The tag is set on every bind, so a recycled row reports its current item.
		holder.itemView.setTag(item);
		String url = item.getLogoUrl();
		ImageLoader.getInstance().displayImage(
				TextUtils.isEmpty(url) ? "drawable://"
						+ DrawableIds.brand_loading : url,
				holder.logoIv, ImageOptionsUtil.getDefaultOptions());

		holder.nameTv.setText(item.getServiceTypeName());
		if(item.isbExpired()){
			holder.expiredView.setVisibility(View.VISIBLE);
		}else{
			holder.expiredView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public int getItemCount() {
		return serviceList == null ? 0 : serviceList.size();
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while no listener is set.
		if (clickListener != null) {
			clickListener.bindView(v, v.getTag());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		bindView((ServiceViewHolder) holder, position);
	}

	public void setOnItemClickListener(ServiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void clearServices() {
		// The constructor always creates the list through addServices, so this check only guards
		// direct use.
		if (serviceList != null) {
			serviceList.clear();
			notifyDataSetChanged();
		}
	}

	public void addServices(List<ServiceDetail> data) {

		if (serviceList == null) {
			serviceList = new ArrayList<ServiceDetail>();
		}
		if (data != null) {
			// The inserted range is counted from the size before and after filtering. For example,
			// 5 existing rows plus 3 new items, one of them deleted, notify 2 rows starting at
			// index 5.
			int startIndex = getItemCount();
			for (ServiceDetail detail : data) {
				if (!detail.isDeleted()) {
					serviceList.add(detail);
				}
			}
			notifyItemRangeInserted(startIndex, getItemCount() - startIndex);
		}

	}

}
