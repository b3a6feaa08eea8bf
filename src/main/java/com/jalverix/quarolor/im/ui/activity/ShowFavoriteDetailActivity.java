package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMFavoriteManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.adapter.FavoriteAdapter;
import app.chat.export.FavoriteMessageUtils;
import app.chat.export.ImageLoader;
import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;
import app.home.popup.ActionMenu;
import app.push.message.PushMessage2;
import app.ui.adapter.BaseViewHolder;
import app.ui.callbacks.FavoriteDetailAdapter;
import app.ui.callbacks.FavoriteDetailPopClickListener;
import app.ui.callbacks.FavoriteImageAdapter;
import app.ui.callbacks.FavoriteVideoAdapter;
import app.ui.callbacks.ShowFavoriteDeleteCallback;
import app.ui.callbacks.ShowFavoriteDetailAdapter;

/**
 * One favorite (or one message opened like a favorite) in full: the sender, the time and the
 * whole text, image or video. The title menu forwards, saves the image or deletes the favorite.
 */
public class ShowFavoriteDetailActivity extends BaseActivity {

    public static final String EX_FAVORITE = "favorite_entity";
    public static final String EX_MESSAGE = "message_entity";

    public FavoriteEntity favoriteEntity;
    public MessageEntity messageEntity;
    public RecyclerView recyclerView;
    public ShowFavoriteDetailAdapter adapter;
    public final List<String> menuTitles = new ArrayList<>();
    /** Max height of the image row, worked out once the list is laid out (0 until then). */
    public int selectedIndex;

    public static Intent createIntent(Context context, FavoriteEntity entity) {
        Intent intent = new Intent(context, ShowFavoriteDetailActivity.class);
        intent.putExtra(EX_FAVORITE, entity);
        return intent;
    }

    public static Intent createIntent(Context context, FavoriteEntity entity, MessageEntity message) {
        Intent intent = createIntent(context, entity);
        intent.putExtra(EX_MESSAGE, message);
        return intent;
    }

    public static FavoriteEntity getFavoriteEntity(ShowFavoriteDetailActivity activity) {
        return activity.favoriteEntity;
    }

    public static MessageEntity getMessageEntity(ShowFavoriteDetailActivity activity) {
        return activity.messageEntity;
    }

    public static ShowFavoriteDetailAdapter getAdapter(ShowFavoriteDetailActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(ShowFavoriteDetailActivity activity) {
        return activity.recyclerView;
    }

    public static int getSelectedIndex(ShowFavoriteDetailActivity activity) {
        return activity.selectedIndex;
    }

    public static void setSelectedIndex(ShowFavoriteDetailActivity activity, int value) {
        activity.selectedIndex = value;
    }

    public static List<String> getMenuTitles(ShowFavoriteDetailActivity activity) {
        return activity.menuTitles;
    }

    public static void deleteFavoriteOf(ShowFavoriteDetailActivity activity) {
        if (activity.favoriteEntity == null || TextUtils.isEmpty(activity.favoriteEntity.getFavId())) {
            return;
        }
        IMFavoriteManager.instance().deleteFavorite(activity, activity.favoriteEntity.getFavId(),
                new ShowFavoriteDeleteCallback(activity));
    }

    /** The sender's avatar and the row's tag; the title and time are bound by the adapter. */
    public static void bindItemOf(ShowFavoriteDetailActivity activity, BaseViewHolder holder,
                                  FavoriteEntity entity, MessageEntity message) {
        holder.itemView.setTag(entity);
        ImageView avatar = holder.findView(R.id.user_avatar);
        if (avatar != null) {
            UserEntity user = UserCache.getInstance().getContact(entity.getFromId());
            if (user == null) {
                user = UserCache.getInstance().getRecentUser(entity.getFromId());
            }
            if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.loadImage(avatar, user.getAvatar());
            } else {
                avatar.setImageResource(R.mipmap.default_avatar);
            }
        }
    }

    /** A tap on the image or video of the row opens it full screen. */
    public static void openItemOf(ShowFavoriteDetailActivity activity, View v, FavoriteEntity entity) {
        MessageEntity message = activity.messageEntity;
        if (!(message instanceof ImageMessage) && !(message instanceof VideoMessage)) {
            return;
        }
        View row = activity.recyclerView.getChildCount() > 0 ? activity.recyclerView.getChildAt(0) : null;
        View image = row == null ? null : row.findViewById(R.id.iv_image);
        if (image instanceof ImageView) {
            List<PushMessage2> pictures = Collections.singletonList((PushMessage2) message);
            IntentNavigator.showMessagePopup(activity, image, pictures, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_favorite_detail);
        favoriteEntity = (FavoriteEntity) getIntent().getSerializableExtra(EX_FAVORITE);
        if (favoriteEntity == null) {
            finish();
            return;
        }
        messageEntity = (MessageEntity) getIntent().getSerializableExtra(EX_MESSAGE);
        if (messageEntity == null) {
            messageEntity = FavoriteMessageUtils.favoriteToMessage(favoriteEntity, IMLoginManager.instance().getIMId());
        }
        setTitle(R.string.favorite_detail);
        buildMenu();
        if (!menuTitles.isEmpty()) {
            getDefaultTitleBar().setRightIcon(R.mipmap.icon_more_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<FavoriteAdapter.ItemBinder> binders = new ArrayList<>();
        binders.add(new FavoriteDetailAdapter(this, 0, R.layout.im_favorite_detail_text));
        binders.add(new FavoriteImageAdapter(this, 2, R.layout.im_favorite_detail_image));
        binders.add(new FavoriteVideoAdapter(this, 3, R.layout.im_favorite_detail_video));
        List<FavoriteEntity> data = new ArrayList<>();
        data.add(favoriteEntity);
        adapter = new ShowFavoriteDetailAdapter(this, this, data, binders, false);
        recyclerView.setAdapter(adapter);
    }

    public final void buildMenu() {
        menuTitles.clear();
        boolean isFavorite = !TextUtils.isEmpty(favoriteEntity.getFavId());
        menuTitles.add("转发");
        if (messageEntity instanceof ImageMessage) {
            menuTitles.add("保存图片");
        } else if (messageEntity instanceof VideoMessage) {
            menuTitles.add("保存");
        }
        if (isFavorite) {
            menuTitles.add("删除");
        }
    }

    public final void showMenu() {
        ActionMenu menu = new ActionMenu(this, getWindow().getDecorView(), new FavoriteDetailPopClickListener(this));
        for (String title : menuTitles) {
            menu.addItem(title);
        }
        menu.show();
    }
}
