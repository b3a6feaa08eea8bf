/*
 * Gson type token that keeps the generic type ArrayList<TempStoreCopyList>, which erasure would
 * otherwise drop, so JSON can be parsed into that typed list.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.TempStoreCopyList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class EntryApplyNodeListTypeToken extends TypeToken<ArrayList<TempStoreCopyList>> {

    public final EntryApplyActivity activity;

    public EntryApplyNodeListTypeToken(EntryApplyActivity activity) {

        this.activity = activity;
    }
}
