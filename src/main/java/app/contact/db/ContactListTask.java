/*
 * Main-thread runnable posted by LoadRemarksTask that hands the loaded company users to that
 * task's callback.
 */
package app.contact.db;

import java.util.List;

public class ContactListTask implements Runnable {

    public final LoadRemarksTask task;
    public final List contacts;

    public ContactListTask(LoadRemarksTask task, List usersList) {
        this.task = task;
        this.contacts = usersList;
    }

    @Override
    public void run() {
        task.callback.onValue(contacts);
    }
}
