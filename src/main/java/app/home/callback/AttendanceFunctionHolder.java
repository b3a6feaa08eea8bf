/*
 * Home widget holder that inflates the shared empty widget layout and binds the function's name
 * and a default icon looked up by its sign mark, the same binding SpecialFunctionHolder and the
 * fallback holder use.
 */
package app.home.callback;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.AppFunction;

public class AttendanceFunctionHolder extends FunctionHolder {

    public AttendanceFunctionHolder(Activity activity, String type) {
        super(activity, type, R.layout.home_widget_empty);
    }

    @Override
    public void bind(AppFunction function) {
        setText(R.id.tv_name, function.getName());
        setImageRes(R.id.iv_icon, AppFunction.getDefaultIcon(function.getSignMark()));
    }
}
