/*
 * Shows a drop-down pick list over a dimmed background. Each constructor stores the context and
 * calls initView, which inflates the layout, wires a CompanyListAdapter to the shared listBeens
 * list and hands this view to the item-click and background-click listener classes. setListBeens
 * refills that list in place and takes its first entry as titleTxt. show slides the list in from
 * the top and fades the background up to half opacity, while hide reverses both and attaches
 * HideAnimationListener. Static getters expose the registered SelectListener and
 * ClickHideListener, the title and the adapter for a given view.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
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

import app.ui.adapter.BaseListAdapter;
import app.oa.listener.CompanyListAdapter;
import app.oa.listener.TitleTipItemClickListener;
import app.oa.listener.TitleTipClickListener;
import app.oa.listener.HideAnimationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶部下拉选择视图
 */
public class MyAttendTitleTipView extends LinearLayout {


    /**
     * This constructor is used when the view is built from code, and it calls initView like the
     * others.
     */
    public MyAttendTitleTipView(Context context) {
        super(context);
        // Must be set before initView, which inflates the layout and builds the adapter from this
        // field rather than from getContext(). Swapping the two lines would pass null.
        this.context=context;
        initView();
    }

    public MyAttendTitleTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public MyAttendTitleTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initView();
    }
    public LinearLayout mainView;
    public ListView listView;
    public SelectListener selectListener;
    public BaseListAdapter<String> adapter;
    public Context context;
    /**
     * Field initializers run right after super() and before the constructor body, so this list
     * already exists when initView passes it to the adapter. setListBeens clears and refills it
     * instead of replacing it, which keeps that adapter pointed at the same list.
     */
    public List<String> listBeens = new ArrayList<>();
    public RelativeLayout backgroundView;
    public ClickHideListener clickHideListener;
    /**
     * Set by show and hide when they start, not when their animations finish.
     */
    public boolean showing = false;
    public String titleTxt = "";
    public Map<String,Integer> indexMap = new HashMap<>();

    public static String getTitleTxt(MyAttendTitleTipView view) {
        return view.titleTxt;
    }

    public static SelectListener getSelectListener(MyAttendTitleTipView view) {
        return view.selectListener;
    }

    public static BaseListAdapter getAdapter(MyAttendTitleTipView view) {
        return view.adapter;
    }

    public static ClickHideListener getClickHideListener(MyAttendTitleTipView view) {
        return view.clickHideListener;
    }

    public void setListBeens(List<String> listBeens) {
        // Null input just empties the list. titleTxt changes only for a non-empty list: ["A","B"]
        // sets it to "A", while null or an empty list keeps the previous title.
        this.listBeens.clear();
        if (listBeens != null) {
            this.listBeens.addAll(listBeens);
        }
        if(listBeens != null && listBeens.size() > 0) {
            titleTxt = listBeens.get(0);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnClickHideListener(ClickHideListener clickHideListener){
        this.clickHideListener=clickHideListener;
    }

    public void setOnSelectListener(SelectListener listener){
        this.selectListener = listener;
    }

    public static abstract class ClickHideListener{
        public abstract void onHide();
    }

    public static abstract class SelectListener {
        public abstract void onSelect(int position,String item);
    }

    /**
     * Final because every constructor calls it, so a subclass cannot override it while the object
     * is still being built.
     */
    public final void initView() {

        LayoutInflater.from(context).inflate(R.layout.my_drawer_layout, this, true);
        mainView = (LinearLayout) findViewById(R.id.main_view);
        listView = (ListView) findViewById(R.id.list_view);
        backgroundView = (RelativeLayout) findViewById(R.id.background_view);


        adapter = new CompanyListAdapter(this, context, listBeens, R.layout.my_drawer_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TitleTipItemClickListener(this));
        backgroundView.setOnClickListener(new TitleTipClickListener(this));
    }
    public void setTitleTxt(String str){
        titleTxt = str;
    }

    /**
     * 显示
     */
    public void show() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.widgets_view_in_from_top);
        fadeInAnimation.setInterpolator(null);

        setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        mainView.setVisibility(View.VISIBLE);
        mainView.setAnimation(fadeInAnimation);

        // The background fades from fully transparent to half opacity over 500 ms while the list
        // slides in.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.5f);
        alphaAnimation.setDuration(500);
        backgroundView.setAnimation(alphaAnimation);
        showing = true;
    }

    public void hide() {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.widgets_view_out_from_top);
        fadeOutAnimation.setInterpolator(null);
        // The list is made GONE before its slide-out animation is attached. The animation carries
        // HideAnimationListener, built with this view.
        mainView.setVisibility(View.GONE);
        fadeOutAnimation.setAnimationListener(new HideAnimationListener(this));
        mainView.setAnimation(fadeOutAnimation);


        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
        alphaAnimation.setDuration(500);
        backgroundView.setAnimation(alphaAnimation);
        showing = false;
    }

    public void close() {
        hide();
    }
}
