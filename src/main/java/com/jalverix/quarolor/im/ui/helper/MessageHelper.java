/*
 * Static helpers that back a chat screen: opening a message by its type, withdrawing and deleting
 * messages through IMMessageManager extension messages, and saving or reading per-session drafts
 * in ConfigurationSp keyed by the logged-in IM id. Most of the rest builds "@" mention text and
 * spans from group display names. The at-map passed to highlightAtNames, removeUnmatchedAts,
 * convertAtNames and saveDraft is changed in place: entries whose text no longer appears are
 * removed, so the map must be mutable. showReferenceView tags a reference bar with its message,
 * and getMessageTag, takeMessageTag, showView and hideView later read or clear that tag.
 */
package com.jalverix.quarolor.im.ui.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.event.MsgExtendEvent;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MixMessage;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.TextRefContent;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.model.Security;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;
import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.message.ui.SmileyParser;
import app.chat.message.ui.ReplyClickListener;
import app.chat.message.ui.NameSpanWatcher;
import app.chat.message.ui.HideOnClickListener;
import app.chat.message.ui.MessageClickListener;
import app.chat.message.ui.MessageLoader;
import app.chat.message.ui.MessageObserver;
import app.chat.message.ui.MessageQueryCallback;
import app.chat.message.ui.UserClickSpan;
import app.chat.export.IntentNavigator;
import app.chat.export.FavoriteMessageUtils;
import app.contact.db.UserCache;
import app.util2.ArrayUtils;
import app.util.DialogHelper;
import app.session.proto.ChatSession;
import app.session.proto.SessionKeys;
import app.net.ApiCallback;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {

    /**
     * Wraps the callback and the message in a ReplyClickListener, so one listener object is tied
     * to one message.
     */
    public static View.OnClickListener createReplyListener(ReplyListener listener, MessageEntity entity) {
        return new ReplyClickListener(listener, entity);
    }

    public interface UserRemindListener {
        void remind(UserEntity user);
    }

    public interface ModeStateListener {
        void onModeStateChange(boolean opened, int mode);
    }

    public interface ReplyListener {
        void onReplyMessage(MessageEntity entity);
    }

    /**
     * A color span that also carries the user id and the name text, so a colored range in editable
     * text can be traced back to the user it mentions; setNameSpan pairs it with a NameSpanWatcher
     * over the same range.
     */
    public static class NameColorSpan extends ForegroundColorSpan {

        public final String name;
        public final int userId;

        public NameColorSpan(final int userId, final String name, final int color) {
            super(color);
            this.userId = userId;
            this.name = name;
        }
    }


    /**
     * Unlike toAtText, adds no trailing space; convertAtNames uses this form so a name matches
     * whether or not a space follows it.
     */
    public static String toAtMention(String name) {
        return "@" + name;
    }

    /**
     * Only a visible view is changed, so calling this on a view that is already hidden or
     * invisible leaves it as it is.
     */
    public static void hideView(View v, int cancelId) {
        final View vw = v.findViewById(cancelId);
        if (vw.getVisibility() == View.VISIBLE) {
            vw.setVisibility(View.GONE);
        }
    }

    /**
     * The view is shown only when its tag is a MessageEntity, so a reference bar that
     * showReferenceView never filled, or that takeMessageTag emptied, stays hidden.
     */
    public static void showView(View root, int id) {
        View view = root.findViewById(id);
        if (view.getVisibility() != View.VISIBLE && view.getTag() instanceof MessageEntity) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the tag without clearing it, and returns null while the view is not visible, so a
     * hidden bar counts as having no reference even if a stale tag remains.
     */
    public static MessageEntity getMessageTag(View root, int id) {
        View view = root.findViewById(id);
        if (view.getVisibility() == View.VISIBLE) {
            Object tag = view.getTag();
            if (tag instanceof MessageEntity)
                return ((MessageEntity) tag);
        }
        return null;
    }

    public interface ContextProvider {

        Context getContext();
    }


    /**
     * Integer.parseInt throws NumberFormatException when msgId is not a decimal integer.
     */
    public static void openMessageByIdString(final ContextProvider provider, final String sessionKey, final String msgId) {
        openMessageById(provider, sessionKey, Integer.parseInt(msgId));
    }

    /**
     * The local database is tried first; only on a miss is the message requested from the server,
     * and MessageQueryCallback takes over with the same provider. The provider's context is cast
     * to Activity, so it must be one.
     */
    public static void openMessageById(final ContextProvider provider, final String sessionKey, final int msgId) {
        MessageEntity msg = DBInterface.instance().getMessageByMsgId(sessionKey, msgId);
        if (msg != null) {
            openMessage(msg, (Activity) provider.getContext());
        } else {
            List<Integer> msgIds = Collections.singletonList(msgId);
            IMMessageManager.instance().reqMsgById(sessionKey, msgIds, new MessageQueryCallback(provider));
        }
    }

    /**
     * Sends extension type 8 to the message's session, carrying msg_id plus is_sender set to 1
     * when the logged-in IM id sent the message and 0 otherwise. A JSON error is only printed, so
     * the message is still sent with whatever fields were set.
     */
    public static void sendSendStatus(MessageEntity msg) {
        JSONObject object = new JSONObject();
        try {
            if (msg.isSend(IMLoginManager.instance().getIMId())) {
                object.put("msg_id", msg.getMsgId());
                object.put("is_sender", 1);
            } else {
                object.put("msg_id", msg.getMsgId());
                object.put("is_sender", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IMMessageManager.instance().sendExtentExMessage(msg.getSessionId(IMLoginManager.instance().getIMId()), msg.isSingleSession(), 8, object.toString());
    }

    /**
     * Picks a viewer by message type: files go to the download screen, text opens in a dialog,
     * positions open the map view, and multi-messages open the multi-message screen. Images,
     * videos and any other type open the favorite detail screen.
     */
    public static void openMessage(MessageEntity msg, Activity activity) {
        if (msg instanceof FileMessage) {
            openFile(activity, (FileMessage) msg);
        } else if (msg instanceof ImageMessage) {
            openFavoriteDetail(msg, activity);
        } else if (msg instanceof VideoMessage) {
            openFavoriteDetail(msg, activity);
        } else if (msg instanceof TextMessage) {
            float size = activity.getResources().getDimension(R.dimen.quarolor_font_h);
            String textContent = TextContent.parseContent(msg.getContent(), true);
            // Emoji are drawn scaled to the quarolor_font_h dimension, so they match the dialog's
            // text size.
            DialogHelper.showContentDialog(activity, null, SmileyParser.getInstance(activity).insertEmojiScaled(textContent, size));
        } else if (msg instanceof PositionMessage) {
            PositionMessage pm = (PositionMessage) msg;
            IntentNavigator.openPositionShowWithFlag(activity, pm, false);
        } else if (msg instanceof MultiMessage) {
            MultiMessage mm = (MultiMessage) msg;
            activity.startActivity(ShowMultiMessageActivity.createIntentNoMore(activity, mm, null));
        } else {
            openFavoriteDetail(msg, activity);
        }
    }

    /**
     * Never returns null: a non-empty draft that TextRefContent.from can parse is returned as is,
     * and otherwise a plain TextContent wraps the raw draft string, which may itself be empty or
     * null.
     */
    public static TextContent getDraftContent(String sessionKey) {
        String draft = ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getDraft(sessionKey);
        if (!TextUtils.isEmpty(draft)) {
            TextContent tc = TextRefContent.from(draft);
            if (tc != null) {
                return tc;
            }
        }
        return new TextContent("", draft);
    }

    /**
     * Only group session keys are checked; an unknown group and any non-group key both count as
     * not blocked.
     */
    public static boolean isGroupBlocked(String sessionKey) {
        if (SessionKeys.isGroupSessionKey(sessionKey)) {
            GroupEntity entity = IMGroupManager.instance().findGroup(SessionKeys.getPeerId(sessionKey));
            return entity != null && entity.isBlocked();
        }
        return false;
    }


    /**
     * When canBeBack refuses, only a timeout toast is shown. Otherwise an inner JSON holds a
     * notice text, the sender's main name and real_content. The notice differs for one's own
     * message and for an admin withdrawal, and an admin withdrawal also adds manager_withdraw with
     * the admin's IM id. That JSON is encrypted into replace_msg beside msg_id, and the result is
     * sent as extension type 1.
     */
    public static void withdrawMessage(Context context, MessageEntity msg, int msgBackType, ArrayList<Object> msgList) {
        boolean canBeBack = IMMessageManager.instance().canBeBack(msg);
        if (canBeBack) {
            String draft_conteng = null;
            JSONObject object = new JSONObject();
            try {
                if (msg.isSend(IMLoginManager.instance().getIMId())) {
                    object.put("content", IMLoginManager.instance().getLoginInfo().getMainName() + "撤回了一条消息");
                } else {
                    object.put("content", "管理员撤回了一条消息");
                    object.put("manager_withdraw", IMLoginManager.instance().getIMId());
                }
                object.put("name", IMLoginManager.instance().getLoginInfo().getMainName());
                // With msgBackType 3, real_content is left empty and the outer JSON later gets
                // audio_type 1.
                if (msgBackType == 3) {
                    object.put("real_content", "");
                } else {
                    // A negative local id marks a row that is one part of a combined message.
                    // Every row in msgList sharing its msgId is gathered; for example, three rows
                    // with msgId 500 become one MixMessage whose mix content is stored.
                    if (msg.getId() < 0) {
                        ArrayList<MessageEntity> subList = new ArrayList<>();
                        for (Object item : msgList) {
                            if (item instanceof MessageEntity) {
                                if (((MessageEntity) item).getMsgId() == msg.getMsgId()) {
                                    subList.add(((MessageEntity) item));
                                }
                            }
                        }
                        object.put("real_content", (new MixMessage(subList)).getMixContent());
                    } else {
                        // Image messages store their image content rather than the plain content
                        // field.
                        draft_conteng = msg instanceof ImageMessage ? ((ImageMessage) msg).getImageContent() : msg.getContent();
                        object.put("real_content", draft_conteng);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String string = object.toString();
            JSONObject jsonObj = new JSONObject();

            try {
                jsonObj.put("msg_id", msg.getMsgId());

                // Only the encrypted form of the inner JSON travels in the outer message.
                jsonObj.put("replace_msg", new String(Security.getInstance().EncryptMsg(string)));
                if (msgBackType == 3) {
                    jsonObj.put("audio_type", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Addressed to the message's toId, with the single-session flag true only when the
            // session type is 1.
            IMMessageManager.instance().sendExtentMessage(
                    msg.getToId(), msg.getSessionType() == 1,
                    1, jsonObj.toString());
        } else {
            Toast.makeText(context, context.getString(R.string.msg_cancle_timeout), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Deletes a message for this account: the server is told by a delete extension message
     * (keyed by msg_id), and the open chat replaces the row with a "deleted" placeholder through
     * the same event a delete from another device brings.
     */
    public static void deleteMessage(MessageEntity msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", msg.getMsgId());
            json.put("delete", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sessionKey = msg.getSessionKey();
        // The peer id comes from the session key, and the single-session flag is the negation of
        // the group-key check, so one key drives both arguments.
        IMMessageManager.instance().sendExtentMessage(SessionKeys.getPeerId(sessionKey),
                !SessionKeys.isGroupSessionKey(sessionKey), IMMessageManager.EXT_TYPE_DELETE, json.toString());
        // The event is posted locally right after the send, without waiting for the server to
        // confirm.
        MsgExtendEvent event = new MsgExtendEvent();
        event.type = IMMessageManager.EXT_TYPE_CHECK_CANCEL;
        event.sessionKey = sessionKey;
        event.msg_id = msg.getMsgId();
        event.delete = 1;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Consumes the reference: a visible bar is hidden and its tag cleared, so the same message is
     * returned only once. A visible bar whose tag is not a message is still hidden, and null is
     * returned.
     */
    public static MessageEntity takeMessageTag(View root, int id) {
        View view = root.findViewById(id);
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            Object tag = view.getTag();
            if (tag instanceof MessageEntity) {
                view.setTag(null);
                return (MessageEntity) tag;
            }
        }
        return null;
    }

    /**
     * A missing clipboard service is ignored quietly, and an exception from setPrimaryClip is only
     * printed.
     */
    public static void copyToClipboard(Context context, CharSequence content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        try {
            cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A Spannable argument is changed in place and returned; any other CharSequence is copied into
     * a new builder. The name span covers the whole text, from 0 to its length.
     */
    public static CharSequence colorizeName(final int userId, final CharSequence nick, final int color) {
        final Spannable nickSpan;
        if (nick instanceof Spannable)
            nickSpan = (Spannable) nick;
        else
            nickSpan = new SpannableStringBuilder(nick);

        final NameColorSpan colorSpan = new NameColorSpan(userId, nick.toString(), color);
        setNameSpan(colorSpan, 0, nick.length(), nickSpan);
        return nickSpan;
    }

    /**
     * INCLUSIVE_EXCLUSIVE makes text typed at the start of the range join the span, while text
     * typed right after the end stays outside it. The watcher covers the same range as the color
     * span.
     */
    public static void setNameSpan(final NameColorSpan colorSpan, int start, int end, Spannable span) {
        span.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new NameSpanWatcher(colorSpan), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Removes every ImageSpan overlapping the range, such as an emoji image, so the colored name
     * shows as text rather than as an image.
     */
    public static void removeImageSpans(final Spannable span, int start, int end) {
        final ImageSpan[] imgSpans = span.getSpans(start, end, ImageSpan.class);
        if (imgSpans != null)
            for (int i = 0; i < imgSpans.length; i++)
                span.removeSpan(imgSpans[i]);
    }

    public static CharSequence highlightAtNames(final CharSequence nameString, Map<Integer, String> atMap, int sessionId, int color) {
        SpannableStringBuilder span = null;
        List<Integer> removed = new ArrayList<>();

        for (Map.Entry<Integer, String> entry : atMap.entrySet()) {
            int userId = entry.getKey();
            String name = buildAtIdText(sessionId, userId);

            // Pattern.LITERAL keeps characters in a name from acting as regex syntax.
            Matcher matcher = Pattern.compile(name, Pattern.LITERAL).matcher(nameString);
            boolean matchOnce = false;
            while (matcher.find()) {
                matchOnce = true;
                // The builder is created lazily, on the first match only, so text with no matches
                // is never copied.
                if (span == null) {
                    span = new SpannableStringBuilder(nameString);
                }
                removeImageSpans(span, matcher.start(), matcher.end());
                NameColorSpan nameSpan = new NameColorSpan(userId, name, color);
                setNameSpan(nameSpan, matcher.start(), matcher.end(), span);
            }
            if (!matchOnce) {
                removed.add(entry.getKey());
            }
        }
        // Removal waits until the loop ends, because removing from atMap while iterating its
        // entrySet would throw ConcurrentModificationException.
        for (Integer id : removed) {
            atMap.remove(id);
        }
        if (span != null) {
            return span;
        }
        return nameString;
    }

    /**
     * Unlike highlightAtNames, this matches the map's stored value as it is, and a single
     * occurrence is enough to keep an entry. The removal list is only created once an entry has
     * failed.
     */
    public static void removeUnmatchedAts(CharSequence string, Map<Integer, String> atMap) {
        List<Integer> mRemoveList = null;
        for (Map.Entry<Integer, String> entry : atMap.entrySet()) {
            String name = entry.getValue();

            Matcher matcher = Pattern.compile(name, Pattern.LITERAL).matcher(string);
            boolean matchOnce = false;

            while (matcher.find()) {
                matchOnce = true;
                break;
            }
            if (!matchOnce) {
                if (mRemoveList == null) {
                    mRemoveList = new ArrayList<>();
                }
                mRemoveList.add(entry.getKey());
            }
        }

        if (mRemoveList != null) {
            for (Integer id : mRemoveList) {
                atMap.remove(id);
            }
        }
    }

    public static String toAtText(String name) {
        return "@"+name+" ";
    }

    public static String buildAtUserText(int sessionId, UserEntity user) {
        return toAtText(IMGroupManager.instance().getShowName(sessionId, user));
    }


    public static String buildAtIdText(int sessionId, int userId) {
        // id 0 stands for "all members"
        if (userId == 0) {
            return toAtText("所有人");
        }
        // The display name is resolved per group through IMGroupManager, so the same user can give
        // different text in different sessions.
        return toAtText(IMGroupManager.instance().getShowName(sessionId, userId));
    }


    /**
     * For a null or empty array the result is the immutable empty map. Duplicate ids collapse into
     * one entry, the last one written.
     */
    public static Map<Integer, String> buildAtMap(int sessionId, int[] userIds) {
        if (userIds == null || userIds.length == 0) {
            return Collections.emptyMap();
        }
        Map<Integer, String> map = new HashMap<>();
        for (int uid : userIds) {
            map.put(uid, buildAtIdText(sessionId, uid));
        }
        return map;
    }

    public static CharSequence highlightAtMentions(Activity activity, final CharSequence source, int sessionId, int[] atList, boolean isOwner) {
        CharSequence res = source;
        if (atList != null && atList.length > 0) {
            GroupEntity group = IMGroupManager.instance().findGroup(sessionId);
            final Set<Integer> ids;
            if (group != null) {
                ids = group.getlistGroupMemberIds();
            } else {
                ids = Collections.emptySet();
            }

            SpannableStringBuilder builder = null;
            //对@列表人员判断昵称是否修改，如果修改则进行修改
            for (int userId : atList) {
                if (userId == 0) {
                    continue;
                }
                UserEntity user = UserCache.getInstance().findUserAnywhere(userId);
                if (user instanceof RobotEntity) {
                    continue;
                }
                String nick = buildAtUserText(sessionId, user);
                // The trailing space is cut from "@name " before matching, so "@Tom" is found even
                // at the very end of the text.
                Matcher matcher = Pattern.compile(nick.substring(0, nick.length() - 1), Pattern.LITERAL).matcher(source);
                while (matcher.find()) {
                    if (builder == null) {
                        builder = new SpannableStringBuilder(source);
                    }
                    String curNick = matcher.group();
                    if (!ids.contains(userId)) {
                        if (!curNick.equals(nick)) {
                            builder.replace(matcher.start(), matcher.end(), nick);
                        }
                    } else {
                        // The blue color is used when isOwner is true, and the other-name color
                        // otherwise.
                        int atColor = activity.getResources().getColor(isOwner ? R.color.text_chat_blue : R.color.text_at_other_name);
                        ForegroundColorSpan span = new ForegroundColorSpan(atColor);
                        builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        UserClickSpan userClickSpan = new UserClickSpan(userId, activity);
                        // EXCLUSIVE_INCLUSIVE lets the click span grow when text is inserted at
                        // its end, while the color span, being EXCLUSIVE_EXCLUSIVE, does not.
                        builder.setSpan(userClickSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                }
            }
            if (builder != null) {
                res = builder;
            }
        }
        return res;
    }

    /**
     * A new Gson serializes the TextContent's fields; saveDraft stores this JSON, and
     * getDraftContent hands it back to TextRefContent.from.
     */
    public static String contentToJson(TextContent content) {
        Gson gson = new Gson();
        return gson.toJson(content);
    }

    /**
     * 保存草稿
     */
    public static void saveDraft(final ChatSession session, final String plainText, final Map<Integer, String> atMap,
                                 MessageEntity refMessage) {
        // convertAtNames first prunes atMap, so only mentions still in the text are saved. When
        // the converted text is empty and there is no reference message, that string is stored as
        // it is instead of as JSON.
        String draft = convertAtNames(plainText, session, atMap);
        if (!TextUtils.isEmpty(draft) || refMessage != null) {
            TextContent tc = TextRefContent.from("", draft, refMessage);
            // The JSON keeps the display-name text as draft content, next to the id-based text
            // built by convertAtNames.
            tc.setDraftContent(plainText);

            if(atMap != null && atMap.size() > 0) {
                Set<Integer> atSet = atMap.keySet();
                Integer[] atUserIds = atSet.toArray(new Integer[0]);
                int[] atIntIds = ArrayUtils.toIntArray(atUserIds);
                tc.setAt_imid(atIntIds);
            }

            draft = contentToJson(tc);
        }
        // Drafts are keyed by both the logged-in IM id and the session key, so accounts and
        // sessions do not share drafts.
        ConfigurationSp.instance(IMLoginManager.instance().getIMId()).setDraft(session.getSessionKey(), draft);
    }


    /**
     * Returns plainText unchanged for non-group sessions. Even then, atMap is still pruned of
     * names missing from the text.
     */
    public static String convertAtNames(final String plainText, ChatSession session, final Map<Integer, String> atMap) {
        removeUnmatchedAts(plainText, atMap);

        String res = plainText;
        // The at-ids are read after pruning, so getNameMap is asked only about mentions that
        // remain.
        int[] atIds = ArrayUtils.toIntArray(atMap.keySet().toArray(new Integer[0]));

        if (session.isGroupSession()) {
            Map<String, String> nameMap = IMGroupManager.instance().getNameMap(session.getImId(), atIds);
            if (nameMap != null) {
                for (Map.Entry<String, String> entry : nameMap.entrySet()) {
                    // Each group display name is swapped for its key. With value "Tom" and key
                    // "u12", "@Tom" becomes "@u12". quote() stops the name from being read as a
                    // regex, and quoteReplacement keeps a "$" or "\" of the key literal.
                    res = res.replaceAll(Pattern.quote(toAtMention(entry.getValue())), Matcher.quoteReplacement(toAtMention(entry.getKey())));
                }
            }
        }

        return res;
    }

    /*
    显示文件
     */
    public static void openFile(Context context, FileMessage info) {
        // The message's content and the message itself are both handed to IntentNavigator, with
        // two false flags.
        IntentNavigator.openFileDownLoadEx(context, info.getTContent(), info, false, false);
    }

    /**
     * Fills the reference bar for a message. The sender name comes from FavoriteMessageUtils when
     * the user is not cached, from the user's own show name in a single session, and from the
     * group display name with toId as the group id otherwise. The bar is tagged with the message
     * for getMessageTag and takeMessageTag.
     */
    public static void showReferenceView(MessageEntity ref, View parentView, int refViewId) {
        View referenceView = parentView.findViewById(refViewId);
        referenceView.setVisibility(View.VISIBLE);

        TextView tvName = referenceView.findViewById(R.id.tv_ref_name);
        UserEntity caontant = UserCache.getInstance().findUserAnywhere(ref.getFromId());
        if (caontant == null) {
            setSpannedText(tvName, FavoriteMessageUtils.getSenderName(ref));
        } else {
            if (ref.isSingleSession())
                setSpannedText(tvName, caontant.getShowName());
            else
                setSpannedText(tvName, IMGroupManager.instance().getShowName(ref.getToId(), caontant));
        }

        TextView tvContent = referenceView.findViewById(R.id.tv_ref_summary);
        setSpannedText(tvContent, ref.getSummary(true));
        referenceView.setTag(ref);

        View ivHide = referenceView.findViewById(R.id.iv_ref_hide);
        ivHide.setOnClickListener(new HideOnClickListener(referenceView));

        referenceView.setOnClickListener(new MessageClickListener(ref));
    }

    /**
     * The parser puts emoji into the text sized for this particular TextView before it is set.
     */
    public static void setSpannedText(TextView content, String summary) {
        SmileyParser parser = SmileyParser.getInstance(content.getContext());
        CharSequence text = parser.insertEmojiInView(summary, content);
        content.setText(text);
    }

    /**
     * A MixMessage builds its favorite entry from its first part and passes the whole mix along;
     * an empty part list throws, and that is caught here. Any exception while building or starting
     * the screen is printed and shown as a short toast.
     */
    public static void openFavoriteDetail(MessageEntity message, Activity activity) {
        try {
            if (message instanceof MixMessage) {
                List<MessageEntity> messageEntityList = ((MixMessage) message).getMsgList();
                FavoriteEntity entity = FavoriteEntity.from(messageEntityList.get(0), activity.getTitle() + "", false);
                activity.startActivity(ShowFavoriteDetailActivity.createIntent(activity, entity, message));
            } else {
                FavoriteEntity entity = FavoriteEntity.from(message, activity.getTitle() + "", false);
                activity.startActivity(ShowFavoriteDetailActivity.createIntent(activity, entity));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * No subscribeOn or observeOn is applied, so RxJava runs the loader on the calling thread and
     * hands the result to MessageObserver there.
     */
    public static void fetchAsync(String sessionKey, String reqId, ApiCallback<String> cb) {
        MessageLoader loader = new MessageLoader(sessionKey, reqId);
        Single.fromCallable(loader).subscribe(new MessageObserver(cb));
    }

    /**
     * Orders messages by created time, ascending; when the times are equal it falls back to msgId.
     * For example, two messages created at 100 with msgIds 7 and 9 compare as 7 - 9 = -2, so msgId
     * 7 comes first.
     */
    public static class MessageTimeComparator implements Comparator<MessageEntity> {
        @Override
        public int compare(MessageEntity o1, MessageEntity o2) {
            int v1, v2;
            if (o1.getCreated() == o2.getCreated()) {
                v1 = o1.getMsgId();
                v2 = o2.getMsgId();
            } else {
                v1 = o1.getCreated();
                v2 = o2.getCreated();
            }
            return v1 - v2;
        }
    }
}
