/*
 * Renders favorited messages in a RecyclerView and picks each row's layout from the display type
 * of the favorite's first message. A display type maps through viewTypes to a view type, and that
 * view type maps through holders to the ItemBinder that inflates and fills the row.
 * onBindViewHolder fills the name and time shared by every layout, then delegates the rest to the
 * binder. The bind helpers highlight the current search keyword. setData replaces the list and
 * keyword together and refreshes the whole list.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;

import app.chat.export.FavoriteMessageUtils;
import app.chat.export.TextFormatUtils;
import app.chat.message.ui.SmileyParser;
import app.media.picker.ImageLoader;
import app.ui.adapter.BaseViewHolder;
import media.rtc.config.ConfigMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class FavoriteAdapter extends RecyclerView.Adapter<BaseViewHolder>
    implements View.OnClickListener, View.OnLongClickListener, ConfigMarker {
    /**
     * Holds the five built-in binders followed by any extras given to the constructor; holders is
     * built from this list.
     */
    public final ArrayList<ItemBinder> allItemBinders;
    public final Context context;
    public List<FavoriteEntity> entities;
    public final boolean selectable;
    /**
     * The built-in binders use view types 0 to 4, which are the values that viewTypes maps to. As
     * a field initializer this array already exists when the constructor body copies it.
     */
    public ItemBinder[] itemBinders = new ItemBinder[]{new FavoriteMessageBinder(this, 0, R.layout.im_favorite_text_item), new MessageCardRenderer(this, 1, R.layout.im_favorite_icon_text_item), new ImageMessageRenderer(this, 2, R.layout.im_favorite_image_item), new VideoMessageRenderer(this, 3, R.layout.im_favorite_video_item), new MultiMessageRenderer(this, 4, R.layout.im_favorite_multi_item)};
    /**
     * Starts empty, so setTextWithHighlight skips highlighting until setData supplies a keyword.
     */
    public String keyword = "";
    /**
     * Maps a view type to its binder. A later binder with the same view type replaces an earlier
     * one, so an extra binder overrides the built-in one it shares a type with.
     */
    public final SparseArray<ItemBinder> holders = new SparseArray();
    // message display type -> view type
    public SparseIntArray viewTypes = new SparseIntArray();

    /**
     * Pairs one view type with one layout; subclasses fill the inflated views in bindViewHolder.
     */
    public static abstract class ItemBinder {
        public final int layoutRes;
        public final int viewType;

        public abstract void bindViewHolder(BaseViewHolder baseViewHolder, FavoriteEntity favoriteEntity, MessageEntity messageEntity, int i);

        public ItemBinder(int viewType, int layoutRes) {
            this.viewType = viewType;
            this.layoutRes = layoutRes;
        }

        public int getViewType() {
            return this.viewType;
        }

        /**
         * Inflates without attaching so the parent only supplies layout params, and registers the
         * adapter's click and long-click listeners on the row root.
         */
        public BaseViewHolder createViewHolder(Context context, ViewGroup parent, View.OnClickListener l, View.OnLongClickListener lc) {
            View view = LayoutInflater.from(context).inflate(this.layoutRes, parent, false);
            view.setOnClickListener(l);
            view.setOnLongClickListener(lc);
            return new BaseViewHolder(view);
        }
    }

    public FavoriteAdapter(Context context, List<FavoriteEntity> entities, boolean selectable) {
        this(context, entities, null, selectable);
    }

    public static boolean isSelectable(FavoriteAdapter adapter) {
        return adapter.selectable;
    }

    public FavoriteAdapter(Context context, List<FavoriteEntity> entities, Collection<ItemBinder> extra, boolean selectable) {
        this.context = context;
        this.entities = entities;
        this.selectable = selectable;
        // The copy is a growable ArrayList, so extra binders can be appended; the list from
        // Arrays.asList is fixed-size.
        this.allItemBinders = new ArrayList<>(Arrays.asList(itemBinders));
        if (extra != null) {
            // Appended after the built-ins, so an extra binder is put into holders last and wins
            // on a shared view type.
            this.allItemBinders.addAll(extra);
        }
        Iterator it = this.allItemBinders.iterator();
        while (it.hasNext()) {
            ItemBinder binder = (ItemBinder) it.next();
            this.holders.put(binder.getViewType(), binder);
        }
        // Maps message display type to view type. Display types 6 and 17 share the icon-text
        // layout 1. For example, display type 16 gives view type 3, which selects
        // VideoMessageRenderer.
        this.viewTypes.append(1, 0);
        this.viewTypes.append(2, 2);
        this.viewTypes.append(16, 3);
        this.viewTypes.append(6, 1);
        this.viewTypes.append(17, 1);
        this.viewTypes.append(23, 4);
    }

    public final ItemBinder getItemBinder(int viewType) {
        // A view type with no registered binder falls back to itemBinders[0], the text binder.
        return this.holders.get(viewType, this.itemBinders[0]);
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getItemBinder(viewType).createViewHolder(this.context, parent, this, this);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FavoriteEntity entity = this.entities.get(position);
        MessageEntity messageEntity = FavoriteMessageUtils.favoriteToMessage(entity, 0);
        // The row's tag carries the entity, so the adapter's click handlers can find which
        // favorite was tapped.
        holder.itemView.setTag(entity);
        MessageHelper.setSpannedText((TextView) holder.findView(R.id.name), FavoriteMessageUtils.buildFavoriteTitle(entity, messageEntity));
        holder.setText(com.jalverix.quarolor.R.id.time, TextFormatUtils.formatSessionTime((long) entity.getFavTime()));
        getItemBinder(getViewTypeFor(messageEntity)).bindViewHolder(holder, entity, messageEntity, position);
    }

    public int getItemCount() {
        return this.entities.size();
    }

    public int getItemViewType(int position) {
        // Reads the first message straight from the entity, while onBindViewHolder converts it
        // with favoriteToMessage; both then go through getViewTypeFor.
        return getViewTypeFor(this.entities.get(position).getMessageEntity(0));
    }

    public final int getViewTypeFor(MessageEntity entity) {
        // An unmapped display type gives 0, the text layout.
        return this.viewTypes.get(entity.getDisplayType(), 0);
    }

    public void setData(List<FavoriteEntity> entities, String keyword) {
        this.entities = entities;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Leaves empty text unchanged. Otherwise it first cuts the text around the keyword with an
     * ellipsis, limited to 30 when emoji is set and 25 when not. It then turns smiley codes into
     * emoji. Highlighting runs first, so emoji parsing works on the shortened text.
     */
    public static void setTextWithHighlight(TextView view, CharSequence text, String keyword, boolean emoji) {
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(keyword)) {
                text = TextFormatUtils.highlightMatch(text, keyword, "...", emoji ? 30 : 25);
            }
            if (emoji) {
                text = SmileyParser.getInstance(view.getContext()).insertEmojiInView(text, view);
            }
        }
        view.setText(text);
    }

    /**
     * Linear scan that returns the first index whose favId matches, or -1. TextUtils.equals treats
     * two nulls as equal.
     */
    public int indexOfFavId(String favId) {
        int index = 0;
        for (FavoriteEntity entity : this.entities) {
            if (TextUtils.equals(favId, entity.getFavId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public boolean removeByFavId(String favId) {
        int idx = indexOfFavId(favId);
        if (idx < 0) {
            return false;
        }
        this.entities.remove(idx);
        // A single removal can use the item-removed animation because only positions after idx
        // shift.
        notifyItemRemoved(idx);
        return true;
    }

    /**
     * A null array returns false without touching the list. Each id is looked up again after
     * earlier removals have shifted indices. An id with no match is skipped.
     */
    public boolean removeByIds(String[] favIds) {
        if (favIds == null) {
            return false;
        }
        boolean removed = false;
        for (String favId : favIds) {
            int idx = indexOfFavId(favId);
            if (idx >= 0) {
                this.entities.remove(idx);
                removed = true;
            }
        }
        if (removed) {
            // Removals shift positions, so the whole list is refreshed once instead of sending
            // per-item notifications.
            notifyDataSetChanged();
        }
        return removed;
    }

    public void loadImageUrl(ImageView imageView, String url) {
        // Clears any background left by a recycled row before the image loads.
        imageView.setBackground(null);
        // The same error image serves as both fallback drawables.
        ImageLoader.loadImageWithFallback(imageView, url, R.mipmap.im_image_error, R.mipmap.im_image_error);
    }

    public void bindPlainItem(BaseViewHolder holder, String imgUrl, int defaultRes, String text, String moreInfo) {
        holder.loadImageSized(R.id.iv_image, imgUrl, defaultRes);
        setTextWithHighlight((TextView) holder.findView(R.id.tv_text), text, this.keyword, false);
        holder.setText(R.id.tv_info, moreInfo);
    }

    public void bindIconTextItem(BaseViewHolder holder, int imgResId, String text, String moreInfo) {
        holder.setImageResource(R.id.iv_image, imgResId);
        setTextWithHighlight((TextView) holder.findView(R.id.tv_text), text, this.keyword, false);
        holder.setText(R.id.tv_info, moreInfo);
    }

    public void bindTextWithLinks(BaseViewHolder holder, CharSequence text, int linkMask, boolean linksClickable, boolean emoji) {
        TextView textView = (TextView) holder.findView(R.id.tv_text);
        textView.setAutoLinkMask(linkMask);
        textView.setLinksClickable(linksClickable);
        setTextWithHighlight(textView, text, this.keyword, emoji);
    }

    public void bindTextBody(BaseViewHolder holder, CharSequence text, boolean linkEnabled) {
        // Mask 5 combines Linkify.WEB_URLS (1) and Linkify.PHONE_NUMBERS (4). Disabling links
        // clears the mask, and highlighting runs without emoji.
        bindTextWithLinks(holder, text, linkEnabled ? 5 : 0, linkEnabled, false);
    }

    /**
     * A non-empty imageUrl loads directly. If it is empty, defaultUrl is loaded with a
     * placeholder. If both are empty, only the load_fail drawable is shown.
     */
    public static void loadImage(ImageView imageView, String imageUrl, String defaultUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImageWithFallback(imageView, imageUrl, R.drawable.load_fail, R.drawable.load_fail);
        } else if (TextUtils.isEmpty(defaultUrl)) {
            ImageLoader.loadResourceImage(imageView, R.drawable.load_fail);
        } else {
            ImageLoader.loadImageWithPlaceholder(imageView, defaultUrl, R.drawable.load_fail, R.drawable.load_fail);
        }
    }

    public void bindMultiMessage(BaseViewHolder h, MultiMessage message) {
        MultiMessage.SummaryItem[] items = message.getSummaryItems();
        MultiMessage.SummaryItem previewMedia = message.getPreviewMedia();
        // The preview frame shows only for an image or a video item, and the play icon only for a
        // video. A video shows its first frame and falls back to the video URL itself.
        if (previewMedia instanceof MultiMessage.FavoriteImageItem) {
            h.findView(R.id.fr_preview).setVisibility(View.VISIBLE);
            h.findView(R.id.iv_play).setVisibility(View.GONE);
            loadImageUrl((ImageView) h.findView(R.id.iv_image), ((MultiMessage.FavoriteImageItem) previewMedia).getUrl(true));
        } else if (previewMedia instanceof MultiMessage.FavoriteVideoItem) {
            h.findView(R.id.fr_preview).setVisibility(View.VISIBLE);
            h.findView(R.id.iv_play).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) h.findView(R.id.iv_image);
            MultiMessage.FavoriteVideoItem videoItem = (MultiMessage.FavoriteVideoItem) previewMedia;
            loadImage(imageView, videoItem.getFirstFrame(true), videoItem.getUrl(true));
        } else {
            h.findView(R.id.fr_preview).setVisibility(View.GONE);
        }
        // Four text slots. A single summary item fills only slot 2 with its content. Two or more
        // items fill a "user:" header and the content for each of the first two; further items are
        // not shown. A null or empty summary hides all four slots.
        int[] ids = new int[]{R.id.msg_line1, R.id.msg_line2, R.id.msg_line3, R.id.msg_line4};
        String[] lines = new String[]{null, null, null, null};
        if (items != null) {
            if (items.length == 1) {
                lines[1] = items[0].content;
            } else if (items.length > 1) {
                lines[0] = String.format("%s:", new Object[]{items[0].user});
                lines[1] = items[0].content;
                lines[2] = String.format("%s:", new Object[]{items[1].user});
                lines[3] = items[1].content;
            }
        }
        for (int i = 0; i < ids.length; i++) {
            TextView tv = (TextView) h.findView(ids[i]);
            if (lines[i] == null) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                // Header slots 0 and 2 are set as plain text; only the content slots get keyword
                // highlighting.
                if (i == 0 || i == 2) {
                    tv.setText(lines[i]);
                } else {
                    setTextWithHighlight(tv, lines[i], this.keyword, false);
                }
            }
        }
    }
}
