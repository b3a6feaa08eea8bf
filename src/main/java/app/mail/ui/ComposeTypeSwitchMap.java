package app.mail.ui;

import app.mail.body.MailComposer;

/**
 * 写信类型到分支序号的映射
 */
public class ComposeTypeSwitchMap {

    /**
     * Maps each MailType ordinal to a fixed case number 1 to 5, so switches stay stable if the
     * enum order changes. Unmapped entries stay 0.
     */
    public static final int[] MAIL_TYPE = new int[MailComposer.ComposeType.values().length];

    static {
        // NoSuchFieldError is ignored so that a constant missing from MailType does not stop class
        // loading.
        try {
            MAIL_TYPE[MailComposer.ComposeType.write.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIL_TYPE[MailComposer.ComposeType.edit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIL_TYPE[MailComposer.ComposeType.forword.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIL_TYPE[MailComposer.ComposeType.replyAll.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIL_TYPE[MailComposer.ComposeType.reply.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
