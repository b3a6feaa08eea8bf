/*
 * Handles the reply to deleting an invoice title, reaching the activity and the deleted bean
 * through owner.holder. On code 104 it shows a toast, removes the bean from the activity's list,
 * clears the stored default title and shows the empty view once the list is empty, and refreshes
 * the adapter. Any other code shows a retry message.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

import app.frame.db.FrameDatabase;
import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class InvoiceTitleDeleteCallback extends ApiCallback<ResponseBody> {

  public final DeleteInvoiceDialogListener owner;

  public InvoiceTitleDeleteCallback(DeleteInvoiceDialogListener owner) {
    this.owner = owner;
  }

  @Override
  public void success(ResponseBody body) throws Exception {
    JSONObject jsonObject = new JSONObject(body.string());
    // getInt throws when "code" is missing or not a number, so such a reply fails inside success.
    int result = jsonObject.getInt("code");
    if (result == 104) {
      AppUtils.showInfoToast(InvoiceTitleListActivity.getActivityContext(owner.holder.adapter.activity), "删除成功");
      // List.remove(Object) drops only the first entry equal to the bean.
      InvoiceTitleListActivity.getInvoiceList(owner.holder.adapter.activity).remove(owner.holder.bean);
      //如果删除最后一项,本地删除默认抬头信息
      if (InvoiceTitleListActivity.getInvoiceList(owner.holder.adapter.activity).size() == 0) {
        FrameDatabase.getInstance(InvoiceTitleListActivity.getActivityContext(owner.holder.adapter.activity)).deleteInvoiceTitle(InvoiceTitleListActivity.getUserBean(owner.holder.adapter.activity).getCUserId());
        // noData is shown only when the list becomes empty; deleting from a longer list leaves it
        // as it was.
        owner.holder.adapter.activity.noData.setVisibility(View.VISIBLE);
      }
      // Runs whether or not the list emptied, so the deleted row always disappears from the
      // screen.
      InvoiceTitleListActivity.getAdapter(owner.holder.adapter.activity).notifyDataSetChanged();
    } else {
      BaseActivity.show(InvoiceTitleListActivity.getActivityContext(owner.holder.adapter.activity), "删除失败，请重试~");
    }
  }
}
