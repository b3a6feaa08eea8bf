/*
 * Confirm handler for the authentication screen: it reads name and phone from the selected row's
 * edit fields, validates them, and returns them to the caller as an OK result before closing. All
 * state lives in the activity and is read and written through its static accessors. The selected
 * index must therefore match both the adapter's item list and the laid-out rows when this runs.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmAuthenticationAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.crm.util.CommonUtils;

/**
 * CRM认证 - 确认按钮点击监听器
 */
public class CrmAuthConfirmListener implements View.OnClickListener {

    private final CrmAuthenticationAct activity;

    public CrmAuthConfirmListener(CrmAuthenticationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The selected row is read from the view the layout manager holds for the selected adapter
        // position; if that row is not laid out (null), the click is ignored and nothing is
        // returned to the caller.
        View selectedView = CrmAuthenticationAct.getRecyclerView(activity).getLayoutManager()
                .findViewByPosition(CrmAuthenticationAct.getSelectedIndex(activity));
        if (selectedView == null) {
            return;
        }

        EditText editName = selectedView.findViewById(R.id.et_name);
        EditText editPhone = selectedView.findViewById(R.id.et_phone);
        TEditselectList selectedItem = CrmAuthenticationAct.getItems(activity)
                .get(CrmAuthenticationAct.getSelectedIndex(activity));

        // Items with ID 0 skip reading and validating the fields, so the result carries whatever
        // name and phone the activity already holds.
        if (selectedItem.getID() != 0) {
            CrmAuthenticationAct.setContactName(activity, editName.getText().toString());
            CrmAuthenticationAct.setContactPhone(activity, editPhone.getText().toString());

            if (TextUtils.isEmpty(CrmAuthenticationAct.getContactName(activity))) {
                CommonUtils.showTextToast(((BaseActivity) activity).mContext, "请填写姓名");
                return;
            }

            if (TextUtils.isEmpty(CrmAuthenticationAct.getContactPhone(activity))) {
                CommonUtils.showTextToast(((BaseActivity) activity).mContext, "请填写电话");
                return;
            }

            // A phone passes if either check accepts it; only text that both checks reject is
            // refused.
            if (!CommonUtils.isPhoneNumber(CrmAuthenticationAct.getContactPhone(activity))
                    && !CommonUtils.isValidNumber(CrmAuthenticationAct.getContactPhone(activity))) {
                CommonUtils.showTextToast(((BaseActivity) activity).mContext, "请填写正确的电话");
                return;
            }

            // For item IDs 3 and 8 the contact ID is copied from the matching stored contact when
            // one exists; any other ID leaves the current contact ID unchanged.
            if (selectedItem.getID() == 3 && CrmAuthenticationAct.getCwContact(activity) != null) {
                CrmAuthenticationAct.setContactId(activity,
                        CrmAuthenticationAct.getCwContact(activity).getCONTACT_ID());
            }

            if (selectedItem.getID() == 8 && CrmAuthenticationAct.getBsContact(activity) != null) {
                CrmAuthenticationAct.setContactId(activity,
                        CrmAuthenticationAct.getBsContact(activity).getCONTACT_ID());
            }
        }

        // The selected item is sent back whole under goFinish alongside the name, phone and
        // contact extras. setResult runs before finish so the caller receives them.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("name", CrmAuthenticationAct.getContactName(activity));
        resultIntent.putExtra("phone", CrmAuthenticationAct.getContactPhone(activity));
        resultIntent.putExtra("contactId", CrmAuthenticationAct.getContactExtra(activity));
        resultIntent.putExtra("goFinish", selectedItem);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
