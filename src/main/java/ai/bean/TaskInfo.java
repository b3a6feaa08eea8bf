/*
 * Reads a task's name, brevity, guide and image URL from the task_ keys of a JSON object, using
 * the empty string for any missing key.
 */
package ai.bean;

import org.json.JSONObject;

public class TaskInfo {
    public String name;
    public String brevity;
    public String guide;
    public String imageUrl;

    public TaskInfo(JSONObject info) {
        name = info.optString("task_name");
        brevity = info.optString("task_brevity");
        guide = info.optString("task_guide");
        imageUrl = info.optString("task_image");
    }
}
