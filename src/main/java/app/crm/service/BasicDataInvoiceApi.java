/*
 * Declares Retrofit form-POST endpoints under basicData/ that read, list, add, update and delete
 * invoice titles. Every method ends with "t" and "token" fields, so callers must supply both on
 * each request. Reads are parsed straight into TInvoiceBean or TInvoiceTitleBean. Writes return a
 * raw ResponseBody that the caller reads and closes.
 */
package app.crm.service;

import com.jalverix.quarolor.bean.TInvoiceBean;
import com.jalverix.quarolor.bean.TInvoiceTitleBean;

import io.reactivex.Single;

import okhttp3.ResponseBody;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

/**
 * Unlike the .do paths in the other interfaces, these paths have no extension. Changing a key
 * string changes the request even though callers still compile.
 */
public interface BasicDataInvoiceApi {
    /**
     * Returns the bean itself rather than a BaseRespone wrapper, so the converter maps the whole
     * response body onto TInvoiceBean. A body it cannot convert ends the Single with an error.
     */
    @FormUrlEncoded
    @POST("basicData/getInvoice")
    Single<TInvoiceBean> getInvoice(@Field("invoiceId") String invoiceId, @Field("t") String t, @Field("token") String token);

    /**
     * Lists titles for a buyerId through the getMyInvoice path. The result is a single
     * TInvoiceTitleBean rather than a List.
     */
    @FormUrlEncoded
    @POST("basicData/getMyInvoice")
    Single<TInvoiceTitleBean> queryAllInvoiceList(@Field("buyerId") String buyerId, @Field("t") String t, @Field("token") String token);

    /**
     * Identifies the entry by the key "id", while updateInvoiceTitle uses "invoiceId" for the same
     * purpose. The ResponseBody result leaves checking for success to the caller.
     */
    @FormUrlEncoded
    @POST("basicData/deleteMyInvoice")
    Single<ResponseBody> deleteInvoiceTitle(@Field("id") String id, @Field("t") String t, @Field("token") String token);

    /**
     * This method takes the same fields as addInvoiceTitle, plus a leading invoiceId that selects
     * the entry. The telPhone argument is sent under "phone".
     */
    @FormUrlEncoded
    @POST("basicData/updateMyInvoice")
    Single<ResponseBody> updateInvoiceTitle(@Field("invoiceId") String invoiceId,
                                        @Field("buyerId") String buyerId,
                                        @Field("invoiceType") String invoiceType,
                                        @Field("headName") String headName,
                                        @Field("taxNum") String taxNum,
                                        @Field("companyAddr") String companyAddr,
                                        @Field("phone") String telPhone,
                                        @Field("mobile") String mobile,
                                        @Field("bankName") String bankName,
                                        @Field("bankAccount") String bankAccount,
                                        @Field("isDefault") String isDefault,
                                        @Field("t") String t, @Field("token") String token);

    /**
     * This method has no invoiceId, unlike updateInvoiceTitle. Its fields are in the same order, and
     * telPhone is sent under "phone".
     */
    @FormUrlEncoded
    @POST("basicData/insertMyInvoice")
    Single<ResponseBody> addInvoiceTitle(@Field("buyerId") String buyerId,
                                             @Field("invoiceType") String invoiceType,
                                             @Field("headName") String headName,
                                             @Field("taxNum") String taxNum,
                                             @Field("companyAddr") String companyAddr,
                                             @Field("phone") String telPhone,
                                             @Field("mobile") String mobile,
                                             @Field("bankName") String bankName,
                                             @Field("bankAccount") String bankAccount,
                                             @Field("isDefault") String isDefault,
                                             @Field("t") String t, @Field("token") String token);


}
