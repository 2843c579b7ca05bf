/*
 * Opens a screen whose tab bar is built at runtime from a JSON list passed in the launching
 * intent. onCreate parses the "AppPageList" extra into AreaModel entries. Each entry becomes a tab
 * that opens its Url in a new EJSFragment, using the shared app icons and the entry's Icon. The
 * tabs are handed to a new YB_TabbarFragment placed in R.id.frgTabbar. A static field exposes the
 * live instance and is cleared when that instance is destroyed.
 */
package com.quaralia.yb.webloader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yb.frgs.YB_TabbarFragment;
import com.quaralia.yb.model.AreaModel;
import com.quaralia.yb.model.YBTabIconModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 平台大厅基础控件
 */


public class Areas_BaseWebLoader extends Activity {

    /**
     * Cleared in onDestroy only if it still refers to this instance, so an older instance's
     * destroy does not wipe a newer one.
     */
    public static Activity activity;

    /**
     * 左侧菜单控件
     */
    DrawerLayout mDrawerLayout;

    EJSFragment fragment;


    YB_TabbarFragment fragmentbar;
    String[] urls;
    String[] titleItems;
    String[] iconItems;

    /**
     * Parses in two passes: first the JSON array into generic JsonObjects, then each object into
     * clazz, because a TypeToken cannot carry the erased T. An input of "[]" gives an empty list.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yb_basewebloader);

        activity = this;

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Locks the right-hand drawer closed.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);


        ArrayList<AreaModel> areaModels;
        // The launching intent must carry this extra; its string form is the JSON array that gets
        // parsed.
        String AppPageList = this.getIntent().getExtras().get("AppPageList").toString();
        try {
            areaModels = jsonToArrayList(AppPageList,
                    AreaModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            // On unparsable input the activity stays open without a tab bar.
            return;
        }
        /** 如果数数组不匹配**/

        YBTabIconModel[] tabModels;
        titleItems = new String[areaModels.size()];
        iconItems = new String[areaModels.size()];
        urls = new String[areaModels.size()];
        // Splits the entries into parallel arrays indexed by tab position.
        for (int i = 0; i < areaModels.size(); i++) {
            titleItems[i] = areaModels.get(i).Title;
            iconItems[i] = areaModels.get(i).Icon;
            urls[i] = areaModels.get(i).Url;
        }
        if (titleItems.length == iconItems.length && titleItems.length == urls.length) {
            fragmentbar = new YB_TabbarFragment();
            tabModels = new YBTabIconModel[titleItems.length];
            for (int i = 0; i < titleItems.length; i++) {
                // Every tab shares the same local icons; the entry's Icon becomes imgeurl, and
                // when it is empty the bar falls back to those icons.
                tabModels[i] = new YBTabIconModel(titleItems[i], R.drawable.moa_tab_app_normal,
                        R.drawable.moa_tab_app_selected, new EJSFragment(), urls[i], iconItems[i]);
            }

            // Must be assigned before the fragment creates its view, which reads tabModels; the
            // commit below runs later, so this order holds.
            fragmentbar.tabModels = tabModels;
            getFragmentManager().beginTransaction().replace(R.id.frgTabbar, fragmentbar).commit();

        } else {
            Toaster.show(Areas_BaseWebLoader.this,"输入参数不合法！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this)
            activity = null;
    }


}
