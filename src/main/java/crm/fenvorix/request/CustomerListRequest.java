/*
 * NamedFlag that carries a success flag and name plus a list of customer items and its page
 * number. pageNo defaults to 0, but the only constructor overwrites it.
 */
package crm.fenvorix.request;

import app.download.NamedFlag;

import com.jalverix.quarolor.crm.bean.TcustList;

import java.util.List;

public class CustomerListRequest extends NamedFlag {
    public List<TcustList> custList;
    public int pageNo = 0;
    public CustomerListRequest(boolean success, String name, List<TcustList> custList, int pageNo) {
        super(success, name);
        this.custList = custList;
        this.pageNo = pageNo;
    }
}
