/*
 * Gson type token for a List of ServiceListItem. It carries the full generic type so that Gson
 * builds each element as a ServiceListItem.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.MoreServiceAct;
import com.google.gson.reflect.TypeToken;
import com.quarolor.data.bean.ServiceListItem;

import java.util.List;

public class ServiceListTypeToken extends TypeToken<List<ServiceListItem>> {
  public final MoreServiceAct activity;

  public ServiceListTypeToken(MoreServiceAct activity) {this.activity = activity;}
}
