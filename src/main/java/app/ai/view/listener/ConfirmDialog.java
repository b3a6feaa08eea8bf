/*
 * Builds a small fixed-size confirmation dialog from the ai_dialog layout. The negative button
 * only dismisses it. The positive button dismisses it and then calls the listener passed to
 * create.
 */
package app.ai.view.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalverix.quarolor.R;

import app.util.DensityUtil;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConfirmDialog dialog = new ConfirmDialog(context);
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.ai_dialog, null);
        dialog.setContentView(view);
        // Back press and outside taps don't close it, so only the two buttons can.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Size is fixed at 200 dp wide by 120 dp tall, converted to pixels for this device.
        lp.height = DensityUtil.dpToPx(context, 120f);
        lp.width = DensityUtil.dpToPx(context, 200f);
        // A zero dim amount leaves the content behind the dialog undimmed.
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the inflated layout's own shape show.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        view.findViewById(R.id.negativeButton).setOnClickListener(new DialogNegativeListener(dialog));
        view.findViewById(R.id.positiveButton).setOnClickListener(new DialogPositiveListener(dialog, listener));
        return dialog;
    }
}
