package app.crm.service;

import com.jalverix.quarolor.bean.TInvoiceBean;
import com.jalverix.quarolor.bean.TInvoiceTitleBean;

import h.a.u;

import k.O;

/**
 * Every method here ends with the same t and token keys, after its own fields. These two must be
 * passed on each call.
 */
public interface BasicDataInvoiceApi {
    /**
     * Looks up one invoice by invoiceId.
     */
    @p.a.e_2
    @p.a.n_2("basicData/getInvoice")
    u<TInvoiceBean> getInvoice(@p.a.c_2("invoiceId") String invoiceId, @p.a.c_2("t") String t, @p.a.c_2("token") String token);

    /**
     * Lists entries by buyerId.
     */
    @p.a.e_2
    @p.a.n_2("basicData/getMyInvoice")
    u<TInvoiceTitleBean> getMyInvoice(@p.a.c_2("buyerId") String buyerId, @p.a.c_2("t") String t, @p.a.c_2("token") String token);

    /**
     * Deletes the entry identified by "id".
     */
    @p.a.e_2
    @p.a.n_2("basicData/deleteMyInvoice")
    u<O> deleteMyInvoice(@p.a.c_2("id") String id, @p.a.c_2("t") String t, @p.a.c_2("token") String token);

    /**
     * This method takes the same fields as insertMyInvoice, plus a leading invoiceId that selects
     * the entry. The telPhone argument is sent under "phone".
     */
    @p.a.e_2
    @p.a.n_2("basicData/updateMyInvoice")
    u<O> updateMyInvoice(@p.a.c_2("invoiceId") String invoiceId,
                                        @p.a.c_2("buyerId") String buyerId,
                                        @p.a.c_2("invoiceType") String invoiceType,
                                        @p.a.c_2("headName") String headName,
                                        @p.a.c_2("taxNum") String taxNum,
                                        @p.a.c_2("companyAddr") String companyAddr,
                                        @p.a.c_2("phone") String telPhone,
                                        @p.a.c_2("mobile") String mobile,
                                        @p.a.c_2("bankName") String bankName,
                                        @p.a.c_2("bankAccount") String bankAccount,
                                        @p.a.c_2("isDefault") String isDefault,
                                        @p.a.c_2("t") String t, @p.a.c_2("token") String token);

    /**
     * This method has no invoiceId, unlike updateMyInvoice. Its fields are in the same order, and
     * telPhone is sent under "phone".
     */
    @p.a.e_2
    @p.a.n_2("basicData/insertMyInvoice")
    u<O> insertMyInvoice(@p.a.c_2("buyerId") String buyerId,
                                             @p.a.c_2("invoiceType") String invoiceType,
                                             @p.a.c_2("headName") String headName,
                                             @p.a.c_2("taxNum") String taxNum,
                                             @p.a.c_2("companyAddr") String companyAddr,
                                             @p.a.c_2("phone") String telPhone,
                                             @p.a.c_2("mobile") String mobile,
                                             @p.a.c_2("bankName") String bankName,
                                             @p.a.c_2("bankAccount") String bankAccount,
                                             @p.a.c_2("isDefault") String isDefault,
                                             @p.a.c_2("t") String t, @p.a.c_2("token") String token);


}
