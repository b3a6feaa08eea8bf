/*
 * A bottom sheet that slides a list of strings up over a mask view, with an optional title bar and
 * a cancel button. setAdapter must run before updateItems, refreshList or bindItems, because
 * listAdapter is null until then. bindItems must run before show or hide, because it supplies the
 * mask view they animate. Clicks on the list, the cancel button and the mask are handled by
 * listener objects, which read and write this view's state through the static accessors at the end
 * of the class.
 */
package com.jalverix.quarolor.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.crm.ui.BottomCallAdapter;
import app.crm.ui.BottomCallAnimationListener;
import app.crm.ui.BottomCallCancelListener;
import app.crm.ui.BottomCallDebounceClickListener;
import app.crm.ui.BottomCallItemClickListener;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomCallListView extends LinearLayout {
    public List<String> items = new ArrayList<String>();
    public int listItemText = R.color.crm_btnText;
    public TextView cancelButton;
    public LinearLayout bottomLayout;
    public boolean tempStoreColorApplied = false;
    public LinearLayout listContainer;
    public View bottomView;
    /**
     * Set to true by hide and otherwise changed only through setIsOff.
     */
    public boolean isOff = false;
    public TextView titleView;
    public View titleBar;

    public TextView rightTextView;

    public boolean getIsOFF() {

        return isOff;
    }

    public ListView getListView() {
        return listView;
    }
    public TextView getRightTextView() {
        return rightTextView;
    }

    public boolean callBackCancel = false;

    public void setCallBackCancel(boolean callback) {
        this.callBackCancel = callback;
    }

    public interface ItemClickCallback {
        void onClickItem(String s);
        void onShow();
    }

    public void setOnClickItem(ItemClickCallback listener) {
        itemClickListener = listener;
    }

    public ItemClickCallback itemClickListener;
    public View maskView;
    public View rootView;
    public ListView listView;
    public long lastTime;
    public BaseListAdapter<String> listAdapter;
    public Boolean listenerBound = false;
    public int layoutRes;

    public interface ItemViewListener {
        void onItemChosen(BaseListAdapter.ItemViewHolder viewHolder, String item, int position);
    }

    public ItemViewListener itemViewListener;

    public void setItemViewListener(ItemViewListener listener) {
        itemViewListener = listener;
    }

    public BottomCallListView(Context context) {
        super(context);
        init();
    }

    public void setAdapter(int resource) {
        layoutRes = resource;
        // layoutRes is passed to the adapter twice, and the adapter starts over the current items
        // list; a later bindItems hands it a new list through setItems.
        listAdapter = new BottomCallAdapter(this, getContext(), items, layoutRes, layoutRes);
        listView.setAdapter(listAdapter);
    }

    public final void init() {
        initViews();
    }

    public final void initViews() {
        /*--加载布局文件-*/
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_crm_calllist, this, true);
        // Inflating with attachToRoot true returns the root passed in, so rootView is this view
        // itself and the whole widget starts hidden.
        rootView.setVisibility(GONE);

        listContainer = (LinearLayout) findViewById(R.id.ll_bottom_call_list);
        cancelButton = (TextView) findViewById(R.id.tv_call_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.rl_title);
        rightTextView = (TextView) findViewById(R.id.tv_title_right);
        titleView.setVisibility(GONE);
        rightTextView.setVisibility(GONE);
        titleBar.setVisibility(GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomView = findViewById(R.id.view_bottom);
        cancelButton.setOnClickListener(new BottomCallCancelListener(this));
        listView = (ListView) findViewById(R.id.ll_bottom_calllist);//listview绑定
        listView.setOnItemClickListener(new BottomCallItemClickListener(this));
    }

    public BottomCallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setTextStyle(int textColor, int textSize) {
        // textColor is a color resource id resolved here; the size is in scaled pixels, the unit
        // TextView.setTextSize uses by default.
        cancelButton.setTextColor(getResources().getColor(textColor));
        cancelButton.setTextSize(textSize);
    }

    public Boolean isShowing() {
        // False before bindItems has supplied a mask view, even if the sheet is visible; isShown
        // also requires every ancestor to be visible.
        return rootView.isShown() && maskView != null;
    }

    public void updateItems(List<String> list) {
        // Throws a NullPointerException if setAdapter has not created listAdapter yet.
        listAdapter.setItems(list);
    }

    public void refreshList() {
        listAdapter.notifyDataSetChanged();
    }

    public void setListItemText(int resource) {
        listItemText = resource;
    }

    public void setApplyTempStoreColorOrSp(boolean temp) {
        tempStoreColorApplied = temp;
        cancelButton.setTextColor(getResources().getColor(R.color.oa_font_normal));
    }

    public void toggle() {
        // Decides by isShown, so a sheet inside a hidden parent counts as hidden and show is
        // called.
        if (rootView.isShown()) {
            hide();
        } else {
            show();
        }
    }

    public void show() {

        // The onShow callback runs before any visibility change; hide calls it too, so a listener
        // hears about both opening and closing.
        if (this.itemClickListener != null) {
            this.itemClickListener.onShow();
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        rootView.setVisibility(VISIBLE);
        rootView.setAnimation(animation);
        maskView.setVisibility(VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1);
        alphaAnimation.setDuration(300L);
        maskView.startAnimation(alphaAnimation);
    }

    public void hide() {
        isOff = true;
        // Closing also calls onShow, except when the adapter row layout is item_crm_callview.
        if (R.layout.item_crm_callview != layoutRes && this.itemClickListener != null) {
            this.itemClickListener.onShow();
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
        alphaAnimation.setDuration(300L);
        maskView.startAnimation(alphaAnimation);
        // The fade-out is started and the mask is made GONE straight after, without waiting for
        // the animation.
        maskView.setVisibility(GONE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        rootView.setAnimation(animation);
        // hide never sets rootView's visibility itself; it only schedules the slide-out and
        // attaches a BottomCallAnimationListener to it.
        animation.setAnimationListener(new BottomCallAnimationListener(this));

    }

    public void bindItems(List<String> list, View view) {
        items = list;
        listAdapter.setItems(items);
        // Only the first non-null view is kept as the mask; later calls with another view still
        // update the items but keep the old mask.
        if (this.maskView == null)
            this.maskView = view;
        // listenerBound is set after the first call, so the mask gets a single
        // BottomCallDebounceClickListener however often bindItems runs.
        if (!listenerBound)
            this.maskView.setOnClickListener(new BottomCallDebounceClickListener(this));
        listenerBound = true;
    }

    public void setViewHeight(int height) {
        // Replaces the container's layout params outright, so any weight or margins from the
        // layout file are lost; height is in pixels, so 600 gives a 600-pixel-tall list area.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        listContainer.setLayoutParams(lp);
    }

    public void setTitle(String text) {
        titleBar.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(text);
    }

    public void setBottom(boolean visible) {
        // The two views swap: true shows bottomLayout and hides bottomView, false does the
        // reverse.
        bottomLayout.setVisibility(visible ? VISIBLE : GONE);
        bottomView.setVisibility(visible ? GONE : VISIBLE);
    }

    // accessors for the listeners and callbacks of this screen
    public static boolean getCallBackCancel(BottomCallListView view) {
        return view.callBackCancel;
    }

    public static ItemClickCallback getItemClickListener(BottomCallListView view) {
        return view.itemClickListener;
    }

    public static ItemViewListener getItemViewListener(BottomCallListView view) {
        return view.itemViewListener;
    }

    public static List<String> getItems(BottomCallListView view) {
        return view.items;
    }

    public static long getLastTime(BottomCallListView view) {
        return view.lastTime;
    }

    public static int getLayoutRes(BottomCallListView view) {
        return view.layoutRes;
    }

    public static int getListItemText(BottomCallListView view) {
        return view.listItemText;
    }

    public static boolean getTempStoreColorApplied(BottomCallListView view) {
        return view.tempStoreColorApplied;
    }

    /**
     * Static setters return the value they assign, so callers can assign and use it in one
     * expression.
     */
    public static boolean setIsOff(BottomCallListView view, boolean value) {
        view.isOff = value;
        return value;
    }

    public static long setLastTime(BottomCallListView view, long value) {
        view.lastTime = value;
        return value;
    }
}
