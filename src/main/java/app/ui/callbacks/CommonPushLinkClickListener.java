/*
 * Opens the pushed item's link in a titled web view when its view is clicked, using the adapter's
 * activity as the context. The bean is fixed at construction, so each item needs its own listener.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.im.bean.CommonPushBean;

public class CommonPushLinkClickListener implements View.OnClickListener {
    public final CommonPushAdapter owner;
    public final CommonPushBean bean;

    public CommonPushLinkClickListener(CommonPushAdapter owner, CommonPushBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ShowTitleWebviewActivity.startActivity(owner.activity, bean.link);
    }
}
