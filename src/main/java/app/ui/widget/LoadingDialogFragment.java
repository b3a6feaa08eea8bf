/*
 * A translucent full-screen loading dialog with four dots that pulse between a dark and a light
 * color. Each dot has its own endless reversing animator, started 200 ms after the previous dot's,
 * so the pulses follow one another across the row.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.webank.facelight.R;

public class LoadingDialogFragment extends DialogFragment {


    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    /**
     * Both colors are turned into HSV so ColorFadeListener can blend their parts. The animator
     * runs from 0 to 1 in 500 ms, repeats forever and reverses each cycle, and starts after the
     * given delay.
     */
    public final void startDotAnimation(View view, int delay) {
        float[] startColor = new float[3];
        float[] endColor = new float[3];
        Color.colorToHSV(Color.parseColor("#CC232323"), startColor);
        Color.colorToHSV(Color.parseColor("#DDFFFFFF"), endColor);
        final ValueAnimator colorAnim = ValueAnimator.ofFloat(0, 1);
        colorAnim.setDuration(500);
        ColorFadeListener listener = new ColorFadeListener(this, startColor, endColor, view);
        colorAnim.addUpdateListener(listener);
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.setStartDelay(delay);
        // Detaching the view cancels the endless animator, so it stops once the dialog's views
        // leave the window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                colorAnim.cancel();
            }
        });
        colorAnim.start();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) {
            // With no activity attached, no dialog is built and null is returned.
            return null;
        }

        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // Touches outside the content do not dismiss the loading dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View viewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.wbcf_dlg_logo_progress,
                null);
        // Delays of 0, 200, 400 and 600 ms offset the four dots. With 500 ms cycles, the last dot
        // starts just after the first has finished its first fade.
        startDotAnimation(viewRoot.findViewById(R.id.avd_dotV0), 0);
        startDotAnimation(viewRoot.findViewById(R.id.avd_dotV1), 200);
        startDotAnimation(viewRoot.findViewById(R.id.avd_dotV2), 400);
        startDotAnimation(viewRoot.findViewById(R.id.avd_dotV3), 600);

        dialog.setContentView(viewRoot);
        return dialog;
    }
}
