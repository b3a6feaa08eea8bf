/*
 * Holds one station. The protected constructor sets a false status and a null message, and station
 * starts null until it is assigned.
 */
package app.home.model;

import com.quarolor.data.bean.TStation;

import app.common.model.CheckableItem;

public class StationResponse extends CheckableItem {
    public TStation station;
    protected StationResponse() {
        super(false, null);
    }
}
