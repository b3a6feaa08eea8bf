package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;
import app.session.proto.ChatSession;

/**
 * Results of the message/contact search, in sections (friends, colleagues, groups, chat records,
 * notices): each section starts with its title and ends with "more" when it was cut at three.
 * A tap opens the person, chat, message or notice (SearchResultClickHandler); "more" opens the
 * full list of the section.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultHolder> {
    public final Context context;
    public final List<TSearchResult> results = new ArrayList<>();
    /** 0: the sections of every type; another value: the list of one type, without titles. */
    public final int mode;
    public String keyword = "";
    public boolean showTips = true;

    public SearchResultAdapter(Context context, List<TSearchResult> results, int mode) {
        this.context = context;
        this.results.addAll(results);
        this.mode = mode;
    }

    public static Context getContext(SearchResultAdapter adapter) {
        return adapter.context;
    }

    public static String getKeyword(SearchResultAdapter adapter) {
        return adapter.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /** Shows just this result (the recommendation kept for an empty keyword). */
    public void setSingleResult(TSearchResult result) {
        results.clear();
        results.add(result);
        showTips = true;
        notifyDataSetChanged();
    }

    /** Takes the accumulated results; rows start to end changed or were added. */
    public void replaceResultsRange(List<TSearchResult> all, int start, int end) {
        results.clear();
        results.addAll(all);
        notifyDataSetChanged();
    }

    public void hideTips() {
        showTips = false;
        results.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_search_result, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        TSearchResult result = results.get(position);
        int type = result.getDataType();
        String title = sectionTitle(type);
        holder.section.setVisibility(mode == 0 && result.isDataStart() && title != null ? View.VISIBLE : View.GONE);
        holder.section.setText(title);
        holder.more.setVisibility(mode == 0 && result.isMore() ? View.VISIBLE : View.GONE);
        holder.more.setText(context.getString(R.string.search_more_format, title == null ? "" : title));
        holder.more.setOnClickListener(new SearchMoreClickListener(this, result));

        CharSequence name = "";
        CharSequence des = null;
        String avatar = null;
        Object data = result.getSearchResultData();
        switch (type) {
            case 3: {
                List<TSearchResult> messages = (List<TSearchResult>) data;
                TSearchResult first = messages.get(0);
                name = first.getChatName();
                avatar = first.getAvatar();
                if (messages.size() > 1) {
                    des = context.getString(R.string.search_chat_count, messages.size());
                } else {
                    des = TextFormatUtils.highlightKeyword(((MessageEntity) first.getSearchResultData()).getSummary(false), keyword);
                }
                break;
            }
            case 4:
                name = result.getChatName();
                avatar = result.getAvatar();
                des = TextFormatUtils.highlightKeyword(((MessageEntity) data).getSummary(false), keyword);
                break;
            case 6: {
                RecentInfo info = (RecentInfo) data;
                name = TextFormatUtils.highlightKeyword(info.getName(), keyword);
                avatar = info.getAvatar();
                des = info.getShowContent();
                break;
            }
            default:
                if (data instanceof UserEntity) {
                    name = TextFormatUtils.highlightKeyword(((UserEntity) data).getShowName(), keyword);
                } else if (data instanceof ChatSession) {
                    name = TextFormatUtils.highlightKeyword(((ChatSession) data).getMainName(), keyword);
                }
                if (data instanceof ChatSession) {
                    avatar = ((ChatSession) data).getAvatar();
                }
                des = result.getDes();
                break;
        }
        holder.name.setText(name);
        holder.des.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        holder.des.setText(des);
        ImageUtils.loadImage(avatar, holder.avatar, type == 2 ? R.mipmap.default_group_head : R.mipmap.default_head);
        if (type == 2 || type == 7) {
            holder.content.setOnClickListener(new OpenChatClickListener(this, result));
        } else {
            holder.content.setOnClickListener(new SearchResultClickHandler(this, result));
        }
    }

    public static String sectionTitle(int dataType) {
        switch (dataType) {
            case 0:
                return "好友";
            case 1:
                return "同事";
            case 2:
                return "群聊";
            case 3:
            case 4:
                return "聊天记录";
            case 6:
                return "通知";
            default:
                return null;
        }
    }

    public static class ResultHolder extends RecyclerView.ViewHolder {
        public final TextView section;
        public final View content;
        public final ImageView avatar;
        public final TextView name;
        public final TextView des;
        public final TextView more;

        public ResultHolder(View itemView) {
            super(itemView);
            section = itemView.findViewById(R.id.tv_section);
            content = itemView.findViewById(R.id.ll_content);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            des = itemView.findViewById(R.id.tv_des);
            more = itemView.findViewById(R.id.tv_more);
        }
    }
}
