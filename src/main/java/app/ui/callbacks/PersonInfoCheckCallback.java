/*
 * Sets up the phone field of the person-info screen once it is known whether the user is a friend.
 * Friends get a colored number; others get an eye toggle that swaps in the full number.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.quarolor.data.entity.UserEntity;

import app.net.ValueCallback2;

public class PersonInfoCheckCallback extends ValueCallback2<Boolean> {
    
	public final PersonInfoActivity activity;
	public final TextView telView;
	public final UserEntity user;

	public PersonInfoCheckCallback(PersonInfoActivity activity, TextView telText, UserEntity user) {
		this.activity = activity;
		this.telView = telText;
		this.user = user;
	}

	@Override
	public void onValue(Boolean isFriend) {
		// Read before the branch so the toggle can restore the text the activity supplies now.
		String tel = PersonInfoActivity.getPhoneNumber(this.activity);
		// Auto-unboxing means a null value throws here.
		if (isFriend) {
			this.telView.setTextColor(this.activity.getResources().getColor(R.color.textcolour2c));
		} else {
			CheckBox checkBox = PersonInfoActivity.getEyeCheckBox(this.activity);
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(false);
			checkBox.setOnCheckedChangeListener(new ContactTelCheckListener(this, tel));
			// For non-friends, taps on the phone field go to the activity's own click handler.
			this.telView.setOnClickListener(this.activity);
		}
	}
}
