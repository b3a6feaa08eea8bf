/*
 * Drop-down popup that lists HomeTaxListItem entries below an anchor view, using FilterListAdapter
 * and the caller's item-click listener. show() sets the window height from the item count, hides
 * the soft keyboard, drops down under the parent and then calls setExpanded(true). setExpanded
 * fades the external listContainer and triggerView in or out and swaps the arrow icon.
 * selectedItem must be non-null before show() or setExpanded is called, because setExpanded reads
 * its type. Static accessors expose selectedItem and the activity to helper classes such as the
 * dismiss listener.
 */
package app.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.ui.adapter.BaseListAdapter;
import app.util.DensityUtil;
import app.util2.AppContext;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.HomeTaxListItem;

import java.util.List;

public class FilterPopup extends PopupWindow {
    public final List<HomeTaxListItem> items;
    public HomeTaxListItem selectedItem;
    public Activity mActivity;
    public InputMethodManager inputMethodManager;
    public View rootView;
    public ListView listView;
    public BaseListAdapter<HomeTaxListItem> adapter;
    public View listContainer;
    public View triggerView;
    public ImageView arrowImage;
    /**
     * Item count at the last height calculation. show() recalculates the height only when
     * items.size() differs from it, so an empty list never triggers a resize, because the field
     * starts at 0.
     */
    public int lastItemCount = 0;
    public Animation.AnimationListener listener;
    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Builds the list before the window is sized, so the adapter exists by the time show() runs.
     * The arrow image, list container and trigger view belong to the caller's layout, not to this
     * popup's content.
     */
    public FilterPopup(Activity activity, List<HomeTaxListItem> items, HomeTaxListItem selectedItem, View listContainer, View triggerView, ImageView arrowImage, AdapterView.OnItemClickListener listener) {
        super(activity);
        mActivity = activity;
        this.listContainer = listContainer;
        this.triggerView = triggerView;
        this.arrowImage = arrowImage;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.rootView = View.inflate(activity, R.layout.home_filter_list, null);
        setContentView(rootView);
        this.items = items;
        this.selectedItem = selectedItem;
        this.itemClickListener = listener;
        this.listView = (ListView) rootView.findViewById(R.id.my_enterprise_ListView);
        setupList();
        // -1 is MATCH_PARENT, so the popup spans the full width. Focusable plus outside-touchable,
        // with a background drawable set, lets a tap outside the popup close it.
        setWidth(-1);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation_Spinner);
        ColorDrawable drawable = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(drawable);
        setOnDismissListener(new FilterPopupDismissListener(this));
    }

    public static HomeTaxListItem getSelectedItem(FilterPopup popup) {
        return popup.selectedItem;
    }

    public static Activity getActivity(FilterPopup popup) {
        return popup.mActivity;
    }

    public void show(View parent) {
        if (this.lastItemCount != this.items.size()) {
            this.lastItemCount = this.items.size();
            // Each row is counted as 48dp. The list wraps its content while the total stays under
            // 43% of screen height, and otherwise the height is fixed at that 43%. For example, on
            // a 2000px screen at 3x density a row is 144px: 5 rows make 720, which is under 860,
            // so the list wraps; 6 rows make 864, so the height becomes 860.
            boolean flag = this.items.size() * DensityUtil.dpToPx(this.mActivity, 48.0f) < (double) AppContext.getScreenHeight() * 0.43;
            this.setHeight(
                    flag ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) ((double) AppContext.getScreenHeight() * 0.43));
        }
        inputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        showAsDropDown(parent, 0, 0);
        // The companion views are expanded only after the window is on screen.
        this.setExpanded(true);
    }

    public boolean isPopupShowing() {
        return this.isShowing();
    }

    public void setExpanded(boolean isExpand) {
        // When the container has not been measured yet (height 0), its layout height is first set
        // to the full screen height.
        if (this.listContainer.getHeight() == 0) {
            ViewGroup.LayoutParams layoutParams = this.listContainer.getLayoutParams();
            layoutParams.height = AppContext.getScreenHeight();
            this.listContainer.setLayoutParams(layoutParams);
        }

        // The arrow toggles only when the selected type is not "1". TextUtils.equals treats a null
        // type as different from "1", so a null type still toggles the arrow.
        if (!TextUtils.equals(this.selectedItem.getType(), "1")) {
            this.arrowImage.setImageResource(isExpand ? R.mipmap.chang_company_up3 : R.mipmap.chang_company_down3);
        }

        this.listContainer.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        this.triggerView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        // One AlphaAnimation drives both views: it runs 0 to 1 over 300 ms when expanding and 1 to
        // 0 when collapsing.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isExpand ? 0.0f : 1.0f, isExpand ? 1.0f : 0.0f);
        alphaAnimation.setDuration(300L);
        // The listener takes effect only if setAnimationListener was called before this method.
        if (listener != null) {
            alphaAnimation.setAnimationListener(listener);
        }

        // setAnimation attaches the animation rather than starting it, so it begins when each view
        // is next drawn.
        this.listContainer.setAnimation(alphaAnimation);
        this.triggerView.setAnimation(alphaAnimation);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    private void setupList() {
        // The adapter is given this popup together with the row layout. The click listener is
        // attached only when it is non-null.
        adapter = new FilterListAdapter(this, mActivity, items, R.layout.item_home_company);
        listView.setAdapter(adapter);
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    public void setSelectedItem(HomeTaxListItem taxListItem) {
        this.selectedItem = taxListItem;
    }

    /** True while the company list is open. */
    public boolean isExpanded() {
        return this.listContainer.getVisibility() == View.VISIBLE;
    }
}
