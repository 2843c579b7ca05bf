/*
 * Binds the home grid: each MOAAppConfigModel becomes a cell with its moduleName as text and its
 * icon loaded through the shared ImageLoader from the platform URL built by TBCommonAction. The
 * list is held by reference in a public field that getCount and getView read on every call.
 */
package com.quaralia.mobileoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.image.ImageOptions;
import com.quaralia.mobileoa.model.MOAAppConfigModel;
import com.quaralia.tb.action.TBCommonAction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The home grid: each app's icon (from the platform) and name. */
public class AppGridAdapter extends BaseAdapter {
	public List<MOAAppConfigModel> appList;
	private final Context context;

	public AppGridAdapter(List<MOAAppConfigModel> appList, Context context) {
		this.appList = appList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled cell is given; the text and image below are set on every
		// call, so a reused cell shows its new app.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.frm_app_grid_item, parent, false);
		MOAAppConfigModel app = appList.get(position);
		((TextView) convertView.findViewById(R.id.tvAppName)).setText(app.moduleName);
		ImageLoader.getInstance().displayImage(TBCommonAction.getPlatformAppIconUrl(app.icon),
				(ImageView) convertView.findViewById(R.id.ivAppIcon), ImageOptions.createOptions(R.drawable.frm_app_default));
		return convertView;
	}
}
