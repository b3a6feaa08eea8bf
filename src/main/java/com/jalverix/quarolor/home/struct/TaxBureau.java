/*
 * Groups a list of AppAplication entries under a group id and name; with no constructor logic or
 * setters, the fields are assigned directly or by reflection.
 */
package com.jalverix.quarolor.home.struct;

import java.util.List;

public class TaxBureau {
    public String groupId;
    public String groupName;
    public List<AppAplication> list;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<AppAplication> getList() {
        return list;
    }
}
