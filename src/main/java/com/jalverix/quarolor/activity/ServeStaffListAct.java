/*
 * Lets the user search the service staff of one customer and pick one of them. Each edit of the
 * search field cancels any pending search and posts a StaffListRunnable 300 ms later, so only the
 * last keystroke in a burst triggers a request. getServerStaffList queries by crmno and keyword
 * off the main thread and hands the response to a StaffSelectCallback on the main thread. The
 * staffs list is shared by reference with StaffAdapter, so every change to it is followed by
 * notifyDataSetChanged. The helper listeners and callbacks each receive this activity, and the
 * static accessors at the end give outside code access to its state and methods.
 */
package com.jalverix.quarolor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.TServiceStaff;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.support.ui.StaffListEditorListener;
import app.support.ui.StaffListFocusListener;
import app.support.ui.StaffListRunnable;
import app.support.ui.StaffListTouchListener;
import app.support.ui.StaffItemClickListener;
import app.support.ui.StaffSelectCallback;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.net.HttpClientFactory;
import app.util2.AppUtils;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ServeStaffListAct extends BaseActivity implements View.OnClickListener, TextWatcher {

   public Logger logger = Logger.getLogger(ServeStaffListAct.class);

   public Context mContext;
   /**
    * Id of the currently chosen staff member, read from the intent in onCreate; bindItem shows the
    * check icon on every row whose userid equals it.
    */
   public String servicePId = "";
   public String crmno = "";
   /**
    * Current search text; empty means browse mode, which changes row layout in bindItem and makes
    * onStaffListResult discard late responses.
    */
   public String keyword = "";
   public RecyclerView staffList;
   /**
    * Owned here and passed by reference to the adapter, so clearing or filling it changes what the
    * list shows once the adapter is notified.
    */
   public List<TServiceStaff.ListBean> staffs = new ArrayList<>();
   public StaffAdapter adapter;
   public TextView cancelButton;
   public ClearEditText searchEdit;
   public LinearLayout searchProgress, searchRoot, headerLayout;
   public ImageView loadingIcon;
   public TextView noDataText;
   public Animation rotateAnimation;
   public Handler handler;
   public Runnable searchRunnable;
   /**
    * Starts at -2 and is set by bindItem to the position of the last bound row matching
    * servicePId; it is never reset, so it keeps its old value when later binds find no match.
    */
   public int selectedIndex = -2;
   /**
    * 延迟300毫秒
    */
   private static int DELAY_MILL_SECOND = 300;

   /**
    * 创建intent
    */
   public static Intent createIntent(Context context, String servicePId, String crmno) {
      // The extra keys must match the ones onCreate reads back.
      Intent intent = new Intent(context, ServeStaffListAct.class);
      intent.putExtra("servicePId", servicePId);
      intent.putExtra("crmno", crmno);
      return intent;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.act_servicestaff_list);
      mContext = this;
      Intent intent = this.getIntent();
      this.servicePId = intent.getStringExtra("servicePId");
      this.crmno = intent.getStringExtra("crmno");

      // Built once and reused so that removeCallbacks in afterTextChanged cancels the very
      // instance that was posted.
      searchRunnable = new StaffListRunnable(this);

      handler = new Handler();
      // Placeholder row with userid "-1", added before initView so the adapter's first bind
      // already shows it.
      staffs.add(new TServiceStaff.ListBean("无服务人员", "-1"));
      initView();
      staffList.setVisibility(View.VISIBLE);
   }

   /**
    * Must run after setContentView, since every view lookup depends on that layout; each listener
    * is given this activity.
    */
   public final void initView() {
      setTitle(R.string.service_staff_title);

      searchRoot = findViewById(R.id.ll_search_root);
      headerLayout = findViewById(R.id.ll_header);
      searchEdit = findViewById(R.id.et_search_content);
      cancelButton = findViewById(R.id.cancel);
      staffList = findViewById(R.id.rv_staff_list);
      noDataText = findViewById(R.id.tv_notsearch_data);
      searchProgress = findViewById(R.id.search_projress);
      loadingIcon = findViewById(R.id.iv_loading);

      // A linear interpolator keeps the loading icon spinning at a constant speed.
      rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.imageloding_rotate);
      LinearInterpolator lin = new LinearInterpolator();
      rotateAnimation.setInterpolator(lin);

      staffList.setLayoutManager(new LinearLayoutManager(this));
      adapter = new StaffAdapter(this, staffs, R.layout.servicestaff_item_list);
      staffList.setAdapter(adapter);

      cancelButton.setOnClickListener(this);
      searchEdit.addTextChangedListener(this);

      searchEdit.setOnFocusChangeListener(new StaffListFocusListener(this));

      staffList.setOnTouchListener(new StaffListTouchListener(this));

      searchEdit.setOnEditorActionListener(new StaffListEditorListener(this));

   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         // Leaves search mode: hides keyboard and cancel button and moves focus to the search
         // root. setText("") fires afterTextChanged, which empties staffs, so the placeholder row
         // has to be added after that call, not before it.
         case R.id.cancel:
            AppUtils.hideKeyboard(this);
            cancelButton.setVisibility(View.GONE);
            staffList.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            searchRoot.setFocusable(true);
            searchRoot.setFocusableInTouchMode(true);
            searchRoot.requestFocus();
            keyword = "";
            searchEdit.setText("");
            if (staffs.size() > 0) {
               staffs.clear();
            }
            TServiceStaff.ListBean listBean = new TServiceStaff.ListBean("无服务人员", "-1");
            staffs.add(listBean);
            adapter.notifyDataSetChanged();
            break;
         default:
            break;
      }
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

   }

   @Override
   public void afterTextChanged(Editable s) {
      // Any edit hides a previous "no data" message before a new search decides whether to show it
      // again.
      if (noDataText.isShown()) {
         noDataText.setVisibility(View.GONE);
      }
      // Drops a search still waiting from an earlier keystroke. Example: "a" posts a search due at
      // t+300; "b" at t+100 cancels it and reposts, so one search for "ab" runs at t+400.
      if (searchRunnable != null) {
         handler.removeCallbacks(searchRunnable);
      }
      if (s.toString().length() > 0) {
         keyword = s.toString();
         handler.postDelayed(searchRunnable, DELAY_MILL_SECOND);
      } else {
         keyword = "";
         staffs.clear();
         adapter.notifyDataSetChanged();
      }
   }

   /**
    * 执行搜索
    */
   public final void doSearch() {
      getServerStaffList();
   }

   /**
    * 获取服务人员列表
    */
   public final void getServerStaffList() {
      // Hides the list and starts the spinner before the request; keyword is read when the request
      // is built, not when it returns.
      setLoadingState(true);
      // Runs the request on an IO thread and delivers the result on the main thread, where views
      // may be touched; no progress view is passed to BaseObserver.
      HttpClientFactory.getInstance().createServiceApi(true)
            .getCustomerList(crmno, keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(mContext, null, new StaffSelectCallback(this)));
   }

   /**
    * 处理服务人员列表结果
    *
    * @param response 接口返回的服务人员
    */
   public final void onStaffListResult(TServiceStaff response) {
      // Stale rows are dropped by afterTextChanged when the field is emptied.
      setLoadingState(false);
      noDataText.setVisibility(View.GONE);
      // If the field was emptied while the request was in flight, the response is ignored and the
      // list is left as afterTextChanged or cancel set it.
      if (AppUtils.isEmpty(keyword)) {
         return;
      }
      // Old results are cleared before the response is checked, so a null or failed response also
      // leaves the list empty.
      staffs.clear();
      adapter.notifyDataSetChanged();
      if (null != response) {
         // A failed result shows the server message; a successful but empty one shows the "no
         // data" text. Only a non-empty list makes the list view visible again.
         if (response.getResult()) {
            if (response.getList().size() > 0) {
               staffs.addAll(response.getList());
               staffList.setVisibility(View.VISIBLE);
               adapter.notifyDataSetChanged();
            } else {
               noDataText.setVisibility(View.VISIBLE);
            }
         } else {
            BaseActivity.show(mContext, response.getMessage());
         }
      }
   }

   /**
    * 加载数据状态
    *
    * @param isLoading true-加载状态
    */
   public final void setLoadingState(boolean isLoading) {
      // Turning loading off only stops the spinner; making the list visible again is left to the
      // caller.
      if (isLoading) {
         staffList.setVisibility(View.GONE);
         searchProgress.setVisibility(View.VISIBLE);
         loadingIcon.startAnimation(rotateAnimation);
      } else {
         searchProgress.setVisibility(View.GONE);
         loadingIcon.clearAnimation();
      }
   }

   /**
    * Inner adapter that reads keyword and servicePId from the activity and writes its
    * selectedIndex.
    */
   public class StaffAdapter extends BaseRecyclerAdapter<TServiceStaff.ListBean> {
      /**
       * Gives code that holds only the adapter, such as the item click listener, a way to reach
       * the owning activity.
       */
      public final ServeStaffListAct activity = ServeStaffListAct.this;

      public StaffAdapter(Context context, List<TServiceStaff.ListBean> data, int layoutId) {
         super(context, data, layoutId);
      }

      @Override
      public void bindItem(BaseViewHolder holder, TServiceStaff.ListBean listBean, final int position) {
         View ivChooseIcon = holder.findView(com.jalverix.quarolor.R.id.iv);
         TextView tvStaffName = (TextView) holder.findView(R.id.tv);

         // In browse mode the first row (the placeholder) shows the extra view and hides its
         // divider, and every other row does the reverse; in search mode every row shows the
         // divider.
         if (keyword.isEmpty()) {
            holder.findView(R.id.view).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.findView(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
         } else {
            holder.findView(R.id.view).setVisibility(View.GONE);
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
         }

         // Marks the keyword inside the name in orange, RGB 255/130/1.
         CharSequence charSequence = CommonUtils.highlightKeyword(listBean.getRealname(), keyword, Color.rgb(255, 130, 1));

         tvStaffName.setText(charSequence);

         // selectedIndex is set as a side effect of binding, so it only reflects rows the
         // RecyclerView has actually bound.
         if (servicePId.equals(listBean.getUserid())) {
            selectedIndex = position;
         }

         ivChooseIcon.setVisibility(servicePId.equals(listBean.getUserid()) ? View.VISIBLE : View.GONE);

         // A new listener is made on each bind, holding this adapter, the row's check icon and its
         // bean.
         holder.findView(R.id.ll_root).setOnClickListener(new StaffItemClickListener(this,ivChooseIcon,listBean));
      }
   }

    /**
     * Static accessors and forwarding wrappers that read, call or change this activity's state
     * through a given instance.
     */
    public static RecyclerView getStaffList(ServeStaffListAct a) {
        return a.staffList;
    }

    public static int getSelectedIndex(ServeStaffListAct a) {
        return a.selectedIndex;
    }

    public static StaffAdapter getAdapter(ServeStaffListAct a) {
        return a.adapter;
    }

    public static TextView getCancelButton(ServeStaffListAct a) {
        return a.cancelButton;
    }

    public static String getKeyword(ServeStaffListAct a) {
        return a.keyword;
    }

    public static ClearEditText getSearchEdit(ServeStaffListAct a) {
        return a.searchEdit;
    }

    public static List<TServiceStaff.ListBean> getStaffs(ServeStaffListAct a) {
        return a.staffs;
    }

   public static void handleStaffResult(ServeStaffListAct a, TServiceStaff response) {
      a.onStaffListResult(response);
   }

   public static void runSearch(ServeStaffListAct a) {
      a.doSearch();
   }

   public static void setLoadingFrom(ServeStaffListAct a, boolean isLoading) {
      a.setLoadingState(isLoading);
   }

    /**
     * Changes only the field; the edit text and list are left untouched.
     */
    public static void setKeyword(ServeStaffListAct a, String value) {
        a.keyword = value;
    }
}
