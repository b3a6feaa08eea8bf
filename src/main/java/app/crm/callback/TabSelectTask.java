/*
 * Runnable that focuses the input for a tab index. Index 0 focuses the tax field, index 1 focuses
 * the company name field, and any other index does nothing.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;

public class TabSelectTask implements Runnable {
    public final int tabIndex;
    public final NewUsersEnteringAct act;

    public TabSelectTask(NewUsersEnteringAct activity, int index) {
        this.act = activity;
        this.tabIndex = index;
    }

    @Override
    public void run() {
        switch (tabIndex) {
            case 0:
                NewUsersEnteringAct.focusEditText(act, NewUsersEnteringAct.getTaxEdit(act));
                break;
            case 1:
                NewUsersEnteringAct.focusEditText(act, NewUsersEnteringAct.getCompanyNameEdit(act));
                break;
        }
    }
}
