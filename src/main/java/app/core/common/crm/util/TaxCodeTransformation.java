package app.core.common.crm.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows a tax code in capitals while it is typed; the text itself keeps what was typed, so the
 * callers upper-case it when they send it.
 */
public class TaxCodeTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
