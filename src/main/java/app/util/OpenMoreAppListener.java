/*
 * Click listener that starts ShowTitleWebviewActivity with a page URL formatted from
 * ServerUrls.oaServerUrl and a fixed page path.
 */
package app.util;

import android.content.Context;
import android.view.View;

import app.crm.service.ServerUrls;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;

public final class OpenMoreAppListener implements View.OnClickListener {

    public final Context context;

    public OpenMoreAppListener(Context context) {
        this.context = context;
    }

    public void onClick(View view) {
        String pageurl = String.format("", ServerUrls.oaServerUrl, "Contents/oa/wap/OAapplication/moreapplication.jsp");
        ShowTitleWebviewActivity.startActivity(context, pageurl);
    }
}
