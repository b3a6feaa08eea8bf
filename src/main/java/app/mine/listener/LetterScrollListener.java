/*
 * Scrolls the company contact list to the first contact whose first character matches the letter
 * touched on the side bar.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.CompanyViewActivity;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

public class LetterScrollListener implements SideLatterBar.OnTouchingLetterChangedListener {
    public final CompanyViewActivity activity;

    public LetterScrollListener(CompanyViewActivity companyViewActivity) {
        this.activity = companyViewActivity;
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        // 没有对应字母时不滚动
        int position = CompanyViewActivity.getContacts(activity).size();
        // The list size serves as the not-found value; e.g. first characters A, B, D and letter C
        // leave it at 3, so no scroll happens.
        for (int i = 0; i < CompanyViewActivity.getContacts(activity).size(); i++) {
            if (s == CompanyViewActivity.getContacts(activity).get(i).getFirstChar()) {
                position = i;
                break;
            }
        }
        if (position < CompanyViewActivity.getContacts(activity).size()) {
            CompanyViewActivity.getMainListView(activity).setSelection(position);
        }
    }
}
