/*
 * Right-hand drawer menu that lets the user pick an area level by level or pick a company,
 * depending on which activity hosts it. onCreateView resets the state, builds the area list and
 * calls initData. Inside EditAddressActivity, initData requests the areas under parentAreaId for
 * the current pageIndex, and a RightMenuCallback receives the reply. Once pageIndex reaches 4,
 * initData closes the drawer instead. Inside InviteColleagueActivity, the list shows the companies
 * passed in the fragment arguments. The static accessors let the helper adapters, listeners and
 * callback read and set the fragment's fields.
 */
package com.jalverix.quarolor.frame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.mine.activity.EditAddressActivity;
import com.jalverix.quarolor.mine.activity.InviteColleagueActivity;
import com.quarolor.data.bean.UserInfo;

import app.ui.adapter.BaseListAdapter;
import app.ui.support.AreaListAdapter;
import app.ui.support.AreaItemClickListener;
import app.ui.support.RightMenuCallback;
import app.ui.support.CompanyListAdapter;
import app.ui.support.CompanyItemClickListener;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.home.popup.TitleDialog;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 右侧抽屉菜单，用于选择地区或公司
 *
 */

public class RightMeunFragment extends BaseFragment {
    public ListView listView;
    public TextView tipView;

    /**
     * Because this is static, every instance of the fragment shares the level counter.
     * onCreateView resets it to 1, so each newly created view starts again at the top level.
     */
    public static int          pageIndex;//开始页数
    public String             parentAreaId;//父区域
    public BaseListAdapter    areaAdapter;
    /**
     * areaIds and areaNames are parallel lists: entry i of one belongs to entry i of the other,
     * and parseAreas refills both together.
     */
    public List<String>       areaIds  = new ArrayList<>();//地区编号
    public List<String>       areaNames  = new ArrayList<>();//地区名称集合
    public Context            context;
    public DrawerLayout       drawerLayout;
    /**
     * Starts empty in onCreateView. getAreaBuilder hands out this same builder, so text appended
     * through it shows up in getAreaPath.
     */
    public StringBuilder      areaPath;//地址省市区信息
    public UserInfo.UserBean.CompanyBean      selectedCompany;
    public List<UserInfo.UserBean.CompanyBean> companyList;//公司列表
    public TitleDialog        loadingDialog;

    /**
     * Keeps the drawer so initData can close it without searching the view hierarchy.
     */
    @SuppressLint("ValidFragment")
    public RightMeunFragment(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * With this constructor drawerLayout stays null until initData finds the drawer among the
     * ancestors of the fragment's view.
     */
    public RightMeunFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: listView and context must be set before initAreaList and initData use
        // them, and parentAreaId, pageIndex and areaPath are reset so a recreated view starts
        // again from the top level.
        View view = inflater.inflate(R.layout.right_meun, container, false);
        listView = view.findViewById(R.id.list);
        tipView  = view.findViewById(R.id.tv);
        context  = getActivity();
        parentAreaId = "";
        pageIndex = 1;
        areaPath = new StringBuilder();
        initAreaList();//初始地区列表
        initData();
        return view;
    }

    public UserInfo.UserBean.CompanyBean getSelectedCompany() {
        return selectedCompany;
    }

    public String getParentAreaId() {
        return parentAreaId;
    }

    public String getAreaPath() {
        return areaPath.toString();
    }

    /**
     * 初始地区列表
     */
    public final void initAreaList() {
        areaAdapter = new AreaListAdapter(this, context,areaNames,R.layout.view_area_item2);
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(new AreaItemClickListener(this));
    }

    /**
     * 加载数据
     */
    @SuppressLint("RtlHardcoded")
    public final void initData() {
        // The loading dialog is handed to BaseObserver with each area request. In the company
        // branch it is created but never shown here.
        loadingDialog = AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar,"加载中...");
        FragmentActivity activity = getActivity();
        if (activity instanceof EditAddressActivity) {
            // Levels 1 to 3 fetch the children of parentAreaId on the io scheduler and deliver the
            // reply on the main thread. Any larger level means the choice is complete, so the
            // drawer is closed.
            if (pageIndex < 4) {
                HttpClient.getInstance().createServiceApi(true).getAreaData(parentAreaId, String.valueOf(pageIndex))
                        .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, loadingDialog,
                        new RightMenuCallback(this)));
            } else {
                // drawerLayout is set by the one-argument constructor; otherwise the drawer is
                // looked up among the ancestors of this fragment's view.
                if (drawerLayout == null && getView() != null) {
                    // Walks up the parent chain and stops at the first DrawerLayout. If none is
                    // found, the drawer simply stays open.
                    for (ViewParent p = getView().getParent(); p != null; p = p.getParent()) {
                        if (p instanceof DrawerLayout) {
                            drawerLayout = (DrawerLayout) p;
                            break;
                        }
                    }
                }
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        } else if (activity instanceof InviteColleagueActivity) {
            tipView.setVisibility(View.GONE);
            // Relies on the host putting a serializable list under "companyList" in the arguments.
            // This adapter replaces the area adapter that initAreaList installed.
            companyList = (List) getArguments().getSerializable("companyList");
            areaAdapter = new CompanyListAdapter(this, context,companyList, R.layout.view_area_item2,activity);
            listView.setAdapter(areaAdapter);
            listView.setOnItemClickListener(new CompanyItemClickListener(this));
        }
    }


    /**
     * 解析请求回来的地区结果
     *
     * @param responses 请求返回的数据
     * @throws JSONException 数据格式不正确时抛出
     */
    public final void parseAreas(String responses) throws JSONException {
        // The reply must be a JSON object. If "result" is missing or false, the lists are left
        // untouched and the "message" text is shown to the user instead.
        JSONObject jsonObject = new JSONObject(responses);
        if (jsonObject.optBoolean("result")) {
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // Both lists are cleared and refilled in place rather than replaced, so any code
            // holding these list references sees the new contents. For example, list
            // [{areaId:"11",areaName:"A"}] gives areaIds ["11"] and areaNames ["A"].
            areaIds.clear();
            areaNames.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject areaObject = jsonArray.getJSONObject(i);
                // getString throws JSONException when an entry lacks areaId or areaName. Entries
                // added before the failing one stay in the lists.
                String areaId = areaObject.getString("areaId");
                String areaName = areaObject.getString("areaName");
                areaIds.add(areaId);
                areaNames.add(areaName);
            }
        }else {
            String message = jsonObject.optString("message");
            show(context,message);
        }
    }

    /**
     * These static accessors take the fragment as an argument and expose its fields to the helper
     * classes.
     */
    public static List<String> getAreaIds(RightMeunFragment a) {
        return a.areaIds;
    }

    public static List<String> getAreaNames(RightMeunFragment a) {
        return a.areaNames;
    }

    public static List<UserInfo.UserBean.CompanyBean> getCompanyList(RightMeunFragment a) {
        return a.companyList;
    }

    public static DrawerLayout getDrawerLayout(RightMeunFragment a) {
        return a.drawerLayout;
    }

    public static StringBuilder getAreaBuilder(RightMeunFragment f) {
        return f.areaPath;
    }

    public static void parseAreaResponse(RightMeunFragment f, String response) throws JSONException {
        f.parseAreas(response);
    }

    public static void setParentAreaId(RightMeunFragment a, String value) {
        a.parentAreaId = value;
    }

    public static void setSelectedCompany(RightMeunFragment a, UserInfo.UserBean.CompanyBean value) {
        a.selectedCompany = value;
    }
}
