/*
 * Click listener that starts OAWebActivity for the appId it was built with.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.h5.OAWebActivity;

public final class OpenOaWebListener implements View.OnClickListener {

    public final Context context;
    public final int appId;

    public OpenOaWebListener(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    public void onClick(View v) {
        context.startActivity(OAWebActivity.creatIntent(context, appId));
    }
}
