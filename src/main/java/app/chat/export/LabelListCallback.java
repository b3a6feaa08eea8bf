/*
 * Sends the user on after a label list arrives. A null list records in LoginPrefs that the label
 * request ran for this user's CUserId, then opens home. An empty list just opens home. Any other
 * list opens label selection with those labels.
 */
package app.chat.export;

import android.content.Context;

import com.jalverix.quarolor.bean.LabelItem;
import com.quarolor.data.bean.UserInfo;

import java.util.ArrayList;

import app.net.ValueCallback2;
import app.prefs.LoginPrefs;

public final class LabelListCallback extends ValueCallback2<ArrayList<LabelItem>> {
    public final Context context;
    public final UserInfo.UserBean userBean;
    
    public LabelListCallback(Context context, UserInfo.UserBean userBean){
        this.context = context;
        this.userBean = userBean;
    }
    
    @Override
    public void onValue(ArrayList<LabelItem> labels) {
        if(labels == null){
            LoginPrefs.setLabelApiGet(context, userBean.getCUserId(), true);
            IntentNavigator.openHome(context);
            return;
        }
        if(labels.size() == 0){
            IntentNavigator.openHome(context);
            return;
        }
        IntentNavigator.openLabelSelect(context, labels);
    }
}
