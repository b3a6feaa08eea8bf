/*
 * Lets the user pick an item code by browsing levels, or by keyword search, and returns the chosen
 * entry to the caller. Browsing keeps a breadcrumb row (navigationList) above a content list
 * (contentList); requestList pushes the entered level onto the breadcrumb for any type other than
 * 3, and sends the request whose reply goes to PersonnelLoadCallback along with the same type.
 * Type 3 is used for a keyword search and for an opening started from a given code, so neither
 * adds a breadcrumb. The listeners and callbacks work on this activity through the public lists
 * and the static helpers, and the selection leaves through finishWithResult under the
 * "tSelectPersonnel" extra.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.api.ApiUrls;
import app.crm.callback.PersonnelItemClickListener2;
import app.crm.callback.CodingNavigationClickListener;
import app.crm.callback.CodingSearchActionListener;
import app.crm.callback.PersonnelAdapter;
import app.crm.callback.PersonnelLoadCallback;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util2.AppUtils;
import androidx.core.content.ContextCompat;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物品编码选择
 */
public class CrmItemCodingAct extends BaseCrmActivity implements View.OnClickListener {


    private ImageView backButton;  //返回按钮
    private ImageView searchButton;  //搜索按钮
    private TextView titleText;  //标题
    private ViewSwitcher switcher; //标题栏与搜索栏切换
    private TextView cancelButton; //取消按钮
    private ClearEditText searchEdit; //搜索输入框
    private RecyclerView areaRecycler;  // 导航栏区域列表
    private ListView contentListView;  //  内容列表区域

    private AreaNavigationAdapter navigationAdapter;  //导航栏适配器
    private BaseListAdapter<TSelectPersonnel> contentAdapter; //内容列表适配器
    /**
     * Also the breadcrumb adapter's backing list; bindItem compares positions against its size, so
     * it must stay the same instance.
     */
    public List<TSelectPersonnel> navigationList = new ArrayList<>(); //导航数据
    public List<TSelectPersonnel> contentList = new ArrayList<>(); //内容数据
    /**
     * Emptied when search is cancelled; other classes reach it through getSearchList.
     */
    private List<TSelectPersonnel> searchList = new ArrayList<>(); //搜索 数据

    private CustomMessageDialog progressDialog; //加载显示框
    /**
     * Read once from the intent extras and sent with every list request.
     */
    private String productId; //产品ID


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_select_area);
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        productId = getIntent().getStringExtra("product_id");
        String code = getIntent().getStringExtra("code");
        initView();
        initListener();

        // 初始加载
        TSelectPersonnel item = new TSelectPersonnel(TextUtils.isEmpty(code) ? -1 : Integer.parseInt(code), "全部",String.valueOf(1));
        // With a code the first load uses type 3, so no "全部" breadcrumb is added; without one,
        // type 1 makes "全部" the first breadcrumb entry.
        requestList(item, !TextUtils.isEmpty(code) ? 3 : 1, "", "");
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        titleText = (TextView) findViewById(R.id.tvTitle);
        switcher = (ViewSwitcher) findViewById(R.id.vs);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        searchEdit = (ClearEditText) findViewById(R.id.search_edittext);
        areaRecycler = (RecyclerView) findViewById(R.id.recycle_view);
        // Horizontal layout so the breadcrumb reads left to right, one entry per level entered.
        areaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        navigationAdapter = new AreaNavigationAdapter(this, navigationList, R.layout.item_crm_area);
        areaRecycler.setAdapter(navigationAdapter);

        contentListView = (ListView) findViewById(R.id.listView);
        contentAdapter = new PersonnelAdapter(this,this,contentList,R.layout.item_area);
        contentListView.setAdapter(contentAdapter);

        titleText.setText("物品编码选择");
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        navigationAdapter.setItemClickListener(new CodingNavigationClickListener(this));
        contentListView.setOnItemClickListener(new PersonnelItemClickListener2(this));
        searchEdit.setOnEditorActionListener(new CodingSearchActionListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no data Intent is ignored, whatever its request or result code.
        if (data == null) {
            return;
        }
        // For this request code, any returned data makes this screen finish as well, with
        // RESULT_OK and an empty Intent, whatever result code the child returned.
        if (requestCode == 0x71) {
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.iv_search: //搜索
                // Search mode swaps the title bar for the search bar and hides both lists until
                // cancelled.
                switcher.showNext();
                contentListView.setVisibility(View.GONE);
                areaRecycler.setVisibility(View.GONE);
                AppUtils.showKeyboard(this, searchEdit);
                break;
            case R.id.tv_cancel: //取消
                // Cancel goes back to the title bar, drops the search rows and the typed text, and
                // shows both lists again.
                switcher.showPrevious();
                searchList.clear();
                searchEdit.setText("");
                contentListView.setVisibility(View.VISIBLE);
                areaRecycler.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(this);
                break;
        }
    }


    /**
     * 根据搜索的内容请求数据
     */
    public void search(String keyword) {
        // A null item sends an empty code and type 3 leaves the breadcrumb alone; the keyword is
        // sent both as the key and as the sort argument.
        requestList(null, 3, keyword, keyword);
    }

    /**
     * 发起请求
     *
     * @param item    上一个BEAN(导航的上一级)
     * @param type    查询类型
     * @param key     关键字
     * @param orderby 排序
     */
    private void requestList(TSelectPersonnel item, int type, String key, String orderby) {

        // 类型不为3时才产生导航
        if (type != 3) {
            // Rows of the previous level are removed before the new level is requested, so the
            // reply fills an empty list.
            contentList.clear();
            // 先把点击的item 加入导航栏中
            navigationList.add(item);
            // For these types item must not be null, because bindItem calls getNAME on every
            // breadcrumb entry.
            navigationAdapter.notifyDataSetChanged();
        }

        String code;
        // A null item or the -1 id both send an empty code, which is what a search and a code-less
        // first load rely on.
        if (item != null && item.getCODE() != -1) {
            code = String.valueOf(item.getCODE());
        } else {
            code = "";
        }
        Map<?, ?> map = CrmSessionStore.getSessionMap(this);
        String serviceId = (String) map.get("crm_serviceid");

        // The type goes to the server as text and to PersonnelLoadCallback as an int; the progress
        // dialog is handed to BaseObserver.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0]).requestItemCodeList(serviceId, productId, code, key, orderby, String.valueOf(type))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, progressDialog, new PersonnelLoadCallback(this,type)));
    }


    /**
     * 导航栏适配器
     */
    public class AreaNavigationAdapter extends BaseRecyclerAdapter<TSelectPersonnel> {

        public AreaNavigationAdapter(Context context, List<TSelectPersonnel> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindItem(BaseViewHolder holder, TSelectPersonnel item, int position) {
            TextView tv = (TextView) holder.findView(R.id.tv);
            tv.setText(item.getNAME());
            // The last breadcrumb, the current level, is grey with no arrow; earlier entries are
            // blue with a trailing arrow. navigationList is the adapter's own list, so its size
            // matches the items being bound.
            if (position == navigationList.size() - 1) {
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setCompoundDrawables(null, null, null, null);
            } else {
                tv.setTextColor(Color.parseColor("#129FDD"));
                Drawable drawable = ContextCompat.getDrawable(CrmItemCodingAct.this.mContext, R.mipmap.oa_right_skip);
                // The relative variant puts the arrow at the end side, so it follows the layout
                // direction.
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    /**
     * 选择完成
     *
     * @param item 选中的项
     */
    private void finishWithResult(TSelectPersonnel item) {
        // The caller reads the choice from the "tSelectPersonnel" extra together with RESULT_OK.
        Intent it = new Intent();
        it.putExtra("tSelectPersonnel", item);
        setResult(RESULT_OK, it);
        finish();
    }


    /**
     * 跳转到物品编码选择界面
     */
    public static Intent newCreateIntent(Context context, String code,String productId) {
        // The extra keys must match the ones onCreate reads.
        Intent intent = new Intent(context, CrmItemCodingAct.class);
        intent.putExtra("code", code);
        intent.putExtra("product_id", productId);
        return intent;
    }

    // accessors for the listeners and callbacks of this screen
    public static void callFinishWithResult(CrmItemCodingAct activity, TSelectPersonnel item) {
        activity.finishWithResult(item);
    }

    public static void callRequestList(CrmItemCodingAct activity, TSelectPersonnel item, int type, String key, String orderby) {
        activity.requestList(item, type, key, orderby);
    }

    public static BaseListAdapter<TSelectPersonnel> getContentAdapter(CrmItemCodingAct activity) {
        return activity.contentAdapter;
    }

    public static ListView getContentListView(CrmItemCodingAct activity) {
        return activity.contentListView;
    }

    public static AreaNavigationAdapter getNavigationAdapter(CrmItemCodingAct activity) {
        return activity.navigationAdapter;
    }

    public static ClearEditText getSearchEdit(CrmItemCodingAct activity) {
        return activity.searchEdit;
    }

    public static List<TSelectPersonnel> getSearchList(CrmItemCodingAct activity) {
        return activity.searchList;
    }
}
