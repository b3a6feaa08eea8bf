package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<AppFunction>. The fragment field does not affect the captured type.
 */
public class AppFunctionListType extends TypeToken<List<AppFunction>> {
    public final HomeNuoyanFragment fragment;

    public AppFunctionListType(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }
}
