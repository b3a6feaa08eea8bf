/*
 * Gson type token for ArrayList<TaskCheckBean>, which CheckListCallback uses to deserialize the
 * data field of the check list response.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.bean.TaskCheckBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CheckTaskListType extends TypeToken<ArrayList<TaskCheckBean>> {

    public final CheckListCallback callback;

    public CheckTaskListType(CheckListCallback callback) {
        this.callback = callback;
    }

}
