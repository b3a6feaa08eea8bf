package app.crm.service;

import com.jalverix.quarolor.bean.InvoiceBaseRespone;

import io.reactivex.Single;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

/**
 * searchAesInvoiceList is under quarolor/invoice/, and the other two methods are under
 * portal/allow/qrbarcodes/. All three paths end in .action, not .do.
 */
public interface InvoiceQueryApi {
    /**
     * 查询发票列表
    */
    @FormUrlEncoded
    @POST("quarolor/invoice/searchAesInvoiceList.action")
    Single<InvoiceBaseRespone> searchAesInvoiceList(@Field("paramName") String paramName);

    /**
     * 查询加密开票信息
     */
    @FormUrlEncoded
    @POST("portal/allow/qrbarcodes/findEncryptKpInfo.action")
    Single<InvoiceBaseRespone> findEncryptKpInfo(@Field("code") String code);

    /**
     * 获取开票信息
     */
    @FormUrlEncoded
    @POST("portal/allow/qrbarcodes/findEncryptKpInfoByTaxnum.action")
    Single<InvoiceBaseRespone> findEncryptKpInfoByTaxnum(@Field("taxnum") String code);
}
