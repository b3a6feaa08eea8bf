/*
 * Turns a Message2 whose data holds a JSON image payload into an ImageMessage2; convert uses it
 * for the text type. copyFrom copies the base fields, and parseData reads title, content,
 * announcement, the image_files.url_list array and, when present, a buttons array with its
 * buttons_type. buildData writes content, title and the URL list back into data under the same
 * keys but leaves buttons out, so buttons live only in the object, not in a rebuilt data string.
 */
package ai.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage2 extends Message2 {
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Each entry is the raw JSON object of one button; an array entry that is not an object is
     * stored as null.
     */
    public List<JSONObject> buttons = new ArrayList<>();
    public String buttonsType;

    public String title;

    public static ImageMessage2 copyFrom(Message2 msg) {
        ImageMessage2 message = new ImageMessage2();
        message.localId = msg.localId;
        message.sessionId = msg.sessionId;
        message.sequence = msg.sequence;
        message.timestamp = msg.timestamp;
        message.content = msg.content;
        message.type = msg.type;
        message.data = msg.data;
        message.channel = msg.channel;
        message.sourceType = msg.sourceType;
        message.incoming = msg.incoming;
        message.outgoing = msg.outgoing;
        message.pending = msg.pending;
        message.announcement = msg.announcement;
        message.hint = msg.hint;
        message.parseData(msg.data);
        return message;
    }

    public void buildData() {

        JSONObject object = new JSONObject();

        try {
            JSONObject imageFile = new JSONObject();
            // Example: urls [a, b] give {"url_list":["a","b"]} under image_files.
            imageFile.put("url_list", new JSONArray(imageUrls));

            object.put("content", content);
            object.put("title", title);
            object.put("image_files", imageFile);

            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void parseData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            title = object.optString("title");
            // Content is replaced when the key is present; otherwise the current content is kept,
            // or an empty string is used when there is none.
            content = object.optString("content", content == null ? "" : content);
            //是通知
            announcement = (object.optString("announcement"));

            JSONObject image = object.optJSONObject("image_files");
            if (image != null) {
                JSONArray images = image.optJSONArray("url_list");
                if (images != null) {
                    for (int i = 0; i < images.length(); i++) {
                        // URLs are appended after any already in the list, in array order.
                        imageUrls.add(images.optString(i));
                    }
                }
            }

            if (object.has("buttons")) {
                // Buttons are replaced only when the key is present; without it, the list is left
                // as it was.
                buttons.clear();
                buttonsType = object.optString("buttons_type");
                // A "buttons" value that is not an array gives null here, and no buttons are added.
                JSONArray array = object.optJSONArray("buttons");
                for (int i = 0; array != null && i < array.length(); i++) {
                    buttons.add(array.optJSONObject(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies buts into the existing list rather than keeping the caller's list; buts must not be
     * null.
     */
    public void setButtons(List<JSONObject> buts) {
        buttons.clear();
        buttons.addAll(buts);
    }
}
