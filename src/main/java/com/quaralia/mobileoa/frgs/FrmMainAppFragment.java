/*
 * Runs the home screen: a grid of configured app entries, a pending-item counter and a preview of
 * the newest pending item. Three background tasks report back through refresh, each with its own
 * id: 1 for the app config reload, 2 for the pending count and 3 for the first page of pending
 * items. A positive count from id 2 starts the id 3 request. Tapping a grid cell or the counter
 * opens an in-app screen by class name, launches an installed external app, or offers to download
 * it. The navigation bar opens a side menu or a popup for writing mail or adding a schedule.
 */
package com.quaralia.mobileoa.frgs;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.image.ImageOptions;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.store.ConfigStore;
import com.quaralia.frame.core.controls.IconPopupWindow;
import com.quaralia.frame.core.controls.OnIconClickListener;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.download.AppDownloadTask;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.frame.core.utils.DialogHelper;
import com.quaralia.frame.core.utils.SessionInitializer;
import com.quaralia.mobileoa.adapter.AppGridAdapter;
import com.quaralia.mobileoa.action.AppConfigProvider;
import com.quaralia.mobileoa.action.TodoAction;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.mobileoa.actys.MOAMailEditActivity;
import com.quaralia.mobileoa.actys.MOAScheduleEditActivity;
import com.quaralia.mobileoa.actys.MOATodoDetailActivity;
import com.quaralia.mobileoa.task.AppConfigTask;
import com.quaralia.mobileoa.model.MOAAppConfigModel;
import com.quaralia.mobileoa.model.MOATodoHandleModel;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.tb.action.TBCommonAction;
import com.quaralia.tb.actys.TBRMainActivity;
import com.quaralia.tb.task.Handle_GetTPBidderUnHandleList_Task;
import com.quaralia.tb.task.User_GetWaitHandleCount;
import com.quaralia.webloader.BaseWebLoader;
import com.google.gson.JsonObject;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * <p/>
 * 首页应用图标界面
 */
public class FrmMainAppFragment extends MOABaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshHost.RefreshListener {
    private GridView gv;
    /**
     * Its appList is read by both click handlers and replaced by onResume and callback 1; entry 0
     * is what the counter opens.
     */
    private AppGridAdapter adapter;
    private ImageLoader imageLoader;
    /**
     * Shows the pending count; tapping it opens appList entry 0, not the pending item.
     */
    private TextView textcount;

    /**
     * ll_todo and ll_tododone are toggled together by callback 2 so that exactly one of them is
     * visible.
     */
    LinearLayout ll_todo;
    RelativeLayout rl_todo;
    LinearLayout ll_tododone;

    TextView title, time; //title 项目名称 time 生成时间
    List<MOATodoHandleModel> todolist = new ArrayList<>();

    /**
     * Asks for page 1 with a page size of 1, so at most the newest pending item comes back,
     * reported as callback 3.
     */
    public void GetTodoListTask() {
        Handle_GetTPBidderUnHandleList_Task mTask = new Handle_GetTPBidderUnHandleList_Task(3, this);
        mTask.CurrentPageIndex = "1";
        mTask.HandleType = "";
        mTask.KeyWord = "";
        mTask.MessageType = "0";
        mTask.PageSize = "1";
        mTask.start();
    }

    public void getUnReadNo() {
        // Reported as callback 2 with a JsonObject, or null when the request fails.
        User_GetWaitHandleCount mTask = new User_GetWaitHandleCount(2, this);
        mTask.start();
    }

    /**
     * 加载应用配置
     */
    public void loadAppConfig() {
        // Reports a Boolean as callback 1; the grid reloads from AppConfigProvider only when it is
        // true.
        AppConfigTask appConfigTask = new AppConfigTask(1, this);
        appConfigTask.start();
    }

    /**
     * Stays false until the first onResume finishes, so that resume skips reloading the list the
     * adapter was just built with.
     */
    private boolean firstEnter;

    /**
     * Builds storage/apps/<appName> and returns null if its canonical form leaves that folder or
     * cannot be resolved; e.g. "x.apk" gives .../apps/x.apk, while "../x.apk" resolves outside and
     * gives null, which makes callers skip the download.
     */
    private static String getAppDownloadPath(String appName) {
        String path = AppUtil.getStoragePath() + "/apps/" + appName;
        try {
            // The trailing separator keeps a sibling folder such as apps2 from passing the prefix
            // check.
            String basePath = new File(AppUtil.getStoragePath() + "/apps").getCanonicalPath() + File.separator;
            if (!new File(path).getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageLoader = ImageLoader.getInstance();

        // The adapter is filled from the cached configs before task 1 runs, so the grid has
        // content before any reload.
        adapter = new AppGridAdapter(AppConfigProvider.getAppConfigs(), getContext());
        setLayout(R.layout.frm_mainlayout);
        // Callback 1 touches only the adapter, which already exists at this point.
        loadAppConfig();

        textcount = (TextView) findViewById(R.id.textcount);

        title = (TextView) findViewById(R.id.mainview_title);
        time = (TextView) findViewById(R.id.mainview_time);
        ll_todo = (LinearLayout) findViewById(R.id.ll_todo); //待办
        rl_todo = (RelativeLayout) findViewById(R.id.rl_todo);
        ll_todo.setOnClickListener(this);
        rl_todo.setOnClickListener(this);
        textcount.setOnClickListener(this);

        ll_tododone = (LinearLayout) findViewById(R.id.ll_tododone);

        gv = (GridView) findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens appList entry 0 by the same rules onItemClick uses; an empty list throws and the
        // catch below ignores the tap.
        if (v == textcount) {
            try {
                MOAAppConfigModel item = adapter.appList.get(0);
                // Types 1 and 2 open a screen of this app named by className; a blank className
                // does nothing.
                if (item.type.equals("1") || item.type.equals("2")) {
                    if (item.className.trim().length() == 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    // Each key of the params JSON becomes a string extra, with non-string values
                    // turned into text through toString.
                    if (!TextUtils.isEmpty(item.params)) {
                        JSONObject jsonParams = new JSONObject(item.params);
                        Iterator<String> iterator = jsonParams.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonParams.get(key).toString();
                            // A plain web page gets the user's guid, display name and login id
                            // appended, encoded, to its query string.
                            if (BaseWebLoader.class.getName().equals(item.className.trim()) && key.equals("PAGE_URL")) {
                                value += (value.contains("?") ? "&" : "?") + "UserGuid=" + Uri.encode(MOABaseInfo.getUserGuid());
                                value += "&UserName=" + Uri.encode(MOABaseInfo.getUserDisplayName());
                                value += "&LoginID=" + Uri.encode(MOABaseInfo.getUserLoginId());
                            } else if (BaseWebLoader.class.getName().equals(item.className.trim()) && key.equals("ZTBPAGE_URL")) {
                                // Wraps the target in the login-by-token address with the stored
                                // token; e.g. target "p?a=1" becomes base +
                                // "/frame/loginbymembertoken?userToken=<token>&uri=p%3Fa%3D1". The
                                // result is also set as PAGE_URL with links enabled, and it is
                                // still stored under ZTBPAGE_URL below.
                                value = MOABaseInfo.getDefaultFrameInterfaceURL() + "/frame/loginbymembertoken?userToken=" + Uri.encode(ConfigStore.getValue("MOA_KEY_Token")) + "&uri=" + Uri.encode(value);
                                intent.putExtra("PAGE_URL", value);
                                intent.putExtra("hrefEnable", true);
                            }
                            intent.putExtra(key, value);
                        }
                    }

                    // An unknown class name throws here and the catch drops the tap without
                    // opening anything.
                    Class activity = Class.forName(item.className);
                    intent.setClass(getActivity(), activity);
                    intent.putExtra("viewtitle", item.moduleName);
                    getActivity().startActivity(intent);
                } else if (item.type.equals("3")) {
                    // Type 3 is another installed package, started by explicit component in a new
                    // task because it runs outside this app's task.
                    if (SessionInitializer.isPackageInstalled(getActivity(), item.packageName)) {
                        ComponentName com = new ComponentName(item.packageName, item.className);
                        Intent intent = new Intent();
                        intent.setComponent(com);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else {
                        // appUrl serves both as the local file name and as the last segment of the
                        // download address.
                        final String appName = item.appUrl;
                        DialogHelper.showConfirmDialog(getActivity(), "下载应用", "是否下载" + appName + "?", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on confirm; a null path from getAppDownloadPath
                                // abandons the download.
                                String savePath = getAppDownloadPath(appName);
                                if (savePath == null) {
                                    return;
                                }
                                // Derives the download address from the config address by swapping
                                // androidphone.xml for app/<appName>.
                                String url = MOABaseInfo.getAppConfigUrl().replace("androidphone.xml", "app/" + appName);
                                AppDownloadTask appDownloadTask = new AppDownloadTask(getActivity(), url, savePath);
                                appDownloadTask.start();
                            }
                        }, null);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (v == rl_todo) {
            // the todo list may not be loaded yet
            if (todolist == null || todolist.isEmpty()) {
                return;
            }
            //代办跳转
            Intent intent = new Intent(getActivity(), MOATodoDetailActivity.class);
            MOATodoHandleModel item = todolist.get(0);
            // A missing or empty CanHanle is treated as "0".
            if (item.CanHanle == null || item.CanHanle.equals("")) {
                item.CanHanle = "0";
            }
            // "-1" shows the PC notice but still opens the detail, "0" shows it and stops, and any
            // other value opens the detail without a notice.
            if (item.CanHanle.equals("-1")) {
                Toaster.show(getActivity(), "该待办请在PC端处理!");
            } else if (item.CanHanle.equals("0")) {
                Toaster.show(getActivity(), "该待办请在PC端处理!");
                return;
            }

            intent.putExtra("messageitemguid", item.MessageItemGuid);
            intent.putExtra("istodo", "1");
            intent.putExtra("CanHanle", item.CanHanle);
            startActivityForResult(intent, 23);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes appList directly, which is the list the grid adapter is
            // showing.
            MOAAppConfigModel item = adapter.appList.get(position);
            if (item.type.equals("1") || item.type.equals("2")) {
                if (item.className.trim().length() == 0) {
                    return;
                }
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(item.params)) {
                    JSONObject jsonParams = new JSONObject(item.params);
                    Iterator<String> iterator = jsonParams.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonParams.get(key).toString();
                        if (BaseWebLoader.class.getName().equals(item.className.trim()) && key.equals("PAGE_URL")) {
                            // e.g. PAGE_URL "p" becomes "p?UserGuid=..&UserName=..&LoginID=..",
                            // while "p?a=1" gets "&UserGuid=..." appended because it already has a
                            // query.
                            value += (value.contains("?") ? "&" : "?") + "UserGuid=" + Uri.encode(MOABaseInfo.getUserGuid());
                            value += "&UserName=" + Uri.encode(MOABaseInfo.getUserDisplayName());
                            value += "&LoginID=" + Uri.encode(MOABaseInfo.getUserLoginId());
                        } else if (BaseWebLoader.class.getName().equals(item.className.trim()) && key.equals("ZTBPAGE_URL")) {
                            value = MOABaseInfo.getDefaultFrameInterfaceURL() + "/frame/loginbymembertoken?userToken=" + Uri.encode(ConfigStore.getValue("MOA_KEY_Token")) + "&uri=" + Uri.encode(value);
                            intent.putExtra("PAGE_URL", value);
                            intent.putExtra("hrefEnable", true);
                        }
                        intent.putExtra(key, value);
                    }
                }

                Class activity = Class.forName(item.className);
                intent.setClass(getActivity(), activity);
                intent.putExtra("viewtitle", item.moduleName);
                getActivity().startActivity(intent);
            } else if (item.type.equals("3")) {
                if (SessionInitializer.isPackageInstalled(getActivity(), item.packageName)) {
                    ComponentName com = new ComponentName(item.packageName, item.className);
                    Intent intent = new Intent();
                    intent.setComponent(com);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else {
                    final String appName = item.appUrl;
                    DialogHelper.showConfirmDialog(getActivity(), "下载应用", "是否下载" + appName + "?", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String savePath = getAppDownloadPath(appName);
                            if (savePath == null) {
                                return;
                            }
                            String url = MOABaseInfo.getAppConfigUrl().replace("androidphone.xml", "app/" + appName);
                            AppDownloadTask appDownloadTask = new AppDownloadTask(getActivity(), url, savePath);
                            appDownloadTask.start();
                        }
                    }, null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNBBack() {
        // The side menu opens only when the host is TBRMainActivity; any other host ignores the
        // button.
        if (getActivity() instanceof TBRMainActivity) {
            ((TBRMainActivity) getActivity()).displayLeftMenu();
        }
    }

    @Override
    public void onNBRight() {
        // The popup is built on the first tap and reused afterwards; index 0 of the texts and
        // icons opens mail and index 1 opens schedule.
        if (popupWindow == null) {
            String[] txts = new String[]{"写邮件", "创建日程"};
            int[] icos = new int[]{R.drawable.moa_email_add_btn, R.drawable.moa_add_schedule_btn};
            popupWindow = new IconPopupWindow(getActivity(), getNbBar().nbRight, txts, icos, new OnIconClickListener() {
                @Override
                public void iconClick(int index) {
                    Intent intent = new Intent();
                    switch (index) {
                        case 0:
                            intent.setClass(getContext(), MOAMailEditActivity.class);
                            intent.putExtra("viewtitle", "写邮件");
                            startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(getContext(), MOAScheduleEditActivity.class);
                            intent.putExtra("viewtitle", "添加日程");
                            startActivity(intent);
                            break;
                    }
                }
            });
            popupWindow.setPosition(2);
        }
        popupWindow.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is reset on every resume; INVISIBLE hides the right button but keeps its space
        // in the layout.
        getNbBar().setNBTitle(getString(R.string.app_name));
        getNbBar().nbBack.setVisibility(View.GONE);
        getNbBar().nbRight.setImageResource(R.drawable.frm_nav_bulb);
        getNbBar().nbRight.setVisibility(View.INVISIBLE);

        // A fresh avatar view replaces the left custom slot on each resume, and tapping it acts
        // like the back button.
        FrameLayout child = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.frm_nav_photo, null);
        RoundedImageView icoPhoto = (RoundedImageView) child.findViewById(R.id.icoPhoto);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNBBack();
            }
        });
        // The placeholder head image shows until, or instead of, the user's photo.
        imageLoader.displayImage(TBCommonAction.getCurrentUserPhotoUrl(), icoPhoto, ImageOptions.createOptions(R.drawable.img_man_head_bg));
        getNbBar().navLeftCustom.removeAllViews();
        getNbBar().navLeftCustom.addView(child);
        getNbBar().navLeftCustom.setVisibility(View.VISIBLE);
        // On later resumes the grid reloads the cached configs, which may have changed since the
        // adapter was built.
        if (firstEnter) {
            adapter.appList = AppConfigProvider.getAppConfigs();
            adapter.notifyDataSetChanged();
        }
        firstEnter = true;
        // The counter is refreshed on every resume, which leads to callback 2 and possibly
        // callback 3.
        getUnReadNo();
    }

    @Override
    public void refresh(int callBackId, Object object) {
        if (callBackId == 1) {
            if ((Boolean) object) {
                adapter.appList = AppConfigProvider.getAppConfigs();
                adapter.notifyDataSetChanged();
            }
        } else if (callBackId == 2) {
            // A null result means the request failed; the panels keep their previous state.
            if (object == null) {
                Toaster.show(getContext(), "网络链接超时");
                return;
            }
            JsonObject jsonValue = (JsonObject) object;
            JsonObject userArea = jsonValue.getAsJsonObject("UserArea");
            String count = "";
            try {
                // A missing field leaves count as "", which fails to parse below and counts as 0.
                count = userArea.get("WaitHandleCount").getAsString();

            } catch (Exception e) {
            }
            int c = 0;
            try {
                c = Integer.parseInt(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // e.g. "3" shows 3 in the counter, reveals the pending panel and fetches the preview;
            // "0", "" or non-numeric text shows the done panel instead.
            if (c > 0) {
                textcount.setText(count);
                ll_tododone.setVisibility(View.GONE);
                ll_todo.setVisibility(View.VISIBLE);
                GetTodoListTask();
            } else {
                ll_tododone.setVisibility(View.VISIBLE);
                ll_todo.setVisibility(View.GONE);
            }
        } else if (callBackId == 3) {
            // The cast assumes task 3 always reports a JsonObject.
            JsonObject jsonValue = (JsonObject) object;
            // This may yield an empty list, which the rl_todo click checks for. The labels keep
            // their previous text in that case.
            todolist = TodoAction.parseHandleList(jsonValue);
            if (todolist != null && todolist.size() != 0) {
                time.setText(todolist.get(0).GenerateDate);
                title.setText(todolist.get(0).Title);
            }
        }
    }
}
