/*
 * Holds a list of service items, which can be read through the public field or getItems. The list
 * is stored as given.
 */
package app.home.model;

import com.quarolor.data.bean.ServiceListItem;

import java.util.List;

public class ServiceItemsHolder {
    public List<ServiceListItem> items;

    public ServiceItemsHolder(List<ServiceListItem> items) {
        this.items = items;
    }

    public List<ServiceListItem> getItems() {
        return items;
    }
}
