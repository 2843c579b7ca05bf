/*
 * Builds the drawer view. The current user's photo is loaded with options built from
 * img_man_head_bg, and the name comes from MOABaseInfo; both are read once per onCreateView.
 * Tapping 设置 starts MOASettingActivity, and tapping 退出登录 passes the host activity to
 * TBCommonAction.quitUserPage.
 */
package com.quaralia.mobileoa.frgs;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.image.ImageOptions;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.tb.action.TBCommonAction;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The left drawer: the user's photo and name, 设置 and 退出登录. */
public class MOALeftMenuFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View view = inflater.inflate(R.layout.moa_leftmenu, container, false);
		ImageLoader.getInstance().displayImage(TBCommonAction.getCurrentUserPhotoUrl(),
				(ImageView) view.findViewById(R.id.ivLeftPhoto), ImageOptions.createOptions(R.drawable.img_man_head_bg));
		((TextView) view.findViewById(R.id.tvLeftName)).setText(MOABaseInfo.getUserDisplayName());
		view.findViewById(R.id.tvLeftSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MOASettingActivity.class));
			}
		});
		view.findViewById(R.id.tvLeftLogout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getActivity() is read at tap time, so it is the activity the fragment is
				// attached to then.
				TBCommonAction.quitUserPage(getActivity());
			}
		});
		return view;
	}
}
