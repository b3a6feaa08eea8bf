/*
 * Chains a save step to the work-form submission. When the earlier call succeeds, it calls
 * presenter.submitWorkForm with the context, type, params, files, names and remark captured at
 * construction. There is no failure override, so errors get only the base ApiCallback handling and
 * no submission happens.
 */
package app.api;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.net.ApiCallback;
import app.crm.CrmController;

public class SaveThenUploadCallback extends ApiCallback<Boolean> {
    public final CrmController presenter;
    public final Context context;
    public final int type;
    public final Map params;
    public final List files;
    public final String[] names;
    public final String remark;

    public SaveThenUploadCallback(CrmController presenter, Context context, int type, Map params,
                                  List files, String[] names, String remark) {
        this.presenter = presenter;
        this.context = context;
        this.type = type;
        this.params = params;
        this.files = files;
        this.names = names;
        this.remark = remark;
    }

    @Override
    public void success(Boolean success) {
        presenter.submitWorkForm(context, type, params, files, names, remark);
    }
}
