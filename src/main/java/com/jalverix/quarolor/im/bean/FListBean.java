package com.jalverix.quarolor.im.bean;

import com.quarolor.data.entity.UserEntity;

/**
 * One member in the "flist" of an add-group-members request: the user's account id, IM id and name.
 */
public class FListBean {

    public String userid;
    public int userimid;
    public String name;
    public String avatar;

    public FListBean() {
    }

    public FListBean(String userid, int userimid, String name) {
        this.userid = userid;
        this.userimid = userimid;
        this.name = name;
    }

    public static FListBean of(UserEntity user) {
        FListBean bean = new FListBean(user.getUserId(), user.getImId(), user.getMainName());
        bean.avatar = user.getAvatar();
        return bean;
    }

    public String getUserid() {
        return userid;
    }

    public int getUserimid() {
        return userimid;
    }

    public String getName() {
        return name;
    }
}
