package com.quaralia.mobileoa.actys;

import com.quaralia.frame.core.app.BaseFragment;
import com.quaralia.frame.core.controls.IconPopupWindow;

/** Base of the OA fragments; popupWindow is the menu of the bar's right button, built on first use. */
public class MOABaseFragment extends BaseFragment {
	public IconPopupWindow popupWindow;
}
