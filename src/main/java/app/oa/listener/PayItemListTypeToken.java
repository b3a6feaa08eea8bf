/*
 * A Gson TypeToken for List<PayItemBean>. Because it is a subclass, the full generic list type
 * survives for deserializing pay-item arrays from the entry-apply screen.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.PayItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PayItemListTypeToken extends TypeToken<List<PayItemBean>> {

    public final EntryApplyActivity activity;

    /**
     * The constructor only stores the activity. The captured generic type comes from the class
     * declaration.
     */
    public PayItemListTypeToken(EntryApplyActivity activity) {
        this.activity = activity;
    }
}
