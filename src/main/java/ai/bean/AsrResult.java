package ai.bean;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parameters of one speech recognizer event ("asr.partial" or "asr.finish"), a JSON object:
 * result_type ("partial_result", "final_result" or another kind), results_recognition (the
 * candidate texts, best first), and for a finished session error (0 when it ended normally) and
 * desc.
 */
public class AsrResult {
    private static final String TAG = "AsrResult";

    public String resultType = "";
    public String[] texts = new String[]{""};
    public int error;
    public String desc = "";
    public String origin;

    /** An empty or unreadable text gives a result of no type with one empty text. */
    public static AsrResult parse(String params) {
        AsrResult result = new AsrResult();
        result.origin = params;
        if (TextUtils.isEmpty(params)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(params);
            result.resultType = json.optString("result_type");
            result.error = json.optInt("error");
            result.desc = json.optString("desc");
            JSONArray array = json.optJSONArray("results_recognition");
            if (array != null && array.length() > 0) {
                result.texts = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    result.texts[i] = array.optString(i);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "unreadable result: " + params);
        }
        return result;
    }

    public String[] getTexts() {
        return texts;
    }

    public boolean isFinalSegment() {
        return "final_result".equals(resultType);
    }

    public boolean isPartial() {
        return "partial_result".equals(resultType);
    }

    /** The session ended normally (no error). */
    public boolean isEnd() {
        return error == 0;
    }

    /** Results of other kinds (e.g. semantic ones) are not shown; they are only logged. */
    public void skip() {
        Log.d(TAG, "skipped " + resultType);
    }

    /** Logs how the session ended. */
    public void flush() {
        Log.d(TAG, "finished: " + error + " " + desc);
    }

    /** Drops the parsed texts; the result is not used after this. */
    public void close() {
        texts = new String[]{""};
        origin = null;
    }
}
