/*
 * Holds one advert-list reply: the status and message from CheckableItem plus the adverts list,
 * stored as passed.
 */
package app.home.model;

import com.jalverix.quarolor.home.struct.AppAdvert;

import app.common.model.CheckableItem;

import java.util.List;

public class AdvertListResponse extends CheckableItem {
    public final List<AppAdvert> adverts;

    public AdvertListResponse(boolean status, String message, List<AppAdvert> adverts) {
        super(status, message);
        this.adverts = adverts;
    }
}
