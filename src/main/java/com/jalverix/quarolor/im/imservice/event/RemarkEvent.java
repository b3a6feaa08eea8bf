/*
 * Carries one user remark as an event payload, exposed both as a field and through a getter.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.quarolor.data.bean.UserRemark;

public class RemarkEvent {

    public UserRemark userRemark;

    public RemarkEvent(UserRemark userRemark) {
        this.userRemark = userRemark;
    }

    public UserRemark getUserRemark() {
        return userRemark;
    }
}
