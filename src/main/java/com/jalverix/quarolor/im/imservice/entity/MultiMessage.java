/*
 * Models a bundled chat record: a set of forwarded messages carried as one message entity whose
 * content is a JSON string. parseFromDB and parseFromNet read that JSON back into fields.
 * buildForSend collects sorted, de-duplicated message ids, a title, up to four summary lines and
 * an optional image or video preview. buildJson turns the fields back into JSON, and whether it
 * writes a bundle key, the raw id list or a freshly computed token depends on which of boundleKey
 * and msg_id_list is set. getContent, getSendContent and getAttachData all depend on that same
 * pair of fields, and getContent can fill boundleKey as a side effect.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.crypto.SignedUrl;
import app.crypto.UrlSource;
import app.chat.export.AudioFileNamer;
import app.session.proto.constant.ChatConstants;
import app.session.proto.SessionKeys;
import app.session.proto.ChatSession;
import app.contact.db.UserCache;
import app.util2.AppUtils;
import logging.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话打包消息
 */
public class MultiMessage extends com.quarolor.data.entity.MessageEntity{

    /**
     * Ids of the bundled messages. It is null when the JSON had no list or it failed to parse.
     * Together with boundleKey it decides isValid and what buildJson writes.
     */
    public Integer[] msg_id_list;
    /**
     * Summary lines for the bundle. parseArray yields an empty array rather than null, but
     * buildForSend and copyForForward store whatever array they are given.
     */
    public SummaryItem[] summaryItems;


    public String sessionTitle;

    /**
     * Token identifying the bundle. Once it is non-empty, buildJson writes it instead of the id
     * list and getAttachData returns null. getContent may fill it lazily from generateToken.
     */
    public String boundleKey;

    public String name;

    /**
     * Type and id of the session the bundled messages came from. buildJson writes them as strings,
     * and generateToken hashes them.
     */
    public int boundleSessionType;

    public int boundleSessionId;

    /**
     * Written under the "content" key of every buildJson result, ahead of the bundle fields.
     */
    public static final String OLD_VERSION_DISPLAY = "[收到一条聊天记录，请用新版APP查看]";

    public static final String KEY_BOUNDLE_SESSION_ID = "boundle_session_id";
    public static final String KEY_BOUNDLE_SESSION_TYPE = "boundle_session_type";
    public static final String KEY_BOUNDLE_KEY = "boundle_key";
    public static final String KEY_BOUNDLE_TITLE = "boundle_title";
    public static final String KEY_BOUNDLE_SUMMARY = "boundle_summary";
    public static final String KEY_PREVIEW_MEDIA = "preview_media";
    public static final String KEY_MSG_LIST = "boundle_msgid_list";
    public static final String KEY_BOUNDLE_INFO = "boundle_info";

    /**
     * Keys of summary-item JSON. Which of them an object has decides the subclass that
     * SummaryItem.parse builds.
     */
    public static final String KEY_FAV_IMAGE = "imgUrl";
    public static final String KEY_FAV_SRC_KEY = "src_id";
    public static final String KEY_FAV_VIDEO = "videoUrl";
    public static final String KEY_FAV_VIDEO_FRAME = "frame";

    public static final Logger logger = Logger.getNamed(MultiMessage.class.getSimpleName());

    /**
     * Optional image or video item. It stays null when no media was found or the preview JSON
     * could not be parsed.
     */
    public SummaryItem previewMedia;


    public void setMsg_id_list(Integer[] msg_id_list) {
        this.msg_id_list = msg_id_list;
    }

    private void setSummary(SummaryItem[] summary) {
        this.summaryItems = summary;
    }

    public void setBoundleKey(String boundleKey) {
        this.boundleKey = boundleKey;
    }

    public void setPreviewMedia(SummaryItem previewMedia) {
        this.previewMedia = previewMedia;
    }

    /**
     * One summary line: a user label and content capped at 50 characters. The subclasses add media
     * URLs.
     */
    public static class SummaryItem implements java.io.Serializable {
        public final String user;
        public final String content;

        /**
         * A null array, or any element that fails to parse, yields an empty array rather than a
         * partial one, so a single bad entry drops the whole summary.
         */
        public static SummaryItem[] parseArray(JSONArray ja) {
            if (ja != null) {
                SummaryItem[] array = new SummaryItem[ja.length()];
                try {
                    for (int i = 0; i < array.length; i++) {
                        array[i] = parse(ja.getJSONObject(i));
                    }
                    return array;
                } catch (JSONException ignored) {
                }
            }
            return new SummaryItem[0];
        }

        public static SummaryItem parse(final JSONObject jo) throws JSONException {
            // The order of checks matters. An object with imgUrl becomes an image item even if it
            // also has video keys, and either videoUrl or frame alone is enough for a video item.
            // Plain items need both "name" and "content", otherwise a JSONException is thrown.
            if (jo.has(KEY_FAV_IMAGE)) {
                return new FavoriteImageItem(jo);
            } else if (jo.has(KEY_FAV_VIDEO) || jo.has(KEY_FAV_VIDEO_FRAME)) {
                return new FavoriteVideoItem(jo);
            } else {
                return new SummaryItem(jo.getString("name"), jo.getString("content"));
            }
        }

        /**
         * A null input gives an empty array. If a JSONException occurs, the loop stops and the
         * array keeps only the items written so far.
         */
        public static JSONArray toJson(final SummaryItem[] items) {
            final JSONArray array = new JSONArray();
            if (items == null) {
                return array;
            }
            try {
                for (int i = 0; i < items.length; i++) {
                    array.put(i, items[i].toJson());
                }
            } catch (JSONException ignored) {
            }
            return array;
        }

        /**
         * The label defaults to the sender id as text and is replaced by the cached show name when
         * UserCache knows the sender. When multimedia is true, video is checked before image. Any
         * other type, or multimedia false, gets a plain item built from getSummary(false).
         */
        public static SummaryItem wrap(MessageEntity me, boolean multimedia) {
            String userName = String.valueOf(me.getFromId());
            UserEntity info = UserCache.getInstance().findUserByIdText(userName);
            if (info != null) {
                userName = info.getShowName();
            }
            if (multimedia) {
                if (me instanceof VideoMessage) {
                    return new FavoriteVideoItem(userName, (VideoMessage) me);
                } else if (me instanceof ImageMessage) {
                    return new FavoriteImageItem(userName, (ImageMessage) me);
                }
            }
            return new SummaryItem(userName, me.getSummary(false));
        }

        private SummaryItem(String user, String summary) {
            this.user = user;
            // For example, an 80-character summary keeps only characters 0 to 49, and null stays
            // null. The log line below prints the untruncated text.
            this.content = summary == null || summary.length() <= 50 ? summary : summary.substring(0, 50);
            logger.info("%s : %s", user, summary);
        }

        public JSONObject toJson() throws JSONException {
            JSONObject item = new JSONObject();
            item.put("name", user);
            item.put("content", content);
            return item;
        }
    }

    /**
     * The summary text is fixed to the video marker. The frame URL, video URL and src_id together
     * decide how getUrl and getFirstFrame sign their results.
     */
    public static class FavoriteVideoItem extends SummaryItem implements UrlSource {

        public final String firstFrame;
        public final String videoUrl;
        public final String src_id;

        public FavoriteVideoItem(String user, VideoMessage videoMessage) {
            super(user, "[视频]");
            firstFrame = videoMessage.getFrame(false);
            videoUrl = videoMessage.getUrl(false);
            src_id = videoMessage.getSrc_id();
        }
        /**
         * Returns true only when src_id is non-empty and AppUtils.isSvmsUrl accepts the video URL.
         * In that case URLs are RC4-wrapped with the key AudioFileNamer derives from src_id.
         */
        public boolean isEncoded() {
            return !TextUtils.isEmpty(src_id) && AppUtils.isSvmsUrl(videoUrl);
        }

        /**
         * The RC4 path also needs a non-empty frame. Otherwise a frame that isKfmsUrl accepts is
         * wrapped with a fixed key. Anything else, or signed false, returns the raw frame.
         */
        public String getFirstFrame(boolean signed) {
            if (signed) {
                if (isEncoded() && !TextUtils.isEmpty(firstFrame)) {
                    return SignedUrl.wrapRc4(firstFrame, AudioFileNamer.getKey(src_id));
                } else if (AppUtils.isKfmsUrl(firstFrame)) {
                    return SignedUrl.wrapKey(firstFrame, "YOUR_URL_SIGN_KEY");
                }
            }
            return firstFrame;
        }

        /**
         * RC4 wrapping takes priority when isEncoded is true. Failing that, a URL accepted by
         * isKfmsUrl is key-wrapped, and any other URL is returned unchanged.
         */
        @Override
        public String getUrl(boolean signed) {
            if (signed) {
                if (isEncoded()) {
                    return SignedUrl.wrapRc4(videoUrl, AudioFileNamer.getKey(src_id));
                } else if (AppUtils.isKfmsUrl(videoUrl)) {
                    return SignedUrl.wrapKey(videoUrl, "YOUR_URL_SIGN_KEY");
                }
            }
            return videoUrl;
        }

        /**
         * optString returns an empty string for missing keys, so a video item read from JSON never
         * holds null media fields.
         */
        public FavoriteVideoItem(final JSONObject jo) throws JSONException {
            super(jo.getString("name"), jo.getString("content"));
            firstFrame = jo.optString(KEY_FAV_VIDEO_FRAME);
            videoUrl = jo.optString(KEY_FAV_VIDEO);
            src_id = jo.optString(KEY_FAV_SRC_KEY);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            final JSONObject item = super.toJson();
            item.put(KEY_FAV_VIDEO_FRAME, firstFrame);
            item.put(KEY_FAV_VIDEO, videoUrl);
            // src_id is left out when empty; reading it back with optString still yields an empty
            // string.
            if (!TextUtils.isEmpty(src_id)) {
                item.put(KEY_FAV_SRC_KEY, src_id);
            }
            return item;
        }
    }

    public static class FavoriteImageItem extends SummaryItem implements UrlSource {

        public final String imageUrl;
        public final String src_id;

        public FavoriteImageItem(String user, ImageMessage imageMessage) {
            super(user, "[图片]");
            imageUrl = imageMessage.getUrl(false);
            src_id = imageMessage.getSrc_id();
        }

        public boolean isEncoded() {
            return !TextUtils.isEmpty(src_id) && AppUtils.isSvmsUrl(imageUrl);
        }

        @Override
        public String getUrl(boolean signed) {
            if (signed) {
                if (isEncoded()) {
                    return SignedUrl.wrapRc4(imageUrl, AudioFileNamer.getKey(src_id));
                } else if (AppUtils.isKfmsUrl(imageUrl)) {
                    return SignedUrl.wrapKey(imageUrl, "YOUR_URL_SIGN_KEY");
                }
            }
            return imageUrl;
        }

        /**
         * imgUrl is mandatory here through getString. SummaryItem.parse only reaches this
         * constructor when that key exists.
         */
        public FavoriteImageItem(final JSONObject jo) throws JSONException {
            super(jo.getString("name"), jo.getString("content"));
            imageUrl = jo.getString(KEY_FAV_IMAGE);
            src_id = jo.optString(KEY_FAV_SRC_KEY);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            final JSONObject item = super.toJson();
            item.put(KEY_FAV_IMAGE, imageUrl);
            if (!TextUtils.isEmpty(src_id)) {
                item.put(KEY_FAV_SRC_KEY, src_id);
            }
            return item;
        }
    }

    /**
     * Any exception, including the one raised when optJSONObject returned null for a missing key,
     * leaves previewMedia null.
     */
    private void setPreviewMedia(JSONObject previewMedia) {
        try {
            this.setPreviewMedia(SummaryItem.parse(previewMedia));
        } catch (Exception e) {
            this.setPreviewMedia((SummaryItem) null);
        }
    }

    /**
     * A null or malformed array leaves msg_id_list null; see parseMsgIds.
     */
    public void setMsg_id_list(JSONArray msg_ids) {
        this.msg_id_list = parseMsgIds(msg_ids);
    }

    private void setSummary(JSONArray summary) {
        this.setSummary(SummaryItem.parseArray(summary));
    }

    /**
     * Errors are swallowed: fields set before the failure keep their values, later ones keep their
     * defaults, and the entity is still returned. Unlike parseFromNet, the status is left as
     * copied from the entity.
     */
    public static MultiMessage parseFromDB(MessageEntity messageEntity) {
        MultiMessage multimessage = new MultiMessage(messageEntity);
        try {
            JSONObject jo = new JSONObject(messageEntity.getContent());
            multimessage.setName(jo.optString("name"));
            multimessage.setDisplayType(23);
            multimessage.setMsg_id_list(jo.optJSONArray(KEY_MSG_LIST));
            multimessage.setSessionTitle(jo.optString(KEY_BOUNDLE_TITLE));
            multimessage.setBoundleKey(jo.optString(KEY_BOUNDLE_KEY));
            multimessage.setSummary(jo.optJSONArray(KEY_BOUNDLE_SUMMARY));
            multimessage.setPreviewMedia(jo.optJSONObject(KEY_PREVIEW_MEDIA));
            // optInt also accepts numeric strings, so the session type and id that buildJson
            // writes as strings read back as ints. A missing key gives 0.
            multimessage.setBoundleSessionType(jo.optInt(KEY_BOUNDLE_SESSION_TYPE));
            multimessage.setBoundleSessionId(jo.optInt(KEY_BOUNDLE_SESSION_ID));
        } catch (Exception ignored) {
        }
        return multimessage;
    }

    /**
     * Uses the same field mapping as parseFromDB, but content that is not valid JSON throws to the
     * caller. Setting status 3 is what lets getContent later generate a boundleKey.
     */
    public static MultiMessage parseFromNet(MessageEntity messageEntity) throws JSONException {
        MultiMessage multimessage = new MultiMessage(messageEntity);
        JSONObject jo = new JSONObject(messageEntity.getContent());
        multimessage.setName(jo.optString("name"));
        multimessage.setStatus(3);
        multimessage.setDisplayType(23);
        multimessage.setMsg_id_list(jo.optJSONArray(KEY_MSG_LIST));
        multimessage.setSessionTitle(jo.optString(KEY_BOUNDLE_TITLE));
        multimessage.setBoundleKey(jo.optString(KEY_BOUNDLE_KEY));
        multimessage.setSummary(jo.optJSONArray(KEY_BOUNDLE_SUMMARY));
        multimessage.setPreviewMedia(jo.optJSONObject(KEY_PREVIEW_MEDIA));
        multimessage.setBoundleSessionType(jo.optInt(KEY_BOUNDLE_SESSION_TYPE));
        multimessage.setBoundleSessionId(jo.optInt(KEY_BOUNDLE_SESSION_ID));
        return multimessage;
    }

    /**
     * A null array, or any element that is not an int, gives null rather than a partial array.
     */
    public static Integer[] parseMsgIds(JSONArray jsonArray) {
        try {
            if (jsonArray == null) {
                return null;
            }
            Integer[] array = new Integer[jsonArray.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = jsonArray.getInt(i);
            }
            return array;
        } catch (JSONException e) {
            return null;
        }
    }

    public MultiMessage(MessageEntity entity) {
        super(entity);
    }

    /**
     * Used for outgoing records, so each one gets a fresh id from ChatConstants.
     */
    public MultiMessage() {
        msgId = ChatConstants.getInstance().nextMsgId();
    }

    /**
     * Ids are de-duplicated and sorted ascending; for example, messages with ids 7, 3, 7 give [3,
     * 7]. The summary uses the first four messages in the order given. The title casts a non-group
     * target to UserEntity to read its name.
     */
    public static MultiMessage buildForSend(MessageEntity[] messages, String sessionKey, UserEntity loginContact, ChatSession toTarget) {
        Set<Integer> ids = new HashSet<>(messages.length);
        for (MessageEntity message : messages) {
            ids.add(message.getMsgId());
        }
        Integer[] msgIds = ids.toArray(new Integer[0]);
        Arrays.sort(msgIds);
        // The session id comes from the peer in sessionKey, while the type comes from toTarget.
        int boundleSessionId = SessionKeys.getPeerId(sessionKey);
        int boundleSessionType = toTarget.getType();
        String title = toTarget.isGroupSession() ? "群聊的聊天记录"
                : IMLoginManager.instance().getLoginInfo().getMainName() + "与" + ((UserEntity) toTarget).getMainName()
                + "的聊天记录";
        // Six messages give four summary items; two messages give two.
        SummaryItem[] summaryItems = new SummaryItem[Math.min(messages.length, 4)];
        for (int i = 0; i < summaryItems.length; i++) {
            summaryItems[i] = SummaryItem.wrap(messages[i], false);
        }
        // 从摘要的最后一条往前找第一条图片或视频消息作为预览
        SummaryItem previewMedia = null;
        // Only indices inside the summary are searched, so media from the fifth message onward
        // never becomes the preview.
        for (int i = summaryItems.length - 1; i >= 0; i--) {
            MessageEntity message = messages[i];
            if (message instanceof ImageMessage || message instanceof VideoMessage) {
                previewMedia = SummaryItem.wrap(message, true);
                break;
            }
        }
        return buildForSend(boundleSessionType, boundleSessionId, msgIds, title, summaryItems, loginContact, toTarget, previewMedia);
    }

    /**
     * Timestamps are seconds since the epoch. The message type is 17 when the target type is 2,
     * otherwise 1. Status is set to 1, not 3, so getContent does not generate a key here, and the
     * stored content carries the id list.
     */
    public static MultiMessage buildForSend(int boundleSessionType ,int boundleSessionId,
                                             Integer[] msg_id_list, String title, SummaryItem[] summaryItems, UserEntity loginContact , ChatSession toTarget , SummaryItem previewMedia) {
        MultiMessage chatSessionRecord = new MultiMessage();
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        chatSessionRecord.setFromId(loginContact.getImId());
        chatSessionRecord.setToId(toTarget.getImId());
        chatSessionRecord.setUpdated(nowTime);
        chatSessionRecord.setCreated(nowTime);
        chatSessionRecord.setName(loginContact.getMainName());
        chatSessionRecord.setDisplayType(23);
        chatSessionRecord.setMsg_id_list(msg_id_list);
        chatSessionRecord.setSessionTitle(title);
        chatSessionRecord.setSummary(summaryItems);
        chatSessionRecord.setPreviewMedia(previewMedia);
        chatSessionRecord.setBoundleSessionType(boundleSessionType);
        chatSessionRecord.setBoundleSessionId(boundleSessionId);
        boolean isGroup = toTarget.getType() == 2;
        chatSessionRecord.setMsgType(isGroup ? 17 : 1);
        chatSessionRecord.setStatus(1);
        // The session key is built before the content is serialized.
        chatSessionRecord.buildSessionKey(true);
        // This must come after every setter, because getContent serializes the current fields into
        // the stored content string.
        chatSessionRecord.setContent(chatSessionRecord.getContent());
        return chatSessionRecord;
    }

    /**
     * Builds a new record with a fresh msgId for the target and copies the bundle fields and
     * src_id. The arrays and preview item are assigned by reference, not copied.
     */
    @Override
    public MessageEntity copyForForward(UserEntity toTarget) {
        MultiMessage chatSessionRecord = new MultiMessage();

        chatSessionRecord.setToId(toTarget.getImId());
        int displayType = toTarget.getType() == 2 ? 17 : 1;

        chatSessionRecord.setMsgType(displayType);
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        chatSessionRecord.setFromId(toTarget.getImId());
        chatSessionRecord.setUpdated(nowTime);
        chatSessionRecord.setCreated(nowTime);
        chatSessionRecord.setName(toTarget.getMainName());
        chatSessionRecord.setDisplayType(23);
        chatSessionRecord.setStatus(1);
        // Calling getContent here first can generate this instance's boundleKey, when its status
        // is 3. The key is then copied onto the new record a few lines later.
        chatSessionRecord.setContent(getContent());
        chatSessionRecord.setMsg_id_list(msg_id_list);
        chatSessionRecord.setSessionTitle(sessionTitle);
        chatSessionRecord.setSummary(summaryItems);
        chatSessionRecord.setPreviewMedia(previewMedia);
        chatSessionRecord.setBoundleKey(boundleKey);
        chatSessionRecord.setBoundleSessionType(boundleSessionType);
        chatSessionRecord.setBoundleSessionId(boundleSessionId);
        chatSessionRecord.setSrc_id(this.getSrc_id());
        chatSessionRecord.buildSessionKey(true);
        return chatSessionRecord;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public String getBoundleKey() {
        return boundleKey;
    }

    /**
     * Needs a non-null msg_id_list, because Arrays.asList receives the array directly.
     * getAttachData checks for null before calling it.
     */
    public JSONObject getBundleJson() {
        JSONObject boundleInfo = new JSONObject();
        try {
            boundleInfo.put("session_id", boundleSessionId);
            boundleInfo.put("session_type", boundleSessionType);
            boundleInfo.put("msg_id_list", new JSONArray(Arrays.asList(this.msg_id_list)));
        } catch (JSONException e) {
        }
        return boundleInfo;
    }

    /**
     * 尚未生成 boundleKey 时，附带 boundle_info 字段（会话 id、会话类型与消息 id 列表）；否则返回 null
     */
    @Override
    public byte[] getAttachData() {
        if (msg_id_list == null || !TextUtils.isEmpty(boundleKey)) {
            return null;
        }
        final JSONObject content = new JSONObject();
        try {
            JSONObject boundleInfo = getBundleJson();
            content.put("boundle_info", boundleInfo);
        } catch (JSONException e) {
        }
        String attachJson = content.toString();
        logger.info("getAttachData " + attachJson);
        // The bytes are the UTF-8 encoding of the JSON text built above.
        byte[] bytes = attachJson.getBytes(Charset.forName("UTF-8"));
        logger.info("getAttachData " + Arrays.toString(bytes));
        return bytes;
    }


    /**
     * Valid when either a key or an id list exists, which is the condition buildJson reports on
     * when it fails.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(boundleKey) || (msg_id_list != null);
    }

    @Override
    public String getMessageDisplay() {
        return "[聊天记录]";
    }

    /**
     * Side effect: for status 3 with an id list but no key, the token is computed and stored. From
     * then on buildJson writes the key and drops the list.
     */
    @Override
    public String getContent() {
        if (getStatus() == 3 && TextUtils.isEmpty(boundleKey) && msg_id_list != null) {
            boundleKey = generateToken(boundleSessionId, boundleSessionType, msg_id_list);
        }
        return buildJson(true).toString();
    }

    /**
     * buildJson(false) makes an id-list-only message carry a freshly computed token instead of the
     * list. That token is not stored. Null is returned only when UTF-8 encoding is unsupported.
     */
    @Override
    public byte[] getSendContent() {
        try {
            // 加密消息内容
            Security mSec = Security.getInstance();
            final String content = buildJson(false).toString();
            String msg = new String(mSec.EncryptMsg(content));
            return msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Returns the SHA-1 of the salt, then the session id, the session type and the comma-joined
     * ids. For example, id 5, type 1 and ids [3, 7] hash the salt followed by "513,7". integers[0]
     * is appended before any length check, so the array needs at least one element.
     */
    public static String generateToken(int boundleSessionId, int boundleSessionType, Integer[] integers) {
        String decryptKey = "YOUR_BOUNDLE_TOKEN_SALT";
        StringBuilder sb = new StringBuilder(decryptKey);
        sb.append(boundleSessionId);
        sb.append(boundleSessionType);
        for (int i = 0; ; i++) {
            sb.append(integers[i]);
            if (i < integers.length - 1) {
                sb.append(',');
            } else {
                break;
            }
        }
        String ret = SignedUrl.sha1(sb.toString());
        // The debug text strips the salt prefix before logging.
        logger.debug("boundleInfo:: string: " + sb.substring(decryptKey.length()) + "  : key " + ret);
        return ret;
    }


    /**
     * With a key, only the key is written. With only an id list, true writes the list and false
     * writes a computed token. With neither, a stack trace is printed and no identifier is
     * written.
     */
    public JSONObject buildJson(boolean withMsgIds) {
        final JSONObject content = new JSONObject();
        try {
            content.put("content", OLD_VERSION_DISPLAY);
            content.put("name", name);
            content.put("exttyp", String.valueOf(21)); //21 为合并消息
            content.put(KEY_BOUNDLE_SESSION_TYPE, String.valueOf(boundleSessionType));
            content.put(KEY_BOUNDLE_SESSION_ID, String.valueOf(boundleSessionId));
            if (TextUtils.isEmpty(boundleKey) && msg_id_list == null) {
                // Only prints a diagnostic stack trace; nothing is thrown, and serialization
                // continues.
                new IllegalArgumentException("").printStackTrace();
            }
            if (!TextUtils.isEmpty(boundleKey)) {
                content.put(KEY_BOUNDLE_KEY, boundleKey);
            } else if (msg_id_list != null){
                if (withMsgIds) {
                    content.put(KEY_MSG_LIST, toJsonArray(msg_id_list));
                    // boundleKey is empty here. A null value leaves the key out of the JSON, while
                    // an empty string is written as is.
                    content.put(KEY_BOUNDLE_KEY, boundleKey);
                } else {
                    content.put(KEY_BOUNDLE_KEY, generateToken(boundleSessionId, boundleSessionType, msg_id_list));
                }
            }  else if (withMsgIds) {
                content.put(KEY_BOUNDLE_KEY, boundleKey);
            }

            content.put(KEY_BOUNDLE_TITLE, sessionTitle);
            // A null summary is written as an empty array.
            content.put(KEY_BOUNDLE_SUMMARY, SummaryItem.toJson(summaryItems));
            if (previewMedia != null) {
                content.put(KEY_PREVIEW_MEDIA, previewMedia.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static strictfp JSONArray toJsonArray(Object[] array) {
        return new JSONArray(Arrays.asList(array));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBoundleSessionType() {
        return boundleSessionType;
    }

    public void setBoundleSessionType(int boundleSessionType) {
        this.boundleSessionType = boundleSessionType;
    }

    public int getBoundleSessionId() {
        return boundleSessionId;
    }

    public void setBoundleSessionId(int boundleSessionId) {
        this.boundleSessionId = boundleSessionId;
    }

    public SummaryItem[] getSummaryItems() {
        return summaryItems;
    }

    public String getShowSessionTitle() {
        return sessionTitle;
    }


    /**
     * Joins the first one or two summary lines with a newline; for example, three lines "a", "b",
     * "c" give "a\nb". Returns an empty string when there is no summary.
     */
    @Override
    public String getFavoriteSearch() {
        if (summaryItems == null || summaryItems.length == 0) {
            return "";
        }
        String ret = summaryItems[0].content;
        if (summaryItems.length > 1) {
            ret += "\n" + summaryItems[1].content;
        }
        return ret;
    }

    public SummaryItem getPreviewMedia() {
        return previewMedia;
    }

}
