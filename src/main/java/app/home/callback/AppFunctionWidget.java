/*
 * Fills a home-screen function card with the function's name and a default icon chosen from its
 * sign mark, using the empty-widget layout.
 */
package app.home.callback;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.AppFunction;

/**
 * 空白功能组件，显示功能名称与默认图标
 */
public class AppFunctionWidget extends FunctionHolder
{
    public AppFunctionWidget(Activity activity, String tag)
    {
        super(activity, tag, R.layout.home_widget_empty);
    }

    @Override
    public void bind(AppFunction appFunction)
    {
        this.setText(R.id.tv_name, appFunction.getName());
        this.setImageRes(R.id.iv_icon, AppFunction.getDefaultIcon(appFunction.getSignMark()));
    }
}
