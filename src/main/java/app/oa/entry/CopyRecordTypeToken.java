/*
 * A Gson TypeToken for CopyRecordBean, created through a subclass so the generic type is kept, and
 * holding a ContractPresenter.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.entrydetail.CopyRecordBean;
import com.google.gson.reflect.TypeToken;

public class CopyRecordTypeToken extends TypeToken<CopyRecordBean> {
    public final ContractPresenter presenter;

    public CopyRecordTypeToken(ContractPresenter presenter) {
        this.presenter = presenter;
    }
}
