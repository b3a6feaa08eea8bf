/*
 * Handles taps on the company contact search results, choosing the action by the activity's type.
 * Type 0 opens the person's info page for the result at that position, passing 3. Type 1 forwards
 * the activity's held message to the tapped user, and type 2 recommends it. Any other type does
 * nothing.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.quarolor.data.entity.UserEntity;

public class CompanyContactItemClickListener2 implements AdapterView.OnItemClickListener {
    public final CompanyContactActivity activity;

    public CompanyContactItemClickListener2(CompanyContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserEntity user = CompanyContactActivity.getSearchAdapter(this.activity).getItem(position);
        switch(CompanyContactActivity.getType(this.activity)) {
            case 0: {
                // Reads from the search-result list, not the adapter item, so that list and the
                // adapter must share positions.
                IntentNavigator.openPersonInfoWithUser(activity, CompanyContactActivity.getSearchResults(this.activity).get(position), 3);
                break;
            }
            case 1: {
                ImActionController.getInstance().forwardMessage(this.activity, user, CompanyContactActivity.getMessageEntity(this.activity));
                break;
            }
            case 2: {
                ImActionController.getInstance().recommendMessage(this.activity, user, CompanyContactActivity.getMessageEntity(this.activity));
            }
        }
    }
}
