package com.jalverix.quarolor.im.imservice.entity;

/**
 * Body of a recall notice, read with Gson: the notice text, the sender's name, the recalled
 * content (kept for editing again) and, for a recall by a group manager, that manager's IM id.
 */
public class TCancel {
    public String content;
    public String name;
    public String real_content;
    public int manager_withdraw;
}
