/*
 * Click listener that dismisses the message popup and then starts AllaVikMainActivity with the
 * given context.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikMainActivity;

public class OpenAllaVikListener implements View.OnClickListener {

    public final Context context;
    public final AllaVikMessagePopup dialog;

    public OpenAllaVikListener(AllaVikMessagePopup dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public void onClick(View v) {
        dialog.dismiss();
        context.startActivity(AllaVikMainActivity.createIntent(context));
    }
}
