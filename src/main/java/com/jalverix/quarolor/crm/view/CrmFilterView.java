/*
 * A dropdown filter bar with two tabs, type and time, that share one option list shown over a
 * fading mask view. bindData supplies both option lists, the mask and the host activity. It must
 * run before selectTab, which reads all of them and also calls refreshListener, so
 * setRefreshListListener must be called first as well. selectTab opens, closes or switches tabs,
 * with selectedType recording the open tab and setArrowState marking it. Taps on the tabs and the
 * mask go to listener objects that reach the view's fields through the static accessors at the
 * end.
 */
package com.jalverix.quarolor.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.bean.TFilter;

import app.crm.ui.CrmFilterAdapter;
import app.crm.ui.CrmFilterAnimationListener;
import app.crm.ui.CrmFilterRefreshClickListener;
import app.crm.ui.CrmFilterTabOneClickListener;
import app.crm.ui.CrmFilterTabTwoClickListener;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CrmFilterView extends LinearLayout {

    public List<TFilter.DataBean> typeData = new ArrayList<TFilter.DataBean>();//type列表数据
    public List<TFilter.DataBean> timeData = new ArrayList<TFilter.DataBean>();//time列表数据
    public LinearLayout typeLayout;//筛选方式布局
    public LinearLayout timeLayout;//时间筛选布局
    public TextView typeNameView;//筛选方式文字
    public TextView timeTypeView;//时间筛选文字
    public ListView listView;//筛选列表
    public boolean expanded;
    public ImageView typeArrow;//筛选方式箭头图标
    public ImageView timeArrow;//时间筛选箭头图标
    public CrmMainActivity mainActivity;
    /**
     * -1 until a tab has been opened; after that it keeps the last opened position, even while the
     * list is closed.
     */
    public int selectedType = -1;//类型
    public View maskView;//遮罩背景
    /**
     * typeIndex and timeIndex pick which entry of each list labels its tab; each must be a valid
     * index whenever its list is non-empty.
     */
    public int typeIndex = 0;//type角标
    public int timeIndex = 0;//时间角标
    public LinearLayout filterContainer;//筛选容器布局
    public long timeValue;
    /**
     * Built during field initialization, after the LinearLayout constructor has run, so getContext
     * is already available; it starts over the empty typeData list.
     */
    public BaseListAdapter<TFilter.DataBean> adapter = new CrmFilterAdapter(this, getContext(), typeData, R.layout.item_crm_filterlist);//选择列表
    public FilterRefreshListener refreshListener;

    public void setRefreshListListener(FilterRefreshListener listener) {
        refreshListener = listener;
    }

    public interface FilterRefreshListener {
        void onFilterOpened(int selectedType);
        void onFilterSwitched(int type, int selectedType);
    }

    public CrmFilterView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        initViews();
    }

    public final void initViews() {
        /*--加载布局文件-*/
        LayoutInflater.from(getContext()).inflate(R.layout.view_crmfliter, this, true);
        typeLayout = (LinearLayout) findViewById(R.id.ll_crm_type);//筛选布局
        timeLayout = (LinearLayout) findViewById(R.id.ll_crm_time);//时间布局
        typeNameView = (TextView) findViewById(R.id.tv_typename);//筛选文字内容
        timeTypeView = (TextView) findViewById(R.id.tv_timetype);//时间文字内容
        timeArrow = (ImageView) findViewById(R.id.iv_timetype);//箭头图标
        listView = (ListView) findViewById(R.id.filterlistview);//列表list
        typeArrow = (ImageView) findViewById(R.id.iv_typepull);//筛选方式箭头
        filterContainer = (LinearLayout) findViewById(R.id.filter_container);//布局容器
        /*--列表--*/
        listView.setAdapter(adapter);



        typeLayout.setOnClickListener(new CrmFilterTabOneClickListener(this));

        timeLayout.setOnClickListener(new CrmFilterTabTwoClickListener(this));
    }

    public CrmFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CrmFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * False until bindData has set a mask, even when the list is visible.
     */
    public Boolean isShowing() {
        return listView.isShown() && maskView != null;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public Boolean bound = false;

    public void adjustTimeLayout() {
        timeLayout.setGravity(Gravity.CENTER_VERTICAL);
        findViewById(R.id.tv_type_select_key).setVisibility(VISIBLE);
        // Weight 1 with wrap_content width lets the time text take the space left beside the key
        // label made visible above.
        timeTypeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }


    public void bindData(List<TFilter.DataBean> list, View view, List<TFilter.DataBean> timeList, CrmMainActivity activity) {
        typeData = list;
        timeData = timeList;
        // Only the first non-null view becomes the mask, and the bound flag below attaches its
        // click listener only once.
        if (this.maskView == null)
            maskView = view;
        mainActivity = activity;
        listView.setVisibility(GONE);
        // A null or empty list gives an empty label; otherwise the entry at the current index is
        // shown, so timeIndex 2 shows the third entry's text.
        timeTypeView.setText(timeList == null ? "" : timeList.isEmpty() ? "" : (timeList.get(timeIndex).getTypeText()));
        typeNameView.setText(list == null ? "" : (list.isEmpty() ? "" : list.get(typeIndex).getTypeText()));

        // A null list hides its tab entirely, while an empty list keeps the tab visible with an
        // empty label.
        if (list == null) {
            typeLayout.setVisibility(GONE);
        } else {
            typeLayout.setVisibility(VISIBLE);
        }
        if (timeList == null) {
            timeLayout.setVisibility(GONE);
        } else {
            timeLayout.setVisibility(VISIBLE);
        }

        if (!bound) {
            maskView.setOnClickListener(new CrmFilterRefreshClickListener(this));
        }
        bound = true;
    }

    /**
     * 选择栏默认选择哪一级
     */
    public void selectTab(int position) {

        // Three cases: with the list closed, the tab at position opens; with it open on the same
        // tab, it closes; with it open on another tab, it is hidden at once and the call re-enters
        // through the closed branch.
        if (listView.isShown()) {
            if (selectedType != position) {
                listView.setVisibility(GONE);
                setArrowState(false, selectedType);
                // Example: tab 0 is open and selectTab(1) arrives; the list is hidden, tab 0's
                // arrow is reset, and the recursive call opens tab 1 and sets selectedType to 1.
                // The label update at the end then runs in both the inner and the outer call.
                selectTab(position);
            } else {
                if (mainActivity != null) {
                    mainActivity.hideTabBg();
                }
                // The mask goes GONE immediately while its fade-out starts; listView keeps its
                // visibility here and only gets the slide-out animation plus a
                // CrmFilterAnimationListener for this position.
                maskView.setVisibility(GONE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
                alphaAnimation.setDuration(300L);
                maskView.startAnimation(alphaAnimation);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_crm_out_filter_top);
                listView.setAnimation(animation);

                animation.setAnimationListener(new CrmFilterAnimationListener(this, position));
            }
        } else {
            // Receives the previously selected type, not the new position, so the first opening
            // reports -1.
            refreshListener.onFilterOpened(selectedType);

            if (mainActivity != null) {
                mainActivity.showTabBg();
            }
            // When switching tabs the mask is still visible, so it is not faded in a second time.
            if (!maskView.isShown()) {
                maskView.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1);
                alphaAnimation.setDuration(300L);
                maskView.startAnimation(alphaAnimation);
            }
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_crm_in_filter_top);
            listView.setVisibility(VISIBLE);
            listView.setAnimation(animation);
            setArrowState(true, position);
            selectedType = position;
        }

        // Position 0 refreshes the time label and 1 the type label; the matching list must hold an
        // entry at its index, or get throws.
        if (position == 0) {
            timeTypeView.setText(timeData.get(timeIndex).getTypeText());
        } else if (position == 1) {
            typeNameView.setText(typeData.get(typeIndex).getTypeText());
        }
    }

    /**
     * b true marks a tab as open with the up arrow and the selected color, and false restores the
     * pull arrow and the normal color; position 0 is the time tab and every other value is the
     * type tab.
     */
    public final void setArrowState(boolean b, int position2) {
        if (b) {
            if (position2 == 0) {
                timeArrow.setImageResource(R.mipmap.crm_up);
                timeTypeView.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
            } else {
                typeArrow.setImageResource(R.mipmap.crm_up);
                typeNameView.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
            }
        } else {
            if (position2 == 0) {
                timeTypeView.setTextColor(getResources().getColor(R.color.crm_textbg));
                timeArrow.setImageResource(R.mipmap.crm_pull);
            } else {
                typeArrow.setImageResource(R.mipmap.crm_pull);
                typeNameView.setTextColor(getResources().getColor(R.color.crm_textbg));
            }
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static BaseListAdapter<TFilter.DataBean> getAdapter(CrmFilterView view) {
        return view.adapter;
    }

    public static boolean getExpanded(CrmFilterView view) {
        return view.expanded;
    }

    public static ListView getListView(CrmFilterView view) {
        return view.listView;
    }

    public static View getMaskView(CrmFilterView view) {
        return view.maskView;
    }

    public static long getTimeValue(CrmFilterView view) {
        return view.timeValue;
    }

    /**
     * Returns the assigned value so listener code can set and use it in one expression.
     */
    public static boolean setExpanded(CrmFilterView view, boolean value) {
        view.expanded = value;
        return value;
    }

    public static long setTimeValue(CrmFilterView view, long value) {
        view.timeValue = value;
        return value;
    }
}
