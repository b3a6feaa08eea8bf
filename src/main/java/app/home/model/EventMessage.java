/*
 * An event made of a type string and an optional list of service items. The type is normally one
 * of the five constants, and the service list is filled only by the two-argument constructor.
 */
package app.home.model;

import com.quarolor.data.bean.ServiceListItem;

import java.util.List;

public class EventMessage {
    public static String SWITCH_QUIT_EVENT = "SWITCH_QUIT";
    public static String SWITCH_COMPANY_EVENT = "SWITCH_COMPANY";
    public static String SWITCH_SERVICE_EVENT = "SWITCH_SERVICE";
    public static String WEIGHT_CHANGE_EVENT = "WEIGHT_CHANGE";
    public static String NO_READ_NOTICE_EVENT = "NO_READ_NOTICE";

    public String type;
    public List<ServiceListItem> serviceItems;

    /**
     * Leaves serviceItems null, so callers of getServiceItems must handle null for events built
     * this way.
     */
    public EventMessage(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public List<ServiceListItem> getServiceItems() {
        return serviceItems;
    }

    public EventMessage(String type, List<ServiceListItem> serviceItems) {
        this.type = type;
        this.serviceItems = serviceItems;
    }
}
