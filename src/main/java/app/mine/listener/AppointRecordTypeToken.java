/*
 * Subclassing TypeToken keeps the generic type ArrayList<OrderRecordItem> at runtime, so Gson can
 * build the typed list.
 */
package app.mine.listener;

import com.jalverix.quarolor.bean.OrderRecordItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AppointRecordTypeToken extends TypeToken<ArrayList<OrderRecordItem>> {
    public final AppointRecordListCallback outer;

    public AppointRecordTypeToken(AppointRecordListCallback outer) {
        this.outer = outer;
    }
}
