/*
 * Holds one row of the recent-conversation list, built from a SessionEntity plus either a group
 * (session type 2) or a user (session type 1) and optional unread data. Each constructor copies
 * the latest-message fields first and then calls readyShowContent. readyShowContent parses the
 * latest message's JSON into preview text, delegating to exttypMsg when the message has an
 * "exttyp", and as a side effect fills appurl, isSsourl and msgInfo. compareTo orders rows for the
 * list: pinned rows before unpinned ones, and newest first within each group.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.google.gson.Gson;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.util2.AppUtils;

import org.json.JSONObject;

public class RecentInfo implements Comparable<RecentInfo>{
    public int imId;
    public String name;
    public String avatar;
    // 扩展字段 ---start
    public long updateTime;
    /**
     * Stays 0 when the constructor gets no unread entity.
     */
    public int unReadCnt;
    /**
     * 1 for a single chat (user constructor), 2 for a group chat (group constructor);
     * readyShowContent and updateForbidden branch on it.
     */
    public int sessionType;
    public String sessionKey;
    public int latestMsgId;
    public int latestMsgType;
    /**
     * Raw latest message text, usually JSON; readyShowContent derives showContent from it.
     */
    public String latestMsgData;
    public String showContent;
    public String appurl;
    public long topTime = 0; // 0：不置顶    非0 置顶
    public int isSsourl;
    public String msgInfo;
    /**
     * True only for group rows whose group has status 1; single chats are always false.
     */
    public boolean isForbidden = false;
    // 扩展字段 ---end

    public RecentInfo(SessionEntity sessionEntity,
                      GroupEntity groupEntity,
                      UnreadEntity unreadEntity) {
        sessionKey = sessionEntity.getSessionKey();
        imId = sessionEntity.getImId();
        avatar = groupEntity.gettGroupType().getPicture_url();

        // Must be set before readyShowContent runs, since that method picks the group branch from
        // sessionType.
        sessionType = 2;

        latestMsgType = sessionEntity.getLatestMsgType();
        latestMsgId = sessionEntity.getLatestMsgId();
        // readyShowContent reads this field rather than the session, so it has to be assigned
        // before that call.
        latestMsgData = sessionEntity.getLatestMsgData();
        updateTime = sessionEntity.getUpdated();
        topTime = sessionEntity.getTopTime();
        showContent = readyShowContent(sessionEntity);

        if (unreadEntity != null) {
            unReadCnt = unreadEntity.getUnReadCnt();
        }
        name = groupEntity.getMainName();

        // A group status of 1 marks the conversation as forbidden.
        if (groupEntity.getStatus() == 1) {
            isForbidden = true;
        }

    }

    /**
     * Recomputes the flag from the current group data; a group that IMGroupManager cannot find
     * counts as not forbidden.
     */
    public void updateForbidden() {
        if (sessionType == 1) {
            //单聊不会禁言
            isForbidden = false;
        } else {
            GroupEntity groupEntity = IMGroupManager.instance().findGroup(imId);
            isForbidden = groupEntity != null && groupEntity.getStatus() == 1;
        }
    }
    public RecentInfo(SessionEntity sessionEntity,
                      UserEntity userEntity,
                      UnreadEntity unreadEntity) {

        sessionKey = sessionEntity.getSessionKey();
        imId = sessionEntity.getImId();

        // Set before readyShowContent so the single-chat branch is taken.
        sessionType = 1;
        latestMsgType = sessionEntity.getLatestMsgType();
        latestMsgId = sessionEntity.getLatestMsgId();
        latestMsgData = sessionEntity.getLatestMsgData();

        updateTime = sessionEntity.getUpdated();
        topTime = sessionEntity.getTopTime();
        showContent = readyShowContent(sessionEntity);
        if (unreadEntity != null) {
            unReadCnt = unreadEntity.getUnReadCnt();
        }

        isForbidden = false;

        // Without a user entity, name and avatar stay null.
        if (userEntity != null) {
            name = userEntity.getShowName();
            avatar = userEntity.getAvatar();
        }

    }
    private String readyShowContent(SessionEntity sessionEntity) {
        // Input that AppUtils.parseJson cannot turn into an object is shown as-is, trimmed.
        String real_msgContent = latestMsgData.trim();
        JSONObject msgJson = AppUtils.parseJson(real_msgContent);
        if (msgJson == null) return real_msgContent;

        Gson gson = new Gson();
        int talkWithId = sessionEntity.getTalkId();
        // The sender is looked up in the user cache, then among robots, and finally replaced by a
        // placeholder user with an empty main name, so later calls on it do not fail on a missing
        // user.
        UserEntity who = UserCache.getInstance().findUserAnywhere(talkWithId);
        if (who == null) {
            who = UserCache.getInstance().getRobot(talkWithId);
            if (who == null) {
                who = new UserEntity();
                who.setMainName("");
            }
        }
        try {
            if (sessionType == 1) {
                // Single chat: messages with an exttyp go to exttypMsg; plain text needs both
                // "content" and "name". JSON with neither falls through to the raw text at the
                // end.
                if (msgJson.has("exttyp")) {
                    return exttypMsg(msgJson.optInt("exttyp"), msgJson, gson, real_msgContent, sessionEntity.getTalkId(), false);
                } else if (msgJson.has("content") && msgJson.has("name")) {
                        TextContent textMessage = gson.fromJson(real_msgContent, TextContent.class);
                        String showName = textMessage.getContent();
                    // These setters run only for single-chat text messages, so group rows leave
                    // appurl, isSsourl and msgInfo unset.
                    setappurl(textMessage.getappurl());
                    setIsSsourl(textMessage.getIsSsourl());
                    setMsgInfo(textMessage.getMsgInfo());

                    if (msgJson.has("real_content")) {
                        //被撤回或删除了
                        if (msgJson.has("delete")) {
                            return "你删除了一条消息";
                        }
                        // A withdrawn message that is neither deleted nor sent by the current user
                        // falls through and shows its content.
                        if (sessionEntity.getTalkId() == IMLoginManager.instance().getIMId()) {//自己撤回自己的
                            return "你撤回了一条消息";
                        }
                    }


                    return showName;
                }
            } else {

                    //判断为群聊消息
                    if (msgJson.has("exttyp")) {
                        return exttypMsg(msgJson.optInt("exttyp"), msgJson, gson, real_msgContent, sessionEntity.getTalkId(), true);
                    } else if (msgJson.has("type")) {
                        //群通知消息
                        TGroupNotify groupNotify = TGroupNotify.check(real_msgContent);
                        if (groupNotify.getType() == 99) {
                            return "[系统错误]";
                        } else if (groupNotify.getType() == 6) {
                            //群公告消息
                            JSONObject jsonObject = msgJson.optJSONObject("notice_content");
                            return "[群公告]" + (jsonObject != null ? jsonObject.optString("title") : "");
                        }
                        return "[群通知]";
                    } else if (msgJson.has("content") && msgJson.has("name")) {
                        TextContent tempTextEntity = gson.fromJson(real_msgContent, TextContent.class);
                        String content = tempTextEntity.getContent();
                        // Mentions in the text are rewritten through TextContent.replaceNickName
                        // using this session's id and the message's at list.
                        content = TextContent.replaceNickName(content, sessionEntity.getImId(), tempTextEntity.getAt_imid());
                        if (msgJson.has("real_content")) {
                            //被撤回或删除了
                            if (msgJson.has("delete")) {
                                return "你删除了一条消息";
                            }
                            //被管理员撤回消息
                            if (msgJson.optInt("manager_withdraw") > 0) {
                                return "管理员撤回了一条消息";
                            }
                            if (who.getImId() == IMLoginManager.instance().getIMId()) {
                                return "你撤回了一条消息";
                            }
                        } else {
                            // The sender's group display name is preferred, and the JSON "name" is
                            // used when it is empty; for example, sender A with text "hi" becomes
                            // "A: hi".
                            String showName = IMGroupManager.instance().getShowName(imId, who);
                            if (TextUtils.isEmpty(showName)) {
                                showName = tempTextEntity.getName();
                            }
                            content = showName + ": " + content;
                        }
                    return content;
                }
            }
        } catch (Exception e) {
            // Any parsing failure falls back to the raw trimmed text below.
            e.printStackTrace();
        }
        return real_msgContent;
    }

    // Builds the preview text for a message carrying an "exttyp" extension type
    private String exttypMsg(int exttyp, JSONObject json, Gson gson, String real_msgContent, int talkWithId, boolean isGroup) {
        switch (exttyp) {
            case 15:
                // Type 15 is the file receipt written by ReceiptMessage; when the session's talker
                // is not the current user, a prefix marking the other party is added before the
                // stored text.
                return (talkWithId != IMLoginManager.instance().getIMId() ? "对方" : "")
                        + json.optString("content");
            case 16:
                return "[视频]";
            case 17://位置
                return "[位置]";
            case 11:
                return TCardContent.getShowContent(real_msgContent,talkWithId == IMLoginManager.instance().getIMId());
            case 10:
                TFileContent fileEntity = gson.fromJson(real_msgContent, TFileContent.class);
                return "[文件]" + fileEntity.getFile_name();
            case 19:
                return "[链接消息]";
            case 21:
                return "[聊天记录]";
            case 22:
                return "[多人会议]";
            case 20:
                // Group calls always show the voice-call label; in single chats, the isAudio flag
                // chooses between the voice and video labels.
                if(isGroup||json.optBoolean("isAudio")){
                    return "[语音通话]";
                }else{
                    return "[视频通话]";
                }
            case 18:
                // Same title rule as OAForwardMessage.getMessageDisplay: the title if present and
                // non-empty, otherwise the fixed placeholder.
                TOAForwardContent oaforward = TOAForwardContent.getTOAForwardContent(real_msgContent);
                String msgContent = "[OA相关消息]";
                if (oaforward != null && !oaforward.getTitle().isEmpty()) {
                    msgContent = oaforward.getTitle();
                }
                return msgContent;
            case 23:
                // The content is shown only when the talker is someone else; for the current user
                // the preview is empty.
                return talkWithId != IMLoginManager.instance().getIMId() ? json.optString("content") : "";
            case 24: {
                TextContent textContent = gson.fromJson(real_msgContent, TextContent.class);
                String text = textContent.getContent();
                if (isGroup) {
                    // In groups, mentions are rewritten using this row's imId, which the
                    // constructors set before readyShowContent runs.
                    return TextContent.replaceNickName(text, imId, textContent.getAt_imid());
                }
                return text;
            }
            default: {
                    // Unknown types show their "content" field if it is non-empty, otherwise the
                    // raw JSON text.
                    if (!TextUtils.isEmpty(json.optString("content"))) {
                        return json.optString("content");
                    } else {
                        return real_msgContent;
                    }
            }
        }
    }

    public int compareTo(RecentInfo another) {
        // The sort key is the larger of update time and top time, so pinning a row later moves it
        // up among the pinned rows.
        long topTime_this = getUpdateTime();
        long topTime_another = another.getUpdateTime();

        topTime_this = Math.max(topTime_this, getTopTime());
        topTime_another = Math.max(topTime_another, another.getTopTime());
        // 0 都说明都没有 置顶  相互比较
        if (getTopTime() == 0 && another.getTopTime() == 0) {
            // Sorts newest first: the larger of update time and top time comes earlier. Equal
            // keys compare as 0.
            return Long.compare(topTime_another, topTime_this);
        } else if (getTopTime() != 0 && another.getTopTime() != 0) {
            // 相互比较
            return Long.compare(topTime_another, topTime_this);
        } else {
            // Mixed case: the pinned row always comes first; for example, if this row has top time
            // 0 and the other has 500, the result is 1 and this row sorts after it.
            return getTopTime() == 0 ? 1 : -1;
        }
    }

    public RecentInfo() {
    }

    public int getIsSsourl() {
        return isSsourl;
    }

    private void setIsSsourl(int isSsourl) {
        this.isSsourl = isSsourl;
    }
    public String getappurl() {
        return appurl;
    }

    private void setappurl(String appurl) {
        this.appurl = appurl;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public String getName() {
        return name;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getLatestMsgData() {
        return latestMsgData;
    }

    public int getLatestMsgType() {
        return latestMsgType;
    }

    public String getShowContent() {
        return showContent;
    }

    public int getImId() {
        return imId;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public void setUnReadCnt(int unReadCnt) {
        this.unReadCnt = unReadCnt;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setLatestMsgType(int latestMsgType) {
        this.latestMsgType = latestMsgType;
    }
}
