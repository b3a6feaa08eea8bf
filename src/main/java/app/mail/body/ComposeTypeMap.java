/*
 * Gives each MailComposer.ComposeType constant a fixed case number from 1 to 5, stored at the
 * constant's ordinal so code can switch on ints. A constant missing at run time throws
 * NoSuchFieldError, which is caught, so its slot stays 0.
 */
package app.mail.body;

public class ComposeTypeMap{

    public static final int[] COMPOSE_TYPE_CASES = new int[MailComposer.ComposeType.values().length];

    static {
        try {
            COMPOSE_TYPE_CASES[MailComposer.ComposeType.edit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            COMPOSE_TYPE_CASES[MailComposer.ComposeType.write.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            COMPOSE_TYPE_CASES[MailComposer.ComposeType.reply.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            COMPOSE_TYPE_CASES[MailComposer.ComposeType.replyAll.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            COMPOSE_TYPE_CASES[MailComposer.ComposeType.forword.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
