/*
 * Captures the generic type List<ServiceListItem> so that Gson can deserialize into it.
 */
package app.chat.export;

import com.google.gson.reflect.TypeToken;
import com.quarolor.data.bean.ServiceListItem;

import java.util.List;

public final class ServiceListTypeToken extends TypeToken<List<ServiceListItem>> {
}
