/*
 * Opens the download screen for one clicked attachment. It reaches the fragment through the
 * adapter's host, then sends the attachment's name, URL, size, a per-row key and the adapter's
 * form id and type to OADownLoadActivity.
 */
package app.oa.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;

/**
 * 点击附件跳转至 OADownLoadActivity
 */
public class AttachmentOpenListener implements View.OnClickListener {
    public final AttachFileBean bean;
    public final int position;
    public final AttachmentAdapter adapter;

    public AttachmentOpenListener(AttachmentAdapter adapter,AttachFileBean bean, int position) {
        this.bean = bean;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity context = adapter.host.discussFragment.getActivity();
        String name = bean.getName();
        String fullurl = bean.getFullurl();
        // The key joins the form id and position as text, since the result is a String: form id
        // "A7" at position 2 gives "A72".
        String formKey = bean.getFormid() + position;

        adapter.host.discussFragment.startActivity(OADownLoadActivity.OnCreateIntent(context, name, fullurl, formKey,adapter.formId,adapter.formType,bean.getCSize()));
    }
}
