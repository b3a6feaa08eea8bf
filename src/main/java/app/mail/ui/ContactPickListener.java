package app.mail.ui;

import android.content.Intent;

import com.jalverix.quarolor.email.activity.EmailContactActivity;
import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.jalverix.quarolor.email.view.EmailExpandView;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 联系人选择点击事件监听
 */
public class ContactPickListener implements EmailExpandView.OnChooseUserListener {

    /*当事人*/
    public final EmailWriteActivity activity;

    public ContactPickListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    /**
     * 选择时回调
     */
    @Override
    public void onChooseUser(ArrayList<String> arrayList, String title) {
        Intent intent = new Intent(this.activity, EmailContactActivity.class);
        intent.putStringArrayListExtra("emails", arrayList);
        intent.putExtra("headerString", title);
        ((BaseActivity) this.activity).mContext.startActivityForResult(intent, 1024);
    }
}
