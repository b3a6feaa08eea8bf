package app.mail.ui;

import android.content.Intent;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;
import com.jalverix.quarolor.email.activity.MailDetailActivity;
import com.jalverix.quarolor.email.bean.EmailFile;
import com.jalverix.quarolor.email.bean.MailInfo;
import com.jalverix.quarolor.email.view.AccessoryExpandView;

import java.io.IOException;

import app.mail.body.MimeMessageCache;

/**
 * 附件被点击
 */
public class AttachmentClickListener implements AccessoryExpandView.OnRightClickListener {

    public final MailDetailActivity activity;

    public final MailInfo info;

    public AttachmentClickListener(MailDetailActivity activity, MailInfo info){
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onRightClick(int index) {
        // Throws if index is outside the file list.
        EmailFile file = this.info.getFileList().get(index);
        // A cached message keeps attachment streams in memory; the stream is rewound so the
        // download screen reads from the start. Otherwise the static stream is cleared and the
        // attachment is fetched by folder, uid and section.
        if (MailDetailActivity.getMailInfo(activity).getMimeMessage() instanceof MimeMessageCache) {
            try {
                MailDetailActivity.in = file.getIn();
                MailDetailActivity.in.reset();
            } catch (IOException e) {

            }
        } else {
            MailDetailActivity.in = null;
        }

        Intent intent = new Intent(activity, AttachDownLoadActivity.class);
        intent.putExtra("fileName", file.getName());
        intent.putExtra("folder", MailDetailActivity.getFolder(activity));
        intent.putExtra("section", file.getSectionId());
        intent.putExtra("uid", MailDetailActivity.getMailUid(activity));
        intent.putExtra("fileSize", file.getSize());

        activity.startActivity(intent);
    }
}
