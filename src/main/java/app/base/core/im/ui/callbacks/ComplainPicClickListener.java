package app.base.core.im.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.activity.ShowBigPicActivity;
import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.ArrayList;

/**
 * A screenshot slot on the complaint screen: shows the chosen screenshots full size, starting
 * at this one.
 */
public class ComplainPicClickListener implements View.OnClickListener {
    public final ComplainActivity activity;
    public final int position;

    public ComplainPicClickListener(ComplainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position >= activity.picPaths.size()) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (String path : activity.picPaths) {
            urls.add("file://" + path);
        }
        Intent intent = new Intent(activity, ShowBigPicActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("select", position);
        activity.startActivity(intent);
    }
}
