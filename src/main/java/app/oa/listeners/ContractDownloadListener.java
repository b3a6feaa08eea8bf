/*
 * Starts the download screen for the contract file shown by a contract detail fragment. It reads
 * the file's URL, name and size from the fragment, and derives an id from the first contract's
 * form id.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractBean;
import com.jalverix.quarolor.oa.fragment.ContractDetailFragment;

public class ContractDownloadListener implements View.OnClickListener {
    public final ContractDetailFragment fragment;

    public ContractDownloadListener(ContractDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String fullUrl = fragment.getContractFile().getFullurl();
        if (TextUtils.isEmpty(fullUrl)) {
            // Without a URL there is nothing to download, so the click does nothing.
            return;
        }
        // This assumes the fragment's contract list holds at least one entry.
        String formId = ((ContractBean) fragment.getContractBeans().get(0)).getFormId();

        String processengId;
        // The id is the last five characters of the form id followed by "0", e.g. "AB1234567"
        // gives "34567" + "0" = "345670". A form id of five characters or fewer, or an empty one,
        // gives just "0".
        if (!TextUtils.isEmpty(formId) && formId.length() > 5) {
            processengId = ((ContractBean) fragment.getContractBeans().get(0)).getFormId().substring(formId.length() - 5,
                    formId.length()) + "0";
        } else {
            processengId = "0";
        }
        fragment.startActivity(OADownLoadActivity.OnCreateIntent(fragment.getActivity(),
                fragment.getContractFile().getName(), fullUrl,
                processengId, "", "", fragment.getContractFile().getcSize()));
    }
}
