/*
 * Gson TypeToken subclass that captures ArrayList of TaskApplyBean so Gson can deserialize the
 * generic list; the owner field links it to the callback that creates it.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.bean.TaskApplyBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TaskApplyTypeToken extends TypeToken<ArrayList<TaskApplyBean>> {

    public final TaskApplyLoadCallback owner;

    public TaskApplyTypeToken(TaskApplyLoadCallback owner) {
        this.owner = owner;
    }
}
