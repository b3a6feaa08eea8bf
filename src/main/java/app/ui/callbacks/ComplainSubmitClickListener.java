/*
 * Starts a complaint submission. Once the evidence check passes, it shows the progress dialog and
 * uploads the history capture first, giving ComplainUploadCallback the state of the upload chain.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.ArrayList;

public class ComplainSubmitClickListener implements View.OnClickListener {
    public final ComplainActivity activity;

    public ComplainSubmitClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkEvidence()) {
            // The chain works on a copy of the picked paths taken at click time; imageUrls starts
            // empty and collects each uploaded address.
            ArrayList picPaths = new ArrayList<>(this.activity.picPaths);
            ArrayList imageUrls = new ArrayList<>();
            ((BaseActivity) this.activity).loddingProgress.show();
            this.activity.uploadPicToIm("complaint_history",
                    this.activity.historyPath,
                    new ComplainUploadCallback(this, imageUrls, picPaths));
        }
    }
}
