/*
 * Subclassing TypeToken keeps the ArrayList<OperationRecordBean> type at runtime so Gson can read
 * a JSON array into that list; owner stores a ContractPresenter.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OperationRecordListToken extends TypeToken<ArrayList<OperationRecordBean>> {

    public final ContractPresenter owner;

    public OperationRecordListToken(ContractPresenter owner) {
        super();
        this.owner = owner;
    }
}
