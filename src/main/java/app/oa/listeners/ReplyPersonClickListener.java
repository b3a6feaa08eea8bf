/*
 * Starts PersonInfoActivity from the discussion fragment's activity with the reply's sender id as
 * empId, a type of 6, and the logged-in user's company id.
 */
package app.oa.listeners;

import android.content.Intent;
import android.view.View;

import app.prefs.LoginPrefs;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;

/**
 * 点击后打开回复人的个人资料
 */
public class ReplyPersonClickListener implements View.OnClickListener {

    public final ReplyRecordAdapter owner;
    public final ReplyRecordBean reply;

    public ReplyPersonClickListener(ReplyRecordAdapter owner, ReplyRecordBean reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached, since its activity both builds and starts the intent and
        // supplies the current login.
        Intent intent = new Intent(owner.discussFragment.getActivity(), PersonInfoActivity.class);
        intent.putExtra("empId", reply.getFromid());
        intent.putExtra("type", 6);
        // The company id comes from the stored login of the current user, not from the reply.
        intent.putExtra("cmpId", new EmployeeInfoBean(LoginPrefs.getCurrentUser(owner.discussFragment.getActivity())).getCompanyId());
        owner.discussFragment.getActivity().startActivity(intent);
    }
}
