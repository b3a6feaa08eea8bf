package app.crm.service;

import com.jalverix.quarolor.http.entity.BaseRespone;

import h.a.u;

/**
 * Sends the whole login payload as one "c_data" string.
 */
public interface LoginApi {
    /**
     * 登陆
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/app/login.do")
    u<BaseRespone> loginApp(@p.a.c_2("c_data") String c_data);
}
