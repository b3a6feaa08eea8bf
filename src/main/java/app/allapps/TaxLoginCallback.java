/*
 * Runs once an app's authorization result arrives. It records the result on every display item
 * whose AppAplication has the same cId, appends that cId to the adapter's order key, and then
 * opens the app through HomeParentFragment.handleAppClick. The owning adapter's context must be an
 * Activity, because it is cast before that call.
 */
package app.allapps;

import android.app.Activity;
import android.text.TextUtils;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class TaxLoginCallback implements Function2<AppAplication, Boolean, Unit> {

    public final AllAppAdapter owner;

    public TaxLoginCallback(AllAppAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(AppAplication appAplication, Boolean isAuthorized) {
        Iterator<AllAppAdapter.AppItem> iter = AllAppAdapter.getDisplayItems(owner).iterator();
        while (iter.hasNext()) {
            Object payload = iter.next().getPayload();
            if (payload instanceof AppAplication) {
                AppAplication app = (AppAplication) payload;
                if (TextUtils.equals(app.getCId(), appAplication.getCId())) {
                    // Authorization is stored as the string "1" or "0".
                    app.setAuth(isAuthorized.booleanValue() ? "1" : "0");
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(AllAppAdapter.getOrderKeyOf(owner));
        // The comma goes only between entries: an empty key becomes "a", and "a" becomes "a,b". A
        // cId that is already present is appended again.
        builder.append(TextUtils.isEmpty(AllAppAdapter.getOrderKeyOf(owner)) ? appAplication.getCId() : "," + appAplication.getCId());
        AllAppAdapter.setOrderKey(owner, builder.toString());
        HomeParentFragment.handleAppClick((Activity) AllAppAdapter.getContext(owner), appAplication);
        return null;
    }
}
