/*
 * Passes each size reported by the text-size picker view on to the activity's static
 * changeTextSize without changing it.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.SetTextSizeActivity;
import com.jalverix.quarolor.view.SetTextSizeView;

public class TextSizeChangeListener implements SetTextSizeView.OnTextSizeChangeListener {

    public final SetTextSizeActivity activity;

    public TextSizeChangeListener(final SetTextSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSizeChanged(int textSize) {
        SetTextSizeActivity.changeTextSize(activity, textSize);
    }
}
