/*
 * Gives Gson the full generic type, a List of ServiceListItem, through subclassing, so JSON can be
 * parsed into that list.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.quarolor.data.bean.ServiceListItem;

import java.util.List;

public class ServiceListTypeToken extends TypeToken<List<ServiceListItem>> {
    public final AppAuthManager service;


    public ServiceListTypeToken(AppAuthManager service) {
        this.service = service;
    }
}
