/*
 * Parses a product list response of resultList and totalCount with Gson through the static
 * getCusProductList.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.util.List;

public class TCusProductList {
    public static TCusProductList tCusProductList = null;
    public List<TCusProduct> resultList;
    public int totalCount;
    
    public List<TCusProduct> getResultList() {
        return resultList;
    }
    
    public void setResultList(List<TCusProduct> resultList) {
        this.resultList = resultList;
    }
    
    public int getTotalCount() {
        return totalCount;
    }
    
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    /**
     * Returns null after printing the stack trace when parsing throws, and stores each result in
     * the shared static field. TCusProduct has no no-argument constructor, so Gson creates its
     * instances without running a constructor; JSON missing "addr" or "addr_id" leaves them null
     * and 0 rather than "" and -1.
     */
    public static TCusProductList getCusProductList(String s) {
        try {
            tCusProductList = new Gson().fromJson(s, TCusProductList.class);
        } catch (Exception e) {
            tCusProductList = null;
            e.printStackTrace();
        } finally {
            return tCusProductList;
        }
    }
}
