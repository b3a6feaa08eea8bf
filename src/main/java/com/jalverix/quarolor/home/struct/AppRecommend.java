package com.jalverix.quarolor.home.struct;

import java.util.List;

/**
 * Apps the server recommends for the workbench grid.
 */
public class AppRecommend {
    public List<AppAplication> recommendList;

    public List<AppAplication> getRecommendList() {
        return recommendList;
    }
}
