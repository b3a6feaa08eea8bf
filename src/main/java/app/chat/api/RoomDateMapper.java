package app.chat.api;

import org.json.JSONObject;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Parses the answer of the rooms-by-date query into JSON, off the main thread.
 */
public class RoomDateMapper implements Function<ResponseBody, JSONObject> {
    public final ImActionController owner;

    public RoomDateMapper(ImActionController owner) {
        this.owner = owner;
    }

    @Override
    public JSONObject apply(ResponseBody body) throws Exception {
        return new JSONObject(body.string());
    }
}
