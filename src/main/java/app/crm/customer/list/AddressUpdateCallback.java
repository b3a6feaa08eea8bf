/*
 * Completion callback for the phone-save request started by PhoneSaveClickListener. A non-null
 * JSON reply goes to the basic fragment's handleResponse, while a null reply is treated as a
 * failed request and shows a network-failure toast.
 */
package app.crm.customer.list;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

import app.download.FinishCallback;

import org.json.JSONObject;

import app.crm.util.CommonUtils;

public class AddressUpdateCallback implements FinishCallback<JSONObject> {

    public final PhoneSaveClickListener owner;

    public AddressUpdateCallback(PhoneSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void finish(JSONObject json) {
        if (json != null) {
            owner.fragment.handleResponse(json);
        } else {
            CommonUtils.showTextToast(owner.fragment.getActivity(), "网络连接失败");
        }
    }
}
