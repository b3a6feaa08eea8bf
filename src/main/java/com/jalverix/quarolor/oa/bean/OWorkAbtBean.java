/*
 * Wraps a list of OWorkAbtItemBean under the field data, which getmList and setmList read and
 * write directly.
 */
package com.jalverix.quarolor.oa.bean;

import java.util.List;

public class OWorkAbtBean {
    public List<OWorkAbtItemBean> data;

    public List<OWorkAbtItemBean> getmList() {
        return data;
    }

    public void setmList(List<OWorkAbtItemBean> mList) {
        this.data = mList;
    }

}
