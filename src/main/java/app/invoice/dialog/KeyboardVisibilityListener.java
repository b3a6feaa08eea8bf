/*
 * Detects the soft keyboard by watching height changes of the activity's content view through a
 * global layout listener, and reports each change to an optional callback. The first non-zero
 * height becomes the keyboard-free baseline, and later heights are compared with it. The listener
 * registers itself from the constructor.
 */
package app.invoice.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘状态监听器
 * 监听键盘显示/隐藏状态变化
 */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private int lastHeight;
    private int baseHeight;
    private View contentView;
    private KeyboardVisibilityCallback callback;

    public KeyboardVisibilityListener(Activity activity) {
        // A null activity or a missing content view leaves the listener unregistered, so
        // onGlobalLayout never runs.
        if (activity == null) return;

        contentView = findContentView(activity);
        if (contentView != null) {
            registerLayoutListener();
        }
    }

    /**
     * 创建实例
     */
    public static KeyboardVisibilityListener create(Activity activity) {
        return new KeyboardVisibilityListener(activity);
    }

    @Override
    public void onGlobalLayout() {
        // A zero height, from a view not yet laid out, is skipped. Example: with a baseline of
        // 1800, a height of 1100 reports visible with a diff of 700; a return to 1800 reports
        // hidden with a diff of 0. Changes that happen before setCallback are tracked but not
        // reported.
        int currentHeight = contentView.getHeight();
        if (currentHeight == 0) return;

        boolean hasChange = false;

        if (lastHeight == 0) {
            lastHeight = currentHeight;
            baseHeight = currentHeight;
            hasChange = false;
        } else if (lastHeight != currentHeight) {
            lastHeight = currentHeight;
            hasChange = true;
        }

        if (hasChange) {
            boolean isVisible = baseHeight != currentHeight;
            int heightDiff = isVisible ? baseHeight - currentHeight : 0;

            if (callback != null) {
                callback.onKeyboardChanged(isVisible, heightDiff);
            }
        }
    }

    public void setCallback(KeyboardVisibilityCallback callback) {
        this.callback = callback;
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void registerLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public interface KeyboardVisibilityCallback {
        void onKeyboardChanged(boolean visible, int heightDiff);
    }
}
