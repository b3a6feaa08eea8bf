/*
 * NamedFlag that pairs the success flag and name with one TUpdateBack value.
 */
package crm.fenvorix.request;

import app.download.NamedFlag;

import com.jalverix.quarolor.crm.bean.TUpdateBack;

public class UpdateBackRequest extends NamedFlag {
    public TUpdateBack update;
    public UpdateBackRequest(boolean success, String name, TUpdateBack update) {
        super(success, name);
        this.update = update;
    }
}
