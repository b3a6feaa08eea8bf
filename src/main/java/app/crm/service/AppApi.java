package app.crm.service;

import com.jalverix.quarolor.home.struct.AllAppData;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.jalverix.quarolor.home.struct.PageFirst;
import com.jalverix.quarolor.http.entity.BaseRespone;

import h.a.u;

import java.util.List;

import k.O;

/**
 * Most methods pass one string under "c_data". getSettingOption, queryMessages, customerLogin,
 * updateCustomerPassword, listCompanies, initService and cancelService pass named keys instead.
 * listCompanies uses the separate app/user/allow/ prefix.
 */
public interface AppApi {
    /**
     * 查询所有应用
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/v3/apply/list.do")
    u<BaseRespone<AllAppData>> listAllApps(@p.a.c_2("c_data") String c_data);
    /**
     * 查询我的应用
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/v2/apply/mylist.do")
    u<BaseRespone<PageFirst>> listMyApplies(@p.a.c_2("c_data") String c_data);

    /**
     * 查询应用功能
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/function/get.do")
    u<BaseRespone<List<AppFunction>>> listAppFunctions(@p.a.c_2("c_data") String c_data);
    /**
     * 查看系统配置
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/setting/option.do")
    u<O> getSettingOption(@p.a.c_2("futype") String futype, @p.a.c_2("sflag") String sflag);
    /**
     * 查询我的自定义应用标签
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/label/get.do")
    u<O> getLabels(@p.a.c_2("c_data") String c_data);
    /**
     * 查询纳税人信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/tax/queryWheelList.do")
    u<O> listTaxWheels(@p.a.c_2("c_data") String c_data);
    /**
     * 查询应用数量
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/tax/queryApplicationCount.do")
    u<O> getApplicationCount(@p.a.c_2("c_data") String c_data);
    /**
     * 查询税务局列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/tax/queryTaxBureauList.do")
    u<O> listTaxBureaus(@p.a.c_2("c_data") String c_data);
    /**
     * 应用中心
     * 获取用户扩展信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/user/extend/get.do")
    u<O> getAppUserExtend(@p.a.c_2("c_data") String c_data);
    /**
     * 应用中心
     * 提交用户扩展信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/user/extend/update.do")
    u<O> updateAppUserExtend(@p.a.c_2("c_data") String c_data);
    /**
     * 查询应用轮播列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/apply/wheelList.do")
    u<O> listAppWheels(@p.a.c_2("c_data") String c_data);
    /**
     * 查询消息信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/message/queryMessageInfo.do")
    u<O> queryMessages(@p.a.c_2("uid") String uid, @p.a.c_2("taxno") String taxno, @p.a.c_2("curPage") String curPage, @p.a.c_2("pageSize") String pageSize, @p.a.c_2("type") String type);
    /**
     * 更新应用
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/apply/update.do")
    u<BaseRespone<String>> updateAppApply(@p.a.c_2("c_data") String c_data);
    /**
     * 更新应用
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/v2/apply/update.do")
    u<BaseRespone<String>> updateApply(@p.a.c_2("c_data") String c_data);
    /**
     * 更新应用
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/v2/apply/updateNew.do")
    u<BaseRespone<String>> updateApplyNew(@p.a.c_2("c_data") String c_data);
    /**
     * 更新应用功能
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/function/update.do")
    u<BaseRespone<String>> updateAppFunction(@p.a.c_2("c_data") String c_data);
    /**
     * 客户登录
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/customerlogin.do")
    u<O> customerLogin(@p.a.c_2("username") String username,@p.a.c_2("password") String password);

    /**
     * 修改客户密码
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/updateCustomterPsw.do")
    u<BaseRespone> updateCustomerPassword(@p.a.c_2("userId") String userId,@p.a.c_2("password") String password,@p.a.c_2("oldpassword") String oldpassword);

    /**
     * 查询公司列表
     */
    @p.a.e_2
    @p.a.n_2("app/user/allow/getCompanyList.do")
    u<O> listCompanies(@p.a.c_2("userId") String userId, @p.a.c_2("type") String type);

    /**
     * 初始化服务
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/service/initService.do")
    u<O> initService(@p.a.c_2("userid") String userid,@p.a.c_2("serviceid") String serviceid);

    /**
     * 取消服务
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/service/cancle.do")
    u<O> cancelService(@p.a.c_2("accessinfo") String accessinfo);

    /**
     * 应用授权
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/authApp.do")
    u<O> authApp(@p.a.c_2("c_data") String c_data);

    /**
     * 查询授权应用
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/getAuthApp.do")
    u<O> getAuthApp(@p.a.c_2("c_data") String c_data);

    /**
     * 查询应用权限
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/apply/getAuth.do")
    u<O> getApplyAuth(@p.a.c_2("c_data") String c_data);

    /**
     * 应用提交
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/post.do")
    u<O> postApp(@p.a.c_2("c_data") String c_data);

    /**
     * 查询应用服务
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/services.do")
    u<O> listServices(@p.a.c_2("c_data") String c_data);
}
