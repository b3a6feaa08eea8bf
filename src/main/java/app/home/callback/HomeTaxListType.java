package app.home.callback;

import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<HomeTaxListItem>. The fragment field does not affect the type.
 */
public class HomeTaxListType extends TypeToken<List<HomeTaxListItem>> {
    public final HomeParentFragment fragment;

    public HomeTaxListType(HomeParentFragment fragment) {
        this.fragment = fragment;
    }
}
