/*
 * Declares the storage operations for cached adverts, financial news, per-buyer invoice titles and
 * per-employee office history; FrameDatabase implements them over SQLite. Query methods fill a
 * list the caller supplies, and save methods take the data to store.
 */
package app.frame.db;

import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.home.struct.AppAdvert;
import com.jalverix.quarolor.home.struct.TFinancial;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

import java.util.List;

public interface FrameStore {
	public void queryFinancial(List<TFinancial> resourceAdvert);

	public void saveFinancial(List<TFinancial> resourceAdvert);

	public void queryAdvert(List<AppAdvert> userInfo);

	public void saveAdvert(List<AppAdvert> userInfo);

	public void saveInvoiceTitle(String beyerId, InvoiceBean titleBean);

	/**
	 * In FrameDatabase this never returns null; a missing title comes back as a bean with empty
	 * fields.
	 */
	public InvoiceBean getInvoiceTitle(String beyerId);

	public void saveOfficeHistory(List<OfficeItemdesBean> bean, String employeeId);

	public void queryOfficeHistory(List<OfficeItemdesBean> bean, String employeeId);

	public void deleteOfficeHistory(String employeeId);

	public void updateInvoiceTitle(String buyerId, InvoiceBean titleBean);

	public void deleteInvoiceTitle(String buyerId);
}
