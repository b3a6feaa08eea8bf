/*
 * Holds one app recommendation and a list of app categories, both readable through getters.
 */
package com.jalverix.quarolor.home.struct;

import java.util.List;

public class AllAppData {

    public AppRecommend recommend;
    public List<AppAplicationCate> list;

    public List<AppAplicationCate> getList() {
        return list;
    }

    public AppRecommend getRecommend() {
        return recommend;
    }
}
