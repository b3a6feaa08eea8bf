/*
 * Resizes each tab in the main fragment's tab layout to its label width, with 10dp margins on each
 * side, by reading each tab view's mTextView through reflection. Any exception ends the loop at
 * that tab and is discarded, leaving earlier tabs resized.
 */
package app.fenvorix.listener2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCMainFragment;

import app.util.DensityUtil;

import java.lang.reflect.Field;

public class TabLayoutPaddingTask implements Runnable {

    public final DCMainFragment fragment;

    public TabLayoutPaddingTask(DCMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Field field;
            // The strip is taken as the layout's first child and must be a LinearLayout, or the
            // cast throws before any tab changes.
            LinearLayout tabStrip = (LinearLayout) DCMainFragment.getTabLayout(fragment).getChildAt(0);
            int dp10 = DensityUtil.dpToPx(fragment.getActivity(), 10.0F);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                // Size each tab to the width of its private text view
                field = tabView.getClass().getDeclaredField("mTextView");
                // setAccessible lets get read the private field; a tab class without mTextView
                // throws NoSuchFieldException.
                field.setAccessible(true);
                TextView mTextView = (TextView) field.get(tabView);
                tabView.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();

                // A zero width, as before layout, falls back to measure(0, 0), whose unspecified
                // specs give the text's natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
