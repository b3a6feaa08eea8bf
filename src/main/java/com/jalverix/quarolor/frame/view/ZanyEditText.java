/*
 * Auto-complete text field that keeps a zero-width placeholder character at the start of its text
 * and reports every backspace through OnDelListener. ensureMarker runs when focus is gained and
 * when a touch is released. The input connection wrapper sees soft-keyboard deletes and hardware
 * DEL keys. When the cursor sits right after the placeholder, a DEL key event is swallowed, and a
 * soft delete schedules fixCursorTask 100 ms later.
 */
package com.jalverix.quarolor.frame.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.ui.dialog.ZanyEditTextRunner;

public class ZanyEditText extends AppCompatAutoCompleteTextView {
    public ZanyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZanyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZanyEditText(Context context) {
        super(context);
    }

    public interface OnDelListener {
        void onDel();
    }

    public OnDelListener delListener;
    /**
     * Created once per view, so the same task is reused for every delayed post.
     */
    public final Runnable fixCursorTask = new ZanyEditTextRunner(this);


    public void setOnDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every input connection the keyboard gets is wrapped, so the delete hooks below see all
        // edits from the input method.
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        return new DelInputConnection(ic, true);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            ensureMarker();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ensureMarker();
        }
        return super.onTouchEvent(event);
    }

    //keeps a zero-width placeholder character at the start of the text and puts the cursor after it
    public void ensureMarker() {
        if (getText().length() == 0) {
            char c = '\u200c';
            getText().insert(0, String.valueOf(c));
            setSelection(1, 1);
        } else if (getSelectionStart() == 0) {
            if (getText().charAt(0) != '\u200c') {
                char c = '\u200c';
                getText().insert(0, String.valueOf(c));
            }
            setSelection(1, 1);
        }
    }

    private class DelInputConnection extends InputConnectionWrapper {
        public DelInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // One character before the cursor and none after is the form a backspace takes here.
            // The listener is told before the deletion is passed on.
            if (beforeLength == 1 && afterLength == 0) {
                if (delListener != null) {
                    delListener.onDel();
                }

                int selStart = ZanyEditText.this.getSelectionStart();
                // The delete itself still goes through to the wrapped connection. The cursor
                // repair runs later, after that edit has been applied.
                if (selStart == 1 && ZanyEditText.this.getEditableText().charAt(0) == '\u200c') {
                    //cursor sits right after the placeholder
                    ZanyEditText.this.postDelayed(fixCursorTask, 100);
                }

            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            final int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                // The listener fires on every DEL press, including the ones that are swallowed
                // just below.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (delListener != null) {
                        delListener.onDel();
                    }
                    //cursor is already right after the placeholder, so the delete key is swallowed
                    if (ZanyEditText.this.getEditableText().length() > 0
                            && ZanyEditText.this.getSelectionStart() == 1
                            && ZanyEditText.this.getSelectionEnd() == 1
                            && ZanyEditText.this.getEditableText().charAt(0) == '\u200c') {
                        // Returning false without calling super means the key never reaches the
                        // editor, so the placeholder stays in place.
                        return false;
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
