package app.crm.service;

import com.jalverix.quarolor.bean.InvoiceBaseRespone;

import h.a.u;

/**
 * searchAesInvoiceList is under quarolor/invoice/, and the other two methods are under
 * portal/allow/qrbarcodes/. All three paths end in .action, not .do.
 */
public interface InvoiceQueryApi {
    /**
     * 查询发票列表
    */
    @p.a.e_2
    @p.a.n_2("quarolor/invoice/searchAesInvoiceList.action")
    u<InvoiceBaseRespone> searchAesInvoiceList(@p.a.c_2("paramName") String paramName);

    /**
     * 查询加密开票信息
     */
    @p.a.e_2
    @p.a.n_2("portal/allow/qrbarcodes/findEncryptKpInfo.action")
    u<InvoiceBaseRespone> findEncryptKpInfo(@p.a.c_2("code") String code);

    /**
     * 获取开票信息
     */
    @p.a.e_2
    @p.a.n_2("portal/allow/qrbarcodes/findEncryptKpInfoByTaxnum.action")
    u<InvoiceBaseRespone> findEncryptKpInfoByTaxnum(@p.a.c_2("taxnum") String code);
}
