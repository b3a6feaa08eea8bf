/*
 * Plain holder for a group announcement with public fields and no logic: ids, times, text,
 * creator, an isTop int and attached files.
 */
package com.jalverix.quarolor.im.bean;

import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;

import java.util.List;

public class TGroupNotice {
    public long id;
    public long addtime;
    public long updatetime;
    public String content;
    public String groupId;
    public String title;
    public String creator;
    public int isTop;
    public List<TAnnouncementContent.AppendixFile> fileList;
}
