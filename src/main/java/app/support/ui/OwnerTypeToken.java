/*
 * Gson type token capturing ArrayList<MessageItem>, so ServiceListCallback can decode the response
 * list into typed message items.
 */
package app.support.ui;

import com.jalverix.quarolor.bean.MessageItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OwnerTypeToken extends TypeToken<ArrayList<MessageItem>> {
    public final ServiceListCallback owner;

    public OwnerTypeToken(ServiceListCallback callback) {
        this.owner = callback;
    }
}
