/*
 * NamedFlag that pairs the success flag and name with one TWorkInfo value.
 */
package crm.fenvorix.request;

import app.download.NamedFlag;

import com.jalverix.quarolor.crm.bean.TWorkInfo;

public class WorkInfoRequest extends NamedFlag {
    public TWorkInfo workInfo;
    public WorkInfoRequest(boolean success, String name, TWorkInfo workInfo) {
        super(success, name);
        this.workInfo = workInfo;
    }
}
