/*
 * Builds the list of home-grid apps from androidphone.xml. It uses the copy kept in the app's
 * files folder when one exists, and otherwise the default in the assets. Each <app> element
 * becomes one model filled from its attributes.
 */
package com.quaralia.mobileoa.action;

import android.util.Xml;

import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.mobileoa.model.MOAAppConfigModel;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the home grid: the androidphone.xml kept from the server (AppConfigTask), else the
 * default one shipped in the assets.
 */
public class AppConfigProvider {

	public static File getConfigFile() {
		// The app's private files folder, which is the place where a copy from the server
		// overrides the shipped asset.
		return new File(AppUtil.getApplicationContext().getFilesDir(), "androidphone.xml");
	}

	public static List<MOAAppConfigModel> getAppConfigs() {
		List<MOAAppConfigModel> apps = new ArrayList<MOAAppConfigModel>();
		try {
			File kept = getConfigFile();
			// The kept file's existence alone decides the source; its contents are not checked.
			InputStream in = kept.exists() ? new FileInputStream(kept)
					: AppUtil.getApplicationContext().getAssets().open("androidphone.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Only start tags named app are read; nesting and all other tags are ignored.
				if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
					MOAAppConfigModel app = new MOAAppConfigModel();
					app.type = attribute(parser, "type");
					app.moduleName = attribute(parser, "moduleName");
					app.className = attribute(parser, "className");
					app.icon = attribute(parser, "icon");
					app.params = attribute(parser, "params");
					app.packageName = attribute(parser, "packageName");
					app.appUrl = attribute(parser, "appUrl");
					apps.add(app);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apps;
	}

	private static String attribute(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// Missing attributes become "", so readers of the model never see null.
		return value == null ? "" : value;
	}
}
