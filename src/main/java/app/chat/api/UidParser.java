package app.chat.api;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extracts a single uid from a user search reply into a shared StringBuilder. It appends only when
 * "result" is true, "userList" is present and the list holds exactly one user. Zero or several
 * matches leave the builder unchanged.
 */
public class UidParser implements io.reactivex.functions.Consumer<ResponseBody> {

    public final ImActionController owner;
    /**
     * Appended to, never reset, so reusing one builder across replies concatenates uids.
     */
    public final StringBuilder builder;

    public UidParser(ImActionController owner, StringBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void accept(ResponseBody responseBody) throws Exception {
        JSONObject object = new JSONObject(responseBody.string());
        boolean result = object.optBoolean("result");
        if (result && object.has("userList")) {
            JSONArray array = object.getJSONArray("userList");
            // a uid is only taken from an unambiguous single match
            if (array.length() != 1) {
                return;
            }
            // The cast assumes the sole element is an object; a different type would throw here.
            JSONObject user = (JSONObject) array.get(0);
            builder.append(user.optString("uid"));
        }
    }
}
