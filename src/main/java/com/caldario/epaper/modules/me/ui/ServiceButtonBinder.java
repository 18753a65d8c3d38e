/*
 * Adapter hook that binds each service row. It wires the row's experiment button to an
 * ExperimentClickListener for that row's item, so the activity can start a trial for it.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.Button;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.me.adapter.ServiceClickListener;
import com.caldario.mobilelib.utils.ViewHolder;

class ServiceButtonBinder implements ServiceClickListener {

	ServiceButtonBinder(ServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bindView(View itemView, Object item) {
		Button experimentBtn = (Button) ViewHolder.get(itemView,
				ResourceIds.services_experiment);
		// A new listener is set on every bind, so a reused row view always points at its current
		// item.
		experimentBtn.setOnClickListener(new ExperimentClickListener(this, item));
	}

	final ServicesActivity activity;
}
