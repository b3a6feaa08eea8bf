/*
 * Toggles the phone field of the person-info screen: checked shows the user's full number,
 * unchecked shows the text this listener was given.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

public class ContactTelCheckListener implements CompoundButton.OnCheckedChangeListener {
    
	public final PersonInfoCheckCallback parent;
	/**
	 * Captured when the listener was made and restored on uncheck.
	 */
	public final String originalText;

	public ContactTelCheckListener(PersonInfoCheckCallback parent, String originalText) {
		this.parent = parent;
		this.originalText = originalText;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.parent.telView.setText(this.parent.user.getUserTel());
		} else {
			this.parent.telView.setText(this.originalText);
		}
	}
}
