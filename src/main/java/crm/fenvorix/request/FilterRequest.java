/*
 * NamedFlag that carries a success flag and name together with one TFilter object.
 */
package crm.fenvorix.request;

import app.download.NamedFlag;

import com.jalverix.quarolor.crm.bean.TFilter;

public class FilterRequest extends NamedFlag {
    public TFilter filter;

    public FilterRequest(boolean success, String name, TFilter filter) {
        super(success, name);
        this.filter = filter;
    }
}
