/*
 * Result object that passes the need flag and message to CheckableItem and carries the list of
 * service unit items.
 */
package app.auth;

import app.common.model.CheckableItem;
import com.jalverix.quarolor.bean.ServiceUnitItem;

import java.util.List;

public class ServiceUnitResult extends CheckableItem {

    public final List<ServiceUnitItem> units;

    public ServiceUnitResult(boolean need, String message, List<ServiceUnitItem> units) {
        super(need, message);
        this.units = units;
    }
}
