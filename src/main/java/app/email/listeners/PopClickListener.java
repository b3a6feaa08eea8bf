/*
 * Handles a choice in the bottom popup for the contact selected in an EmailFlowView. Index 2
 * removes that contact and lays the view out again.
 */
package app.email.listeners;

import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.email.view.EmailFlowView;

import app.home.popup.ActionMenu;

public class PopClickListener implements ActionMenu.BottomPopClickListener {
    public void onButtomPopClick(int index) {
        EmailContactBean selectedContact = EmailFlowView.getSelectedContact(this.view);
        // The selection is cleared before the index is checked, so every choice, including ones
        // that do nothing else, ends the selection.
        EmailFlowView.setSelectedContact(this.view, (EmailContactBean) null);
        if (index != 2) {
            return;
        }
        // Relayout happens only when the contact was really in the list.
        if (EmailFlowView.getContacts(this.view).remove(selectedContact)) {
            EmailFlowView.relayoutView(this.view);
        }
    }

    public final EmailFlowView view;

    public PopClickListener(EmailFlowView emailFlowView) {
        this.view = emailFlowView;
    }
}
