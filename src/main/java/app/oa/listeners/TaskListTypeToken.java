/*
 * Subclasses Gson's TypeToken so that the full generic type, an ArrayList of task data beans,
 * stays readable at runtime when task lists are deserialised.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.bean.TaskListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TaskListTypeToken extends TypeToken<ArrayList<TaskListBean.DataBeanX.DataBean>> {

    public final TaskQueryCallback owner;

    public TaskListTypeToken(TaskQueryCallback owner) {
        this.owner = owner;
    }
}
