/*
 * Base for home widgets that each wrap one app function. create maps a type key to a concrete
 * holder, inflate builds the holder's view once from the layout given at construction, and bind
 * fills that view from an AppFunction. inflate must run before bind, because the setText and
 * setImageRes helpers look up views in itemView, which stays null until then. Subclasses can
 * override onViewCreated to find their views once, right after inflation.
 */
package app.home.callback;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.AppFunction;

public abstract class FunctionHolder {
    public final Activity activity;
    public final int layoutRes;
    public View itemView;
    public final String type;

    // picks the widget that matches the function's type key
    public static FunctionHolder create(Activity ctx, String type) {
        FunctionHolder h;

        // Keys are compared with String.equals. A null type throws NullPointerException, and any
        // unknown key falls back to EmptyFunctionHolder.
        switch (type) {
            case "nnfp":
                h = new InvoiceWidget(ctx, type);
                break;
            case "nnkt":
                h = new HomeClassroomFragment(ctx, type);
                break;
            case "wdkq":
                h = new AttendanceFunctionHolder(ctx, type);
                break;
            case "wdhy":
                h = new AppFunctionWidget(ctx, type);
                break;
            case "wdsp":
                h = new SpecialFunctionHolder(ctx, type);
                break;
            default:
                h = new EmptyFunctionHolder(ctx, type);
                break;
        }

        return h;
    }

    public FunctionHolder(Activity activity, String type, int layoutRes) {
        this.type = type;
        this.layoutRes = layoutRes;
        this.activity = activity;
    }

    public final void inflate(ViewGroup p) {
        // This guard makes inflation happen only once. Later calls keep the first view and do not
        // call onViewCreated again.
        if (itemView == null) {
            // attachToRoot is false, so the parent's layout params apply but adding the view to a
            // parent is left to the caller.
            itemView = activity.getLayoutInflater().inflate(layoutRes, p, false);
            p.removeView(itemView);
            onViewCreated(itemView);
        }
    }

    public void onViewCreated(View v) {

    }

    public void setText(int id, CharSequence s) {
        TextView tv = itemView.findViewById(id);
        tv.setText(s);
    }

    public void setImageRes(int id, int resId) {
        ImageView iv = itemView.findViewById(id);
        iv.setImageResource(resId);
    }

    public LayoutInflater getInflater() {
        return activity.getLayoutInflater();
    }

    public abstract void bind(AppFunction function);

    static class EmptyFunctionHolder extends FunctionHolder {
        public EmptyFunctionHolder(Activity ctx, String type) {
            super(ctx, type, R.layout.home_widget_empty);
        }

        @Override
        public void bind(AppFunction function) {
            setText(R.id.tv_name, function.getName());
            setImageRes(R.id.iv_icon, AppFunction.getDefaultIcon(function.getSignMark()));
        }
    }
}
