package app.common.main.im.ui.callbacks;

import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

/**
 * Measures the file name width again once the sample view has been laid out.
 */
public class NameWidthRemeasureTask implements Runnable {
    public final GroupFileSearchActivity activity;
    public final TextView name;

    public NameWidthRemeasureTask(GroupFileSearchActivity activity, TextView name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        if (name.getWidth() > 0) {
            activity.measureNameWidth(name);
        }
    }
}
