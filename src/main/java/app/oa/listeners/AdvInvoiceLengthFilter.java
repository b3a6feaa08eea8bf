package app.oa.listeners;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * Keeps the text to maxLength characters, cutting the inserted text to what still fits and
 * telling the user when something was cut.
 */
public class AdvInvoiceLengthFilter implements InputFilter {
    public final AdvInvoiceNewFragment fragment;
    public final int maxLength;

    public AdvInvoiceLengthFilter(AdvInvoiceNewFragment fragment, int maxLength) {
        this.fragment = fragment;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), String.format("最多输入%d个字", maxLength), Toast.LENGTH_SHORT).show();
        }
        if (keep <= 0) {
            return "";
        }
        keep += start;
        // A surrogate pair is not split.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
