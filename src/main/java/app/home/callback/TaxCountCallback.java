/*
 * Merges read counts, keyed by application id, into the fragment's tax bureau app list. It then
 * refreshes the app view with the list item's service id and that list. Nothing happens when the
 * bureau or its list is null.
 */
package app.home.callback;

import android.text.TextUtils;

import com.jalverix.quarolor.home.fragment.home.HomeTaxFragment;
import com.jalverix.quarolor.home.struct.AppAplication;

import java.util.Map;

import app.net.ApiCallback;

public class TaxCountCallback extends ApiCallback<Map<String, String>> {
    public final HomeTaxFragment fragment;

    public TaxCountCallback(HomeTaxFragment homeTaxFragment) {
        this.fragment = homeTaxFragment;
    }

    @Override
    public void success(Map<String, String> readCounts) throws Exception {
        if (HomeTaxFragment.getTaxBureau(fragment) != null && HomeTaxFragment.getTaxBureau(fragment).getList() != null) {
            for (AppAplication application : HomeTaxFragment.getTaxBureau(fragment).getList()) {
                String readcount = readCounts.get(application.getCId());
                // A missing or empty count leaves the old value. For example, counts {a: 3}
                // applied to apps a and b set a's count to 3 and keep b's.
                if (!TextUtils.isEmpty(readcount)) {
                    application.setReadCount(readcount);
                }
            }
            HomeTaxFragment.getAppView(fragment).setData(HomeTaxFragment.getListItem(fragment).getServiceid(), HomeTaxFragment.getTaxBureau(fragment));
        }
    }

}
