package app.mail.ui;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

import app.mail.body.MailComposer;

public class SaveDraftOnSubscribe implements io.reactivex.SingleOnSubscribe<Object> {

    public final EmailWriteActivity activity;

    public SaveDraftOnSubscribe(EmailWriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when subscribed. It shows the loading UI and starts a send; no value is emitted here,
     * so completion arrives through the send callback.
     */
    @Override
    public void subscribe(final io.reactivex.SingleEmitter<Object> emitter) throws Exception {
        this.activity.showLoading();

        /**
         * 得到邮件内容对象
         */
        MailComposer mailComposer = MailComposer.getInstance();

        /**
         * 设置联系人
         */
        mailComposer.setRecipients(this.activity.sjView.getList(), this.activity
                .ccView.getList(), this.activity.msView.getList());

        /**
         * 设置主题
         */
        mailComposer.setSubject(EmailWriteActivity.getSubjectEdit(this.activity).getText()
                .toString());

        /**
         * 设置文本
         */
        mailComposer.setContent(EmailWriteActivity.getContentEdit(this.activity).getText()
                .toString());

        mailComposer.setAttachments(EmailWriteActivity.getAttachments(
                this.activity));

        /**
         * 设置结果回调
         */
        mailComposer.setCallback(EmailWriteActivity.getSendCallback(this.activity));

        // The mail type decides how send treats the message.
        mailComposer.send(this.activity, EmailWriteActivity.getMailType(this.activity));
    }
}
