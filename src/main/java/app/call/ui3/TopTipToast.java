/*
 * Shows a custom toast carrying the message, pinned to the top across the full width and pushed
 * down by the top bar height so it sits just below that bar. The context must be an Activity,
 * since its layout inflater is used.
 */
package app.call.ui3;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;

public class TopTipToast {
    public static void show(Context context, CharSequence msg, int duration) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.tt_speeker_layout, null);
        ((TextView) view.findViewById(R.id.top_tip)).setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,
                0, (int) context.getResources().getDimension(R.dimen.top_bar_default_height));
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
