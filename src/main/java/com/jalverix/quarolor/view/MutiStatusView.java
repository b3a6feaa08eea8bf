/*
 * Wraps a content layout with up to four status overlays (loading, network error, no data and no
 * network). They are inflated from layout resources given as styleable attributes and added as
 * children in the constructor, ahead of any children declared in XML. setStatus hides every child
 * and shows one overlay, or, for ONCOMPLETE, shows every child except the overlays. The retry,
 * refresh and settings buttons get listeners built with this view, while refreshListener is only
 * stored here.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.IMutiStatusView;

import app.home.popup.RefreshClickListener;
import app.home.popup.RetryClickListener;
import app.home.popup.WirelessSettingsClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <br>View的多状态显示
 * <p>
 */
public class MutiStatusView extends RelativeLayout implements IMutiStatusView {


  public View loadingView,networkErrorView,noDataView, noNetworkView;
  /**
   * These are IDs of the root views of the status layouts. When content is shown, status views
   * are recognised by reference, so a content child sharing one of these IDs, including NO_ID (-1),
   * is still shown.
   */
  public List<Integer> childIds;
  public ClickRefreshListener refreshListener;

  public MutiStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public final void initAttrs(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MutiStatusView);
    childIds = new ArrayList<Integer>();
    // Read by raw index into the styleable array, so the mapping follows that styleable's
    // attribute order; a value of 0 means the attribute was absent, and that overlay is not
    // created, leaving its field null.
    int loading = ta.getResourceId(1, 0);
    int networkError = ta.getResourceId(0, 0);
    int noData = ta.getResourceId(2, 0);
    int noNetwork = ta.getResourceId(3, 0);
    // One match_parent params object is shared by all four overlays, so each fills this layout.
    LayoutParams lpRelative = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    
    addLoadingView(context,loading,lpRelative);
    addNetworkErrorView(context,networkError,lpRelative);
    addNoDataView(context,noData,lpRelative);
    addNoNetworkView(context,noNetwork,lpRelative);
    
    ta.recycle();
  }
  
  @Override
public void onFinishInflate() {
	super.onFinishInflate();
	// Runs after the XML children have been added, so they are hidden too and the view starts in
	// the loading state; this needs a loading layout, because loadingView is used without a null
	// check.
	hideAllViews();
	loadingView.setVisibility(VISIBLE);
}
  
  /** 添加正在加载状态的View */
  public final void addLoadingView(Context context, int loadingId, LayoutParams lpRelative) {
    if(loadingId != 0){
      // Inflated without a parent, so the root's own layout attributes are not applied; the params
      // set below take their place.
      loadingView = LayoutInflater.from(context).inflate(loadingId, null);
      childIds.add(loadingView.getId());
      loadingView.setLayoutParams(lpRelative);
      ImageView iv = (ImageView) loadingView.findViewById(R.id.load);
      // A view with id load is optional, but if present its drawable must be an AnimationDrawable,
      // or the cast throws.
      if(iv != null){
        ((AnimationDrawable)iv.getDrawable()).start();
      }
      addView(loadingView);
    }
  }

  /** 添加网络错误状态的View */
  public final void addNetworkErrorView(Context context, int networkErrorId, LayoutParams lpRelative) {
    if(networkErrorId != 0){
      networkErrorView = LayoutInflater.from(context).inflate(networkErrorId, null);
      childIds.add(networkErrorView.getId());
      networkErrorView.setLayoutParams(lpRelative);
      // The layout must contain a view with id refresh; otherwise findViewById returns null and
      // this call throws.
      networkErrorView.findViewById(R.id.refresh).setOnClickListener(new RetryClickListener(this));
      addView(networkErrorView);
    }
  }

  /** 添加无数据状态的View */
  public final void addNoDataView(Context context, int noDataId, LayoutParams lpRelative) {
    if(noDataId != 0){
      noDataView = LayoutInflater.from(context).inflate(noDataId, null);
      childIds.add(noDataView.getId());
      noDataView.setLayoutParams(lpRelative);
      addView(noDataView);
    }
  }

  /** 添加没有网络状态的View */
  public final void addNoNetworkView(Context context, int noNetwork,LayoutParams lpRelative) {
    if(noNetwork != 0){
      noNetworkView = LayoutInflater.from(context).inflate(noNetwork, null);
      childIds.add(noNetworkView.getId());
      noNetworkView.setLayoutParams(lpRelative);
      // Needs both network_setting and refresh views in the no-network layout.
      noNetworkView.findViewById(R.id.network_setting).setOnClickListener(new WirelessSettingsClickListener(this,context));
      noNetworkView.findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
      addView(noNetworkView);
    }
  }

  /** 隐藏所有View */
  public void hideAllViews(){
    // Hides every child, overlays and content alike.
    for(int i =0;i < getChildCount();i++){
      View nowChild = getChildAt(i);
      nowChild.setVisibility(GONE);
    }
  }
  
  @Override
  public void setStatus(MutiStatus status){
    // Each status except ONCOMPLETE uses its overlay field, which is null when the matching
    // attribute was left out.
    switch (status) {
    case LOADDING:
      hideAllViews();
      loadingView.setVisibility(VISIBLE);
      break;
    case NETWORKERROR:
      hideAllViews();
      networkErrorView.setVisibility(VISIBLE);
      break;
    case NODATA:
      hideAllViews();
      noDataView.setVisibility(VISIBLE);
      break;
    case NONETWORK:
      hideAllViews();
      noNetworkView.setVisibility(VISIBLE);
      break;
    case ONCOMPLETE:
      showContentViews();
      break;
    }
    
  }

  /** 显示配置layout中的Views */
  public void showContentViews(){
    for(int i =0;i < getChildCount();i++){
      View view = getChildAt(i);
      // Overlays are matched by identity; a null overlay field matches no child, so an absent
      // overlay never hides content.
      view.setVisibility(view == loadingView || view == networkErrorView || view == noDataView
          || view == noNetworkView ? GONE : VISIBLE);
      Log.d("test",view.getId()+"");
    }
  }

  /** 设置没有数据时展示的图片
   * @param resource 图片的资源id */
  public void setNotDataImage(int resource){
    // Looked up on first use and cached in noDataImage; noDataView must exist.
    if(noDataImage == null){
      noDataImage = (ImageView) noDataView.findViewById(com.jalverix.quarolor.R.id.iv);
    }
    noDataImage.setImageResource(resource);
  }
  public ImageView noDataImage;

  /** 设置没有数据时展示的文字
   * @param text 文字 */
  public void setNotDataText(String text){
    // Looked up on first use and cached in noDataText; noDataView must exist.
    if(noDataText == null){
      noDataText = (TextView) noDataView.findViewById(R.id.tv);
    }
    noDataText.setText(text);
  }
  public TextView noDataText;

  /** 点击刷新时候的监听器 */
  public void setClickRefreshListener(ClickRefreshListener refreshListener){
    this.refreshListener = refreshListener;
  }
  
  public interface ClickRefreshListener{
    public void onClickRefresh(View v);
  } 

}
