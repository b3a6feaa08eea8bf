package app.plugin;

import com.jalverix.quarolor.email.bean.EmailContactBean;

import java.util.List;

/** The host's contacts that have a mail address, as mail contacts. */
public interface ContactProvider {
    /** Every contact with a mail address; a new list the caller may change. */
    List<EmailContactBean> getList();

    /**
     * The contact with this mail address, or null. type 0 looks among all contacts (the only kind
     * there is).
     */
    EmailContactBean findContact(int type, String email);
}
