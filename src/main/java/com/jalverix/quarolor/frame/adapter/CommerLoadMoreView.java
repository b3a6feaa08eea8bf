/*
 * Shows the footer of a load-more list as one text view inflated into this layout, and switches
 * its text and visibility between loading, failed and no-more states. hasMore records whether
 * loading (true) or no-more (false) was set last.
 */
package com.jalverix.quarolor.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class CommerLoadMoreView extends LoadMoreView {

    public boolean isLoadFailed = false;

    public boolean hasMore = true;

    public TextView footerText;

    public CommerLoadMoreView(Context context) {
        super(context);
        // Inflating with attachToRoot set to true returns this view itself, so the lookup searches
        // only inside this footer.
        footerText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout
                .cube_views_load_more_default_footer, this, true)
                .findViewById(R.id.cube_views_load_more_default_footer_text_view);
    }

    @Override
    public void showFailed(View.OnClickListener resetLoadMore) {
        this.footerText.setVisibility(VISIBLE);
        this.footerText.setText("加载失败,请点击重试...");
        // None of the other states clears this listener, so the text keeps it after a later state
        // is set.
        this.footerText.setOnClickListener(resetLoadMore);
    }

    @Override
    public void showLoading() {
        hasMore = true;
        this.footerText.setVisibility(VISIBLE);
        this.footerText.setText("加载中...");
    }

    @Override
    public void showNoMore() {
        hasMore = false;
        this.footerText.setVisibility(VISIBLE);
        this.footerText.setText("暂无更多...");
    }

    /**
     * 隐藏脚部
     */
    @Override
    public void hideFooter(boolean hintNoData) {
        // With false nothing happens; a footer hidden here is shown again when the next state is set.
        if (hintNoData) {
            this.footerText.setVisibility(GONE);
        }
    }
}
