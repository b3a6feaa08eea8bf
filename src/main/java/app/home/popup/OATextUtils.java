package app.home.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Text helpers of the OA forms: a length limit on an input that tells the user when it is hit,
 * and a null-safe string.
 */
public class OATextUtils {
    public static OATextUtils instance;

    public static synchronized OATextUtils getInstance() {
        if (instance == null) {
            instance = new OATextUtils();
        }
        return instance;
    }

    /** "null" and null, as the server sends them, become "". */
    public static String removeNull(String text) {
        return text == null || "null".equals(text) ? "" : text;
    }

    /** Cuts the input back to max characters and shows tip whenever it grows past them. */
    public void limitLength(Context context, EditText editText, int max, String tip) {
        editText.addTextChangedListener(new LengthLimitWatcher(context, editText, max, tip));
    }

    public void setMaxLength(Context context, EditText editText, int max, String tip) {
        limitLength(context, editText, max, tip);
    }

    public static class LengthLimitWatcher implements TextWatcher {
        public final Context context;
        public final EditText editText;
        public final int max;
        public final String tip;

        public LengthLimitWatcher(Context context, EditText editText, int max, String tip) {
            this.context = context;
            this.editText = editText;
            this.max = max;
            this.tip = tip;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > max) {
                s.delete(max, s.length());
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
