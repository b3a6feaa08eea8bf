/*
 * Gson type token for List<ServiceListItem>. Subclassing TypeToken keeps the generic type
 * available at runtime, so a JSON array can be parsed into that list; it also holds a fragment
 * reference.
 */
package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.google.gson.reflect.TypeToken;
import com.quarolor.data.bean.ServiceListItem;

import java.util.List;

public class ServiceListTypeToken extends TypeToken<List<ServiceListItem>>
{
    public final HomeNuoyanFragment fragment;

    public ServiceListTypeToken(HomeNuoyanFragment fragment)
    {
        this.fragment = fragment;
    }
}
