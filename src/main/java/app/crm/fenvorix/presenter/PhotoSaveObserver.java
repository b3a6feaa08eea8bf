/*
 * Continues WorkInfoPresenter's photo step. When the Boolean callback succeeds, whatever its
 * value, it calls callPostWorkInfo with the params and photo list captured at construction.
 * Failure keeps the base ApiCallback behaviour.
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;

import java.util.List;
import java.util.Map;

public class PhotoSaveObserver extends ApiCallback<Boolean> {
    public final WorkInfoPresenter presenter;
    public final Map params;
    public final List photos;

    public PhotoSaveObserver(WorkInfoPresenter presenter, Map params, List photos) {

        this.presenter = presenter;
        this.params = params;
        this.photos = photos;
    }

    @Override
    public void success(Boolean t) {
        WorkInfoPresenter.callPostWorkInfo(presenter, params, photos);
    }

}
