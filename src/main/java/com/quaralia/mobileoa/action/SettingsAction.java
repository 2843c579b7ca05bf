/*
 * Builds the six rows of the settings screen, each a title plus a click callback that opens
 * another screen, clears caches or checks for updates. Two rows also carry a tips text, computed
 * once while the list is built: the image disk cache size and the current version name. The host
 * activity is kept for starting screens and showing toasts.
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;
import android.content.Intent;

import com.quaralia.frame.actys.FrmInputActivity;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.file.FileUtil;
import com.quaralia.frame.core.utils.SessionInitializer;
import com.quaralia.frame.update.UpdateChecker;
import com.quaralia.mobileoa.actys.MOAAboutActivity;
import com.quaralia.mobileoa.actys.MOASecuritySettingActivity;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.actys.MOAThemeSetActivity;
import com.quaralia.mobileoa.model.SetItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置Action
 */
public class SettingsAction {
	Activity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	public SettingsAction(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 创建设置项目
	 * @return
	 */
	public List<SetItem> buildSettingItems() {
		// Rows are added in this order: theme, security, cache cleanup, feedback, update, about.
		List<SetItem> list = new ArrayList<SetItem>();

		SetItem themeSetItem = new SetItem("主题设置", null, new SetItem.SetItemClickListener() {
			@Override
			public void click() {
				Intent intent = new Intent(activity, MOAThemeSetActivity.class);
				activity.startActivity(intent);
			}
		});
		list.add(themeSetItem);

		SetItem securityItem = new SetItem("安全设置", null, new SetItem.SetItemClickListener() {
			@Override
			public void click() {
				Intent intent = new Intent(activity, MOASecuritySettingActivity.class);
				activity.startActivity(intent);
			}
		});
		list.add(securityItem);

		SetItem clearCacheItem = new SetItem("缓存清理", null, new SetItem.SetItemClickListener() {
			@Override
			public void click() {
				// 图片缓存
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();

				// 提示信息
				Toaster.show(activity, "清理完成");
				// WebView缓存
				MOASettingActivity settingsActivity = (MOASettingActivity) activity;
				settingsActivity.clearWebViewCache();
				MOASettingActivity.clearCookies(settingsActivity);
				settingsActivity.updateCache();
			}
		});
		// The figure is read once, when the list is built. The folder size is cast to long and
		// multiplied by 1024 before NetDiskAction formats it.
		clearCacheItem.tips = NetDiskAction
				.formatFileSize((long) FileUtil.getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory()) * 1024);
		list.add(clearCacheItem);

		SetItem feedbackItem = new SetItem("意见反馈", null, new SetItem.SetItemClickListener() {
			@Override
			public void click() {
				Intent intent = new Intent(activity, FrmInputActivity.class);
				activity.startActivity(intent);
			}
		});
		list.add(feedbackItem);

		SetItem softwareItem = new SetItem("软件更新", null, new SetItem.SetItemClickListener() {
			@Override
			public void click() {
				// The callback handed to UpdateChecker has one action: the "already latest
				// version" toast.
				UpdateChecker.checkUpdate(activity,new UpdateChecker.Callback() {

					@Override
					public void deal() {
						Toaster.show(activity, "当前已经是最新版本");
					}
				});
			}
		});
		softwareItem.tips = "当前版本V" + SessionInitializer.getVersionName(activity);
		list.add(softwareItem);

		SetItem aboutItem = new SetItem("关于", null, new SetItem.SetItemClickListener() {
			@Override
			public void click() {
				Intent intent = new Intent(activity, MOAAboutActivity.class);
				activity.startActivity(intent);
			}
		});
		list.add(aboutItem);

		return list;
	}

}
