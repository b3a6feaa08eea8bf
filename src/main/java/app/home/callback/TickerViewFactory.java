package app.home.callback;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

/**
 * Creates the TextViews for the notice switcher. Text stays on one line with a trailing ellipsis,
 * vertically centred.
 */
public class TickerViewFactory implements ViewSwitcher.ViewFactory {
    public final HomeNuoyanFragment fragment;

    public TickerViewFactory(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(fragment.mainActivity);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(params);
        return tv;
    }
}
