/*
 * Handles the confirm button of a payment submission dialog. It dismisses the dialog, then submits
 * through the presenter with the file map, flow node, attachment array and index captured when the
 * listener was made.
 */
package app.oa.entry;

import android.content.Context;
import android.content.DialogInterface;

import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;

import java.util.LinkedHashMap;

import org.json.JSONArray;

public class SubmitConfirmListener implements DialogInterface.OnClickListener {

    public final PayConfirmPresenter presenter;
    public final Context context;
    /**
     * A raw LinkedHashMap, handed to submitPayment unchanged.
     */
    public final LinkedHashMap fileMap;
    public final EntryApplyNodeBean node;
    public final JSONArray array;
    /**
     * Passed as the last submitPayment argument; the which button index is not checked.
     */
    public final int index;

    public SubmitConfirmListener(PayConfirmPresenter presenter,
                          Context context,
                          LinkedHashMap fileMap,
                          EntryApplyNodeBean node,
                          JSONArray array, int index) {
        this.presenter = presenter;
        this.context = context;
        this.fileMap = fileMap;
        this.node = node;
        this.array = array;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.presenter.submitPayment(this.context, this.fileMap, this.node, this.array, this.index);
    }
}
