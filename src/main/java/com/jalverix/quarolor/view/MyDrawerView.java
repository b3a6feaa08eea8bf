/*
 * A drop-down panel that lists the logged-in user's companies. initView inflates the layout and
 * copies the user's company list into companyList, which the adapter displays, then wires item and
 * background clicks to listeners that receive this view. show() refills that list from the user's
 * list, optionally filters it, and animates the panel in from the top while the background fades
 * to half opacity; hide() runs the reverse and passes the end of the exit animation to
 * AnimationEndListener. The one-argument constructor skips initView, so with it initView must run
 * before show, setOperationMap or findCompanyById, which all dereference views or lists set there.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;
import app.home.popup.AnimationEndListener;
import app.home.popup.BackgroundClickListener;
import app.home.popup.CompanyItemClickListener;
import app.home.popup.CompanyListAdapter;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDrawerView extends LinearLayout {
    public Context context;
    public OnSelectListener selectListener;
    /**
     * Set to true by show and false by hide; the end of the hide animation does not change it
     * here.
     */
    public boolean shown = false;
    public LinearLayout mainView;
    public ListView listView;
    public RelativeLayout backgroundView;

    public String employeeCompany;
    /**
     * Working list owned by companyAdapter; show and initView change it in place rather than
     * replacing it, so the adapter keeps seeing the same list object.
     */
    public List<UserInfo.UserBean.CompanyBean> companyList;
    /**
     * Unfiltered source read once in initView; show copies from it each time, so filtering never
     * loses entries for later calls.
     */
    private List<UserInfo.UserBean.CompanyBean> userCompanyList;

    /**
     * Starts as an empty map so it is never null before setOperationMap is called.
     */
    public Map<String, Integer> operationMap = new HashMap<>();

    public BaseListAdapter<UserInfo.UserBean.CompanyBean> companyAdapter;

    /**
     * Only the value 1 turns on the empty-tax-number filter in show; any other value lists every
     * company.
     */
    public int diffGroup = 0;

    public void setDiffGroup(int diffGroup) {
        this.diffGroup = diffGroup;
    }

    public void setEmployeeCompany(String employeeCompany) {
        this.employeeCompany = employeeCompany;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOperationMap(Map<String, Integer> operationMap) {
        this.operationMap = operationMap;
        // Refreshes the list right away so rows reflect the new map; companyAdapter is null until
        // initView has run.
        companyAdapter.notifyDataSetChanged();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.my_drawer_layout, this, true);
        mainView = findViewById(R.id.main_view);
        listView = findViewById(R.id.list_view);
        backgroundView = findViewById(R.id.background_view);
        userCompanyList = LoginPrefs.getCurrentUser(context).getCompanyList();
        // A copy, so removals made by show touch only the displayed list and not the user's list.
        companyList = new ArrayList<>(userCompanyList);
        companyAdapter = new CompanyListAdapter(this, context, companyList, R.layout.my_drawer_item);
        listView.setAdapter(companyAdapter);
        listView.setOnItemClickListener(new CompanyItemClickListener(this));

        backgroundView.setOnClickListener(new BackgroundClickListener(this));

    }

    /**
     * Linear scan of the displayed, possibly filtered list, returning the first company whose id
     * equals companyId, or null when none matches; a company removed by the diffGroup filter is
     * therefore not found after show.
     */
    public UserInfo.UserBean.CompanyBean findCompanyById(String companyId){
       for (int i = 0; i < companyList.size(); i++) {
           if (companyList.get(i).getCompanyId().equals(companyId)){
               return companyList.get(i);
           }
       }
       return null;
    }

    /**
     * Unlike the other constructors this one does not call initView.
     */
    public MyDrawerView(Context context) {
        super(context);
        this.context = context;
    }

    public MyDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void show() {
        // diffGroup为1时移除税号为空的企业(不检查第一个)
        companyList.clear();
        // Example with diffGroup 1 and companies A (empty tax number), B (empty) and C (set): the
        // loop visits i=2 then i=1, keeps C, removes B, and leaves A, C.
        companyList.addAll(userCompanyList);
        if(diffGroup == 1){
            // Walks backward so a removal never shifts an index still to be visited; stopping at i
            // > 0 always keeps the first entry, and each show starts again from the full list.
            for (int i = companyList.size()-1;i > 0;i--){
                UserInfo.UserBean.CompanyBean companyBean = companyList.get(i);
                if(TextUtils.isEmpty(companyBean.getCtaxnum())){
                    companyList.remove(companyBean);
                }
            }
        }

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.widgets_view_in_from_top);
        animation.setInterpolator(null);
        setVisibility(View.VISIBLE);
        // The list is refreshed before the panel becomes visible, so it opens with the filtered
        // contents.
        companyAdapter.notifyDataSetChanged();
        mainView.setVisibility(View.VISIBLE);
        mainView.setAnimation(animation);

        // Background fades from transparent to half opacity over 500 ms, the reverse of hide.
        Animation alpha = new AlphaAnimation(0.0f, 0.5f);
        alpha.setDuration(500);
        backgroundView.setAnimation(alpha);
        shown = true;
    }

    public void hide() {
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.widgets_view_out_from_top);
        animation.setInterpolator(null);
        mainView.setVisibility(View.GONE);
        // The listener receives this view and is told when the exit animation of mainView ends.
        animation.setAnimationListener(new AnimationEndListener(this));
        mainView.setAnimation(animation);

        Animation alpha = new AlphaAnimation(0.5f, 0.0f);
        alpha.setDuration(500);
        backgroundView.setAnimation(alpha);
        shown = false;
    }

    /**
     * Callback type kept in selectListener by setOnSelectListener; implementations receive the
     * chosen company bean.
     */
    public abstract static class OnSelectListener {
        public abstract void onSelect(UserInfo.UserBean.CompanyBean company);
    }
}
