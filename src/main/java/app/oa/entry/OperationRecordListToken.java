package app.oa.entry;

import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassed so Gson keeps the generic type ArrayList<OperationRecordBean> when parsing, since
 * erasure would drop it otherwise.
 */
public class OperationRecordListToken extends TypeToken<ArrayList<OperationRecordBean>> {

    public final EntryDetailPresenter owner;

    public OperationRecordListToken(EntryDetailPresenter owner) {
        super();
        this.owner = owner;
    }
}
