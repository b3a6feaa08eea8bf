package app.auth.user;

import com.google.gson.reflect.TypeToken;
import com.quarolor.data.bean.ServiceListItem;

import java.util.ArrayList;

/**
 * Captures the generic service list type for Gson.
 */
public class ServiceListTypeToken extends TypeToken<ArrayList<ServiceListItem>> {

    public final ServiceListCallback owner;

    /**
     * TypeToken's constructor is protected, so this subclass captures ArrayList<ServiceListItem>
     * for Gson.
     */
    public ServiceListTypeToken(ServiceListCallback owner) {
        this.owner = owner;
    }
}
