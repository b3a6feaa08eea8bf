/*
 * Shows a ranking screen: a pull-to-refresh layout requests the ranking list for the signed-in CRM
 * user, and analysisData turns the JSON reply into three podium slots plus a list for the
 * remaining entries. Two ViewStubs are inflated once at start. After that, showEmptyState switches
 * between the empty or error view and the data view. dataList is the one list shared with the
 * adapter, so it is cleared and refilled in place and the adapter is told afterwards. Static
 * accessors give the list, refresh layout and scroll view to the separate listener and callback
 * classes.
 */
package com.jalverix.quarolor.crm.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TCrmRanking;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.CrmRankingAdapter;
import app.crm.callback.CrmRankingBackListener;
import app.crm.callback.CrmRankingLoadCallback;
import app.crm.callback.CrmRankingRefreshHandler;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrmRankingListAct extends BaseActivity {

    public ListView rankingListView;
    public TextView notDataText;
    public ImageView backView, firstAvatar, secondAvatar, thirdAvatar;
    public TextView firstName, firstNum, secondName, secondNum, thirdName, thirdNum;
    public ScrollView scrollView;
    public PtrClassicFrameLayout refreshLayout;
    public View notDataView, dataView;
    public ViewStub stubNotData, stubData;

    /**
     * The adapter gets this list by reference in initView, so it must be changed in place and
     * never replaced, or the adapter would keep the old list object.
     */
    public List<TCrmRanking> dataList = null;

    public BaseListAdapter<TCrmRanking> rankingAdapter;

    public CustomMessageDialog loadingDialog;

    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_rankinglist);
        // The dialog is built before any request so refreshData can hand it to BaseObserver.
        loadingDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        // initRefresh must run after initView, which looks up refreshLayout, and before
        // autoRefresh, so the handler is in place when the refresh starts without a user pull.
        initRefresh();
        refreshLayout.autoRefresh(true,200);
    }

    public final void initView() {

        stubNotData = findViewById(R.id.stub_not);
        stubData = findViewById(R.id.stub_data);

        // A ViewStub can be inflated only once; both are inflated here so their child views can be
        // looked up now, then hidden until a reply decides which one to show.
        notDataView = stubNotData.inflate();
        dataView = stubData.inflate();

        notDataView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);

        backView = findViewById(R.id.iv_back);
        refreshLayout = findViewById(R.id.refresh);
        scrollView = findViewById(R.id.svScroll);

        //未加载
        notDataText = notDataView.findViewById(R.id.tv_notdata);

        //前三
        firstAvatar = dataView.findViewById(R.id.iv_first);
        secondAvatar = dataView.findViewById(R.id.iv_second);
        thirdAvatar = dataView.findViewById(R.id.iv_thirdly);

        firstName = dataView.findViewById(R.id.tv_first_name);
        firstNum = dataView.findViewById(R.id.tv_first_num);
        secondName = dataView.findViewById(R.id.tv_second_name);
        secondNum = dataView.findViewById(R.id.tv_second_num);
        thirdName = dataView.findViewById(R.id.tv_thirdly_name);
        thirdNum = dataView.findViewById(R.id.tv_thirdly_num);

        //列表
        rankingListView = dataView.findViewById(R.id.rv_ranking_list);

        dataList = new ArrayList<TCrmRanking>();

        backView.setOnClickListener(new CrmRankingBackListener(this));

        // The adapter receives the same dataList instance that analysisData clears and fills.
        rankingAdapter = new CrmRankingAdapter(this, this, dataList, R.layout.item_ranking);
        rankingListView.setAdapter(rankingAdapter);

    }

    public final void initRefresh() {
        refreshLayout.setPtrHandler(new CrmRankingRefreshHandler(this));
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The user id stored in the session map under "crm_userid" is the only request argument.
        // The call runs on the IO scheduler and is observed on the main thread, so the reply is
        // handled where views may be changed.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl).getRankingList(CrmSessionStore.getSessionMap(this).get("crm_userid")).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this, loadingDialog, new CrmRankingLoadCallback(this)));
    }

    /**
     * 解析数据
     *
     * @throws JSONException
     */
    public void analysisData(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // A false or missing "result" skips parsing and dataList keeps what the previous refresh
        // left. showEmptyState(true, msg) then shows the empty view only if that list is empty;
        // otherwise the data view stays and the message reaches only the hidden text and a toast.
        if (jsonObject.optBoolean("result")) {
            if (dataList.size() > 0) {
                dataList.clear();
            }

            // dataObject and array are used without a null check, so a successful reply must carry
            // data.list.
            JSONObject dataObject = jsonObject.optJSONObject("data");

            JSONArray array = dataObject.optJSONArray("list");

            for (int i = 0; i < array.length(); i++) {

                JSONObject itemObj = array.getJSONObject(i);
                // optInt and optString fall back to 0 and an empty string for missing fields, so
                // an item lacking them still fills a slot or row.
                int num = itemObj.optInt("dispatchnum");
                String name = itemObj.optString("name");
                String avatarUrl = itemObj.optString("employee_photo", "");
                // The first three entries go to the podium views and never reach the adapter, so a
                // list of three or fewer items leaves the adapter empty but still shows the data view.
                if (i < 3) {
                    fillTopRank(name, num, avatarUrl, i);
                } else {
                    dataList.add(new TCrmRanking(num, name, avatarUrl));
                }
            }

            List<TCrmRanking> list = dataList;
            // Emptiness is judged by array.length(), not by dataList: a reply with 0 items shows
            // the empty view with the no-data text, while any non-empty reply shows the data view.
            if (list != null && array.length() > 0) {
                // Once a stub is inflated, setting its visibility applies to the inflated view,
                // which is why the stubs can stand in for the views here and in showEmptyState.
                stubData.setVisibility(View.VISIBLE);
                showEmptyState(false, null);
                rankingAdapter.notifyDataSetChanged();
            } else

                showEmptyState(true, "暂无数据");
        } else {
            showEmptyState(true, jsonObject.optString("msg"));
            CommonUtils.showTextToast(mContext, jsonObject.optString("msg"));
        }
    }

    /**
     * 设置排行
     *
     * @param sort      排名
     */
    public final void fillTopRank(String name, int num, String avatarUrl, int sort) {
        // sort is the item's index in the reply; 0, 1 and 2 fill first, second and third place,
        // and any other value changes nothing. String.format("%s", num) turns e.g. 15 into "15".
        switch (sort) {
            case 0:
                firstName.setText(name);
                firstNum.setText(String.format("%s", num));
                CommonUtils.loadImage(avatarUrl,firstAvatar, R.mipmap.crm_default_avatar, null);
                break;
            case 1:
                secondName.setText(name);
                secondNum.setText(String.format("%s", num));
                CommonUtils.loadImage(avatarUrl, secondAvatar, R.mipmap.crm_default_avatar, null);
                break;
            case 2:
                thirdName.setText(name);
                thirdNum.setText(String.format("%s", num));
                CommonUtils.loadImage(avatarUrl ,thirdAvatar, R.mipmap.crm_default_avatar, null);
                break;
        }
    }

    /***
     * 显示加载布局
     * @param isError 是否加载异常
     * @param errorMsg 异常信息
     */
    public final void showEmptyState(boolean isError, String errorMsg) {
        // Both visibilities come from one condition, so exactly one of the two views shows. The
        // empty view shows only when an error is reported and no rows exist: isError true with 0
        // rows shows it, isError true with 5 rows keeps the data view.
        stubNotData.setVisibility(isError && dataList.size() == 0 ? View.VISIBLE : View.GONE);
        stubData.setVisibility(isError && dataList.size() == 0 ? View.GONE : View.VISIBLE);
        // A null message keeps the previous text, as on a successful load.
        if (errorMsg != null) {
            notDataText.setTextColor(getResources().getColor(R.color.white));
            notDataText.setText(errorMsg);
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static List<TCrmRanking> getDataList(CrmRankingListAct activity) {
        return activity.dataList;
    }

    public static PtrClassicFrameLayout getRefreshLayout(CrmRankingListAct activity) {
        return activity.refreshLayout;
    }

    public static ScrollView getScrollView(CrmRankingListAct activity) {
        return activity.scrollView;
    }
}
