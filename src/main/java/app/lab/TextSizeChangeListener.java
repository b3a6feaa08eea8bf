/*
 * Converts the text-size widget's step count into a font scale by float division by ten: count 12
 * gives 1.2f and count 10 gives 1.0f.
 */
package app.lab;

import com.jalverix.config.lab.activity.LabColorActivity;
import com.jalverix.quarolor.view.SetTextSizeView;

public class TextSizeChangeListener implements SetTextSizeView.OnTextSizeChangeListener {
    public final LabColorActivity activity;

    public TextSizeChangeListener(LabColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSizeChanged(int count) {
        activity.setFontScale(count * 1f / 10);
    }
}
