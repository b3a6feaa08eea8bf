/*
 * Gson type token capturing ArrayList<HomeTaxListItem>, so a JSON array deserializes into typed
 * items; the owner is only stored.
 */
package app.auth.user;

import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class HomeTaxListTypeToken extends TypeToken<ArrayList<HomeTaxListItem>> {
    public final UserInfoCallback owner;

    public HomeTaxListTypeToken(UserInfoCallback owner) {
        this.owner = owner;
    }
}
