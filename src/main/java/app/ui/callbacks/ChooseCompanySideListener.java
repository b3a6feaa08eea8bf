package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.ChooseInRelatedCompanyActivity;
import com.jalverix.quarolor.view.SideLatterBar;

import java.util.List;

/**
 * Jumps the related-company list to the first company whose first letter is the one touched on
 * the side bar; the list stays where it is when none has it.
 */
public class ChooseCompanySideListener implements SideLatterBar.OnTouchingLetterChangedListener {
    public final ChooseInRelatedCompanyActivity activity;

    public ChooseCompanySideListener(ChooseInRelatedCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        List companies = ChooseInRelatedCompanyActivity.getRelatedCompanies(activity);
        for (int pos = 0; pos < companies.size(); pos++) {
            String letter = ((RelatedCompanyInfo) companies.get(pos)).getFirstLetter();
            if (letter != null && !letter.isEmpty() && Character.toUpperCase(letter.charAt(0)) == s) {
                ChooseInRelatedCompanyActivity.getListView(activity).setSelection(pos);
                return;
            }
        }
    }
}
