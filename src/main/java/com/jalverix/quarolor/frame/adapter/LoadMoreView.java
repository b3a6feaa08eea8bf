/*
 * Declares the four footer states a load-more list can request, so a list can drive any footer
 * subclass through the same calls.
 */
package com.jalverix.quarolor.frame.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Subclasses supply their own child views, as this layout adds none.
 */
public abstract class LoadMoreView extends RelativeLayout {

    public LoadMoreView(Context context) {
        super(context);
    }

    /**
     * 显示没有更多数据状态
     */
    public abstract void showNoMore();

    /**
     * 显示加载失败状态
     */
    public abstract void showFailed(View.OnClickListener resetLoadMore);

    /**
     * 隐藏脚部
     */
    public abstract void hideFooter(boolean hintNoData);

    /**
     * 显示加载中状态
     */
    public abstract void showLoading();
}
