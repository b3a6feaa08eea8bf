package com.jalverix.quarolor.im.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMFavoriteManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.export.FavoriteMessageUtils;
import app.contact.db.UserCache;
import app.home.popup.ActionMenu;
import app.net.ApiCallback;
import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.DrawableBackgroundListener;
import app.ui.callbacks.FavoriteDeleteCallback2;
import app.ui.callbacks.ShowMessagePopClickListener;
import app.ui.callbacks.ShowMultiMessageAdapter;
import app.ui.callbacks.ShowMultiMessageFavoriteCallback;
import app.ui.callbacks.ShowMultiMessageServiceConnector;

/**
 * A forwarded chat record ("聊天记录") or a combined favorite: the messages it holds, each with
 * the sender's avatar and name. The title's menu forwards the record, or adds it to the
 * favorites (deletes it, when it is shown from the favorites).
 */
public class ShowMultiMessageActivity extends BaseActivity {

    public static final String EX_MESSAGE = "message_entity";
    public static final String EX_FAVORITE = "favorite_entity";
    public static final String EX_NO_MORE = "no_more";

    public MultiMessage message;
    public FavoriteEntity favorite;
    public boolean noMore;
    public final List<MessageEntity> messages = new ArrayList<>();
    public final List<String> avatars = new ArrayList<>();
    public final List<String> contents = new ArrayList<>();
    public ListView listView;
    public TextView emptyView;
    public ShowMultiMessageAdapter adapter;
    public final ShowMultiMessageServiceConnector imServiceConnector = new ShowMultiMessageServiceConnector(this);

    /** Opens a record without the forward / favorite menu (from a favorite or a nested record). */
    public static Intent createIntentNoMore(Context context, MessageEntity message, FavoriteEntity favorite) {
        Intent intent = new Intent(context, ShowMultiMessageActivity.class);
        intent.putExtra(EX_MESSAGE, message);
        if (favorite != null) {
            intent.putExtra(EX_FAVORITE, favorite);
        }
        intent.putExtra(EX_NO_MORE, true);
        return intent;
    }

    public static Intent createIntent(Context context, MessageEntity message, FavoriteEntity favorite) {
        Intent intent = createIntentNoMore(context, message, favorite);
        intent.putExtra(EX_NO_MORE, false);
        return intent;
    }

    public static List<String> getAvatars(ShowMultiMessageActivity activity) {
        return activity.avatars;
    }

    public static List<String> getContents(ShowMultiMessageActivity activity) {
        return activity.contents;
    }

    public static MultiMessage getMessage(ShowMultiMessageActivity activity) {
        return activity.message;
    }

    public static FavoriteEntity getFavorite(ShowMultiMessageActivity activity) {
        return activity.favorite;
    }

    /** Deletes the favorite this record is shown from; the screen closes with it as result. */
    public static void fetchFavoriteFor(ShowMultiMessageActivity activity, FavoriteEntity favorite) {
        IMFavoriteManager.instance().deleteFavorite(activity, favorite.getFavId(),
                new FavoriteDeleteCallback2(activity, favorite));
    }

    /** Adds the record, with the messages it holds, to the favorites. */
    public static void sendExtendFor(ShowMultiMessageActivity activity, MultiMessage message) {
        final Context app = activity.getApplicationContext();
        try {
            MessageEntity[] records = activity.messages.toArray(new MessageEntity[0]);
            String category = TextUtils.isEmpty(message.sessionTitle) ? "聊天记录" : message.sessionTitle;
            IMFavoriteManager.instance().addFavorite(message, records, category, new ApiCallback<String>() {
                @Override
                public void success(String result) {
                    show(app, "已收藏");
                }

                @Override
                public void failure() {
                    show(app, "收藏失败");
                }
            });
        } catch (Exception e) {
            show(activity, "收藏失败");
        }
    }

    /** Loads the messages once the IM service is there: from the favorite, or by the record's key (else by id) from the IM server. */
    public static void initDataFor(final ShowMultiMessageActivity activity) {
        if (activity.favorite != null) {
            String cached = DBInterface.instance().queryFavoriteDetail(activity.favorite);
            if (!TextUtils.isEmpty(cached)) {
                try {
                    bindMessagesFor(activity, FavoriteMessageUtils.parseMultiMessage(activity.message, new JSONArray(cached)));
                    return;
                } catch (Exception e) {
                    logger.error("cached favorite detail: " + e);
                }
            }
            IMFavoriteManager.instance().queryFavoriteDetail(activity, activity.favorite.getFavId(),
                    new ShowMultiMessageFavoriteCallback(activity));
            return;
        }
        MultiMessage mm = activity.message;
        if (mm == null || TextUtils.isEmpty(mm.getBoundleKey()) && (mm.msg_id_list == null || mm.msg_id_list.length == 0)) {
            bindMessagesFor(activity, new ArrayList<MessageEntity>());
            return;
        }
        String sessionKey = TextUtils.isEmpty(mm.getBoundleKey()) ? mm.getSessionKey() : mm.getBoundleKey();
        IMMessageManager.instance().reqMsgById(sessionKey, mm.msg_id_list == null ? new ArrayList<Integer>() : Arrays.asList(mm.msg_id_list),
                new ApiCallback<List<MessageEntity>>() {
                    @Override
                    public void success(List<MessageEntity> result) {
                        if (!activity.isFinishing()) {
                            bindMessagesFor(activity, result);
                        }
                    }

                    @Override
                    public void failure() {
                        if (!activity.isFinishing()) {
                            bindMessagesFor(activity, new ArrayList<MessageEntity>());
                        }
                    }
                });
    }

    /** Shows the messages, each with its sender's avatar and name. */
    public static void bindMessagesFor(ShowMultiMessageActivity activity, List<MessageEntity> list) {
        activity.messages.clear();
        activity.avatars.clear();
        activity.contents.clear();
        if (list != null) {
            for (MessageEntity msg : list) {
                if (msg == null) continue;
                UserEntity user = UserCache.getInstance().getContact(msg.getFromId());
                if (user == null) {
                    user = UserCache.getInstance().getRecentUser(msg.getFromId());
                }
                activity.messages.add(msg);
                activity.avatars.add(user == null ? "" : user.getAvatar());
                activity.contents.add(user != null && !TextUtils.isEmpty(user.getMainName())
                        ? user.getMainName() : FavoriteMessageUtils.getSenderName(msg));
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_multi_message);
        Object extra = getIntent().getSerializableExtra(EX_MESSAGE);
        if (extra instanceof MultiMessage) {
            message = (MultiMessage) extra;
        } else if (extra instanceof MessageEntity) {
            message = MultiMessage.parseFromDB((MessageEntity) extra);
        }
        favorite = (FavoriteEntity) getIntent().getSerializableExtra(EX_FAVORITE);
        noMore = getIntent().getBooleanExtra(EX_NO_MORE, false);
        if (message == null) {
            finish();
            return;
        }
        setTitle(TextUtils.isEmpty(message.sessionTitle) ? getString(R.string.chat_record) : message.sessionTitle);
        if (!noMore || favorite != null) {
            getDefaultTitleBar().setRightIcon(R.mipmap.icon_more_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
        }
        listView = (ListView) findViewById(R.id.lv_messages);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        adapter = new ShowMultiMessageAdapter(this, this, messages, R.layout.item_show_multi_message);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < messages.size()) {
                    MessageHelper.openMessage(messages.get(position), ShowMultiMessageActivity.this);
                }
            }
        });
        imServiceConnector.connect(this);
    }

    public final void showMenu() {
        ActionMenu menu = new ActionMenu(this, getWindow().getDecorView(), new ShowMessagePopClickListener(this));
        menu.addItem(getString(R.string.forward));
        menu.addItem(favorite != null ? getString(R.string.delete) : getString(R.string.favorite));
        menu.show();
    }

    @Override
    public void onDestroy() {
        imServiceConnector.disconnect(this);
        super.onDestroy();
    }

    // ---- row binding, called by ShowMultiMessageAdapter

    public final void showOnly(BaseListAdapter.ItemViewHolder holder, int id) {
        int[] ids = {R.id.tv_content, R.id.iv_image, R.id.rl_video, R.id.ll_icon};
        for (int each : ids) {
            holder.findView(each).setVisibility(each == id ? View.VISIBLE : View.GONE);
        }
    }

    public void bindImageItem(BaseListAdapter.ItemViewHolder holder, String url) {
        showOnly(holder, R.id.iv_image);
        ImageView image = holder.findView(R.id.iv_image);
        Glide.with(this).load(url).placeholder(R.mipmap.im_image_loading).error(R.mipmap.im_image_error).into(image);
    }

    public void bindVideoItem(BaseListAdapter.ItemViewHolder holder, VideoMessage video, String duration) {
        showOnly(holder, R.id.rl_video);
        ImageView frame = holder.findView(R.id.iv_video_frame);
        Glide.with(this).load(video.getFrame(true)).listener(new DrawableBackgroundListener(this, frame)).into(frame);
        ((TextView) holder.findView(R.id.tv_duration)).setText(duration);
    }

    public void bindIconItem(BaseListAdapter.ItemViewHolder holder, int icon, String title, String info) {
        showOnly(holder, R.id.ll_icon);
        ((ImageView) holder.findView(R.id.iv_icon)).setImageResource(icon);
        ((TextView) holder.findView(R.id.tv_icon_title)).setText(title);
        TextView infoView = holder.findView(R.id.tv_icon_info);
        infoView.setText(info);
        infoView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
    }

    /** Text with links of the given Linkify mask (1 = web urls). */
    public void bindTextItemWithMask(BaseListAdapter.ItemViewHolder holder, String text, int linkMask, boolean emoji) {
        showOnly(holder, R.id.tv_content);
        TextView content = holder.findView(R.id.tv_content);
        content.setAutoLinkMask(linkMask == 0 ? 0 : Linkify.WEB_URLS);
        content.setLinksClickable(linkMask != 0);
        if (emoji) {
            MessageHelper.setSpannedText(content, text);
        } else {
            content.setText(text);
        }
    }

    public void bindTextItem(BaseListAdapter.ItemViewHolder holder, String text, boolean emoji) {
        bindTextItemWithMask(holder, text, 0, emoji);
    }
}
