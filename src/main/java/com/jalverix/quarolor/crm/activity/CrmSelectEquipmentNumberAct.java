/*
 * Lets the user pick one equipment number from a list loaded for the customer and product named in
 * the launching intent. onCreate reads the extras, builds the views and an adapter over the full
 * list, starts the load through CrmController with an EquipmentListCallback, and then wires the
 * listeners. The search icon flips the ViewSwitcher to a search bar whose text watcher leads to
 * filter, which points the adapter at a substring-matched subset. Cancel flips back and points the
 * adapter at the full list again. Tapping a row stores that item in equipmentNum and posts an
 * EquipmentSelectResultTask to the list view. The static accessors expose fields to those helper
 * classes.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TEquipmentNum;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.crm.CrmController;
import app.crm.callback.EquipmentListCallback;
import app.crm.callback.EquipmentNumberAdapter;
import app.crm.callback.EquipmentSelectResultTask;
import app.crm.callback.EquipmentTouchListener;
import app.shared.core.crm.callback.SearchTextWatcher;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备编码选择
 */
public class CrmSelectEquipmentNumberAct extends BaseCrmActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public ViewSwitcher switcher;
    public MutiStatusView statusView;
    public ClearEditText searchEdit;
    public ListView listView;
    public ImageView backButton;
    public ImageView searchButton;
    public TextView titleView;
    public TextView cancelButton;
    public BaseListAdapter<TEquipmentNum> adapter;
    /**
     * Full list the adapter is built over; filter searches it, and cancel points the adapter back
     * at it.
     */
    public List<TEquipmentNum> equipments = new ArrayList<TEquipmentNum>();
    /**
     * Matches for the current keyword; it is cleared at the start of each filter call and on
     * cancel.
     */
    public List<TEquipmentNum> filteredEquipments = new ArrayList<TEquipmentNum>();
    /**
     * Last text passed to filter; it starts empty.
     */
    public String keyword = "";
    public String customerId;
    public String productId;

    /**
     * Seeded from the "tEquipmentNum" extra, which may be null, and replaced by whichever row is
     * tapped.
     */
    public TEquipmentNum equipmentNum;

    public static String getKeyword(CrmSelectEquipmentNumberAct selectEquipmentNumberAct) {
        return selectEquipmentNumberAct.keyword;
    }

    public static TEquipmentNum getEquipmentNum(CrmSelectEquipmentNumberAct selectEquipmentNumberAct) {
        return selectEquipmentNumberAct.equipmentNum;
    }

    public static List getEquipments(CrmSelectEquipmentNumberAct selectEquipmentNumberAct) {
        return selectEquipmentNumberAct.equipments;
    }

    public static BaseListAdapter getAdapter(CrmSelectEquipmentNumberAct selectEquipmentNumberAct) {
        return selectEquipmentNumberAct.adapter;
    }

    public static ListView getListView(CrmSelectEquipmentNumberAct selectEquipmentNumberAct) {
        return selectEquipmentNumberAct.listView;
    }

    /**
     * The extra keys "tEquipmentNum", "customerId" and "product_id" must match the ones onCreate
     * reads.
     */
    public static Intent newCreateIntent(Context context, TEquipmentNum equipmentNum, String customerId, String productId) {
        Intent intent = new Intent(context, CrmSelectEquipmentNumberAct.class);
        intent.putExtra("tEquipmentNum", equipmentNum);
        intent.putExtra("customerId", customerId);
        intent.putExtra("product_id", productId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_select_en);
        // The extras are read before initView and initData, so the load request receives
        // customerId and productId.
        equipmentNum = getIntent().getParcelableExtra("tEquipmentNum");
        customerId = getIntent().getStringExtra("customerId");
        productId = getIntent().getStringExtra("product_id");
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        // Uses a literal title instead of a string resource.
        titleView.setText("设备选择");
        //按产品和客户加载设备列表
        CrmController.getInstance().queryEquipmentList(this, customerId, productId, statusView, new EquipmentListCallback(this));
    }

    public final void initListener() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        listView.setOnTouchListener(new EquipmentTouchListener(this));
    }

    public final void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        titleView = (TextView) findViewById(R.id.tvTitle);
        statusView = (MutiStatusView) findViewById(R.id.msv);
        switcher = (ViewSwitcher) findViewById(R.id.vs);
        cancelButton = (TextView) findViewById(R.id.listview_load_bar);
        searchEdit = (ClearEditText) findViewById(R.id.search_edittext);
        listView = (ListView) findViewById(R.id.recycle_view);
        adapter = new EquipmentNumberAdapter(this, this, equipments, R.layout.item_crm_workeditselect);
        listView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // A ViewSwitcher holds two children, so showNext here and showPrevious on cancel
                // toggle between the title bar and the search bar.
                switcher.showNext();
                statusView.hideAllViews();
                AppUtils.showKeyboard(CrmSelectEquipmentNumberAct.this, searchEdit);
                break;
            case R.id.listview_load_bar:
                switcher.showPrevious();
                // The adapter is pointed back at the full list explicitly, because an empty
                // keyword in filter only hides the status views and leaves the adapter's items
                // unchanged.
                filteredEquipments.clear();
                searchEdit.setText("");
                adapter.setItems(equipments);
                AppUtils.hideKeyboard(CrmSelectEquipmentNumberAct.this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position refers to whichever list the adapter currently shows, so read the item from it.
        equipmentNum = (TEquipmentNum) parent.getItemAtPosition(position);
        // Redraws the rows so they can reflect the new selection; the result task is posted to run
        // after this call returns.
        adapter.notifyDataSetChanged();
        listView.post(new EquipmentSelectResultTask(this));
    }

    public static void filter(CrmSelectEquipmentNumberAct selectEquipmentAct, String text) {
        selectEquipmentAct.filter(text);
    }

    /**
     * Matching is a case-sensitive substring test on ARTICLE_NO. For example, keyword "12" matches
     * "A1203" but not "A21". An empty keyword hides the status views and leaves the adapter as it
     * was.
     */
    public final void filter(String keyword) {
        this.keyword = keyword;
        filteredEquipments.clear();
        if (TextUtils.isEmpty(keyword)) {
            statusView.hideAllViews();
        } else {
            // LOADDING is replaced within the same call by either NODATA or ONCOMPLETE.
            statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
            for (TEquipmentNum filter : equipments) {
                if (filter.getARTICLE_NO().contains(keyword)) {
                    filteredEquipments.add(filter);
                }
            }
            // When nothing matches, the adapter keeps the items it already showed and the status
            // view shows the no-result text with the keyword.
            if (filteredEquipments.isEmpty()) {
                statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
                statusView.setNotDataText(String.format("未搜到“%s”相关结果", keyword));
            } else {
                statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
                adapter.setItems(filteredEquipments);
            }
        }
    }
}
