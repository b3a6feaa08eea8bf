/*
 * Gson type token that captures ArrayList<EntryApplyNodeBean> at runtime, so a JSON array can be
 * deserialized into that typed list.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class EntryApplyNodeTypeToken extends TypeToken<ArrayList<EntryApplyNodeBean>> {

    public final EntryApplyCallback3 owner;

    public EntryApplyNodeTypeToken(EntryApplyCallback3 owner) {

        this.owner = owner;
    }
}
