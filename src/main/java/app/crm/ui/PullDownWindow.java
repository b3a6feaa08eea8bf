/*
 * Shows a list of TGjOrg items in a popup anchored below a view, spanning the screen width and
 * about 42% of its height. Opening it sets the arrow icon to the up image and fades in the mask
 * view. Every dismissal, whether from a row tap or any other close, runs onDismiss, which restores
 * the down arrow and fades the mask out. A tapped row closes the popup first, then passes the
 * matching entry of items to the ItemSelectListener, so items must stay the list the adapter
 * shows.
 */
package app.crm.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppContext;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TGjOrg;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉窗
 */
public class PullDownWindow extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {


    public Context context;

    public View contentView;

    public ListView listView;

    public BaseListAdapter<TGjOrg> adapter;

    /**
     * Starts empty so the adapter built in initViews has a list to wrap; setItems later replaces
     * it, and onItemClick indexes into it by row position.
     */
    public List<TGjOrg> items = new ArrayList<>();


    public ItemSelectListener itemListener;

    public ImageView arrowView;

    public View maskView;
    /**
     * Set by showAt each time the popup opens and read back through getPosition.
     */
    public int position;

    /**
     * 构造方法
     */
    public PullDownWindow(Context context,View maskView,ImageView arrowView) {
        this.context = context;
        this.maskView  = maskView;
        this.arrowView = arrowView;
        // Inflated before initViews runs, because initViews looks up the list view inside it.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_pulldown_list_view, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 0.419 of the screen height, truncated to int; a 2000 px screen gives 838 px.
        setHeight((int) (0.419 * AppContext.getScreenHeight()));
        // Runs last so context, contentView, maskView and arrowView are already set when the
        // adapter and listeners are wired.
        initViews();
    }

    public static int getPosition(PullDownWindow window) {
        return window.position;
    }


    /**
     * 界面设置
     */
    public final void initViews() {
        setContentView(contentView);
        setAnimationStyle(R.style.PopupAnimation_Spinner);
        setBackgroundDrawable(new ColorDrawable(0XB0000000));
        listView = (ListView) contentView.findViewById(R.id.popupwindow_pulldown_list_view);
        // The adapter receives the same list object as items, so the two share it until setItems
        // is called.
        adapter = new OrgAdapter(this,context,items,R.layout.item_title_pull_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registers onDismiss for every way the popup closes, not only hide().
        setOnDismissListener(this);
    }


    /**
     * 弹窗消失监听
     */
    @Override
    public void onDismiss() {
        arrowView.setImageResource(R.mipmap.crm_arrow_down);
        maskView.setVisibility (View.GONE);

        Animation animation = new AlphaAnimation(1,0);
        animation.setDuration(300);
        maskView.setAnimation (animation);

    }


    /**
     * 点击项监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the popup before calling the listener; the row position indexes items, which must
        // match what the adapter displays.
        hide();
        if (itemListener != null) {
            itemListener.onItemClick(items.get(position));
        }
    }

    public final void hide() {
        dismiss();
    }


    /*
     * 显示弹窗列表界面
     */
    public void showAt(View view, int position) {
        this.position = position;
        arrowView.setImageResource(R.mipmap.crm_arrow_up);
        // Anchors the popup just below view with zero x and y offset.
        showAsDropDown(view,0,0);
        maskView.setVisibility (View.VISIBLE);

        Animation animation = new AlphaAnimation(0,1);
        animation.setDuration(300);
        maskView.setAnimation (animation);

    }

    /**
     * 定义项改变监听接口
     */
    public interface ItemSelectListener {

        void onItemClick(TGjOrg item);

    }


    /**
     * 设置项集合
     */
    public void setItems(List<TGjOrg> items) {
        // Replaces the list reference instead of copying into it, then hands the same object to
        // the adapter so row positions and items stay aligned.
        this.items = items;
        adapter.setItems(  this.items);
    }


    /**
     * 设置项监听
     */
    public void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

}
