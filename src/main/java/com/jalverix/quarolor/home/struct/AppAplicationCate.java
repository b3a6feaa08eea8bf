package com.jalverix.quarolor.home.struct;

import java.util.List;

/**
 * One category of the full app list: its name and its apps.
 */
public class AppAplicationCate {
    public String name;
    public List<AppAplication> list;

    public String getName() {
        return name;
    }

    public List<AppAplication> getList() {
        return list;
    }
}
