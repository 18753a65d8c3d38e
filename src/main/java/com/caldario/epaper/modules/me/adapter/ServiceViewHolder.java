/*
 * Holds the logo, name and expired views of a service row. They are looked up once by id when the
 * holder is built, so binding can reuse them without searching the layout again.
 */
package com.caldario.epaper.modules.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;

/**
 * The views of one row of the user's services.
 */
class ServiceViewHolder extends RecyclerView.ViewHolder {
    final ImageView logoIv;
    final TextView nameTv;
    final View expiredView;

    ServiceViewHolder(View itemView) {
        super(itemView);
        logoIv = (ImageView) itemView.findViewById(ResourceIds.my_services_logo);
        nameTv = (TextView) itemView.findViewById(ResourceIds.my_services_name);
        expiredView = itemView.findViewById(ResourceIds.my_services_expire);
    }
}
