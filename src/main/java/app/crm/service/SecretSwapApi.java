package app.crm.service;

import h.a.u;

import k.O;

/**
 * The string is passed through p.a.a_2, with no p.a.c_2 key and no p.a.e_2. This differs from
 * every other method in these interfaces.
 */
public interface SecretSwapApi {

    /**
     * 交换密钥
     */
    @p.a.n_2("secret/v1/swap")
    u<O> swapSecret(@p.a.a_2 String secret);
}
