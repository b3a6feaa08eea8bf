package app.base.core.oa.cache2;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks the tax number of the advance-invoice form: every character but the first four and the
 * last four is shown as '*', so the number can be recognised but not read off the screen.
 */
public class Bootstrap extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    /** The source text with its middle characters replaced by '*'. */
    public static class MaskedText implements CharSequence {
        public final CharSequence source;

        public MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            if (index < 4 || index >= source.length() - 4) {
                return source.charAt(index);
            }
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                builder.append(charAt(i));
            }
            return builder.toString();
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }
    }
}
