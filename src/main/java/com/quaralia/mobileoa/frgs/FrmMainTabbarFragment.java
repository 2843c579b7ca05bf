/*
 * Hosts the bottom tab bar and swaps the chosen tab's fragment into frgContent. The static
 * tabModels array lists the tabs and the static index remembers the selection across instances and
 * saved state. onCreateView builds one tab item view per model, then setItem adds or shows the
 * selected fragment and hides the others. mainTabbarFragment exposes the live instance so other
 * screens can call changeTips.
 */
package com.quaralia.mobileoa.frgs;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.TabBar;
import com.quaralia.frame.core.controls.model.TabModel;

/**
 * <p>
 * 主界面的导航Tab
 */
public class FrmMainTabbarFragment extends Fragment implements TabBar.TabListener {
    /**
     * Static, so each fragment inside is created once per class load and reused by every tab bar
     * built later.
     */
    public static TabModel[] tabModels;
    TabBar tabbar;
    /**
     * This is set in onCreateView so other screens can reach changeTips, and cleared when this
     * fragment is destroyed.
     */
    public static FrmMainTabbarFragment mainTabbarFragment;

    static {
        // The only entry, so index must stay 0 for setItem to find a model.
        tabModels = new TabModel[]{new TabModel("应用", R.drawable.moa_tab_app_normal, R.drawable.moa_tab_app_selected, new FrmMainAppFragment())
        };
    }

    /**
     * Static, written by tab clicks and restored from saved state, so a recreated tab bar reopens
     * the same tab.
     */
    public static int index = 0;

    private void setDefaultIndex(int defaultIndex) {
        // setItem reads the static index rather than defaultIndex; the only caller passes index,
        // so the two agree.
        setItem();
        tabbar.selectTab(defaultIndex);
    }

    private void setItem() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment fragment = tabModels[index].fragment;
        // Tagging by class name allows one fragment per class; an existing one is shown instead of
        // added again, e.g. after recreation.
        Fragment innerFragment = getFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (innerFragment == null) {
            ft.add(R.id.frgContent, fragment, fragment.getClass().getName());
        } else {
            ft.show(innerFragment);
        }
        // Hides every other tab's fragment that has already been added, so only the selected one
        // is visible.
        for (int i = 0; i < tabModels.length; i++) {
            if (i != index) {
                if (getFragmentManager().findFragmentByTag(tabModels[i].fragment.getClass().getName()) != null)
                    ft.hide(getFragmentManager().findFragmentByTag(tabModels[i].fragment.getClass().getName()));
            }
        }
        ft.commit();
    }

    /**
     * 改变角标
     * @param index
     * @param txt
     */
    public void changeTips(int index,String txt){
        // Sets the badge text on the tab at the given position.
        tabbar.setTip(index, txt);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainTabbarFragment = this;
        View mainLayout = inflater.inflate(R.layout.frm_maintabbarlayout, null);

        /* tab */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout llTabbar = (LinearLayout) mainLayout.findViewById(R.id.llTabbar);
        for (int i = 0; i < tabModels.length; i++) {
            llTabbar.addView(inflater.inflate(R.layout.frm_tabitem, null), params);
        }

        tabbar = new TabBar(llTabbar, tabModels);
        tabbar.setBackgroundColor(getResources().getColor(R.color.tab_bg));
        tabbar.setTabListener(this);
        tabbar.build();

        if (savedInstanceState != null) {
            // Defaults to 0 when the key was never saved.
            index = savedInstanceState.getInt("index", 0);
        }
        setDefaultIndex(index);

        return mainLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer instance that set it in the meantime is
        // kept.
        if (mainTabbarFragment == this)
            mainTabbarFragment = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    @Override
    public void tabbarItemClickListener(int index) {
        // The parameter shadows the static field, so this.index is what writes the shared
        // selection before setItem reads it.
        this.index = index;
        setItem();
    }
}
