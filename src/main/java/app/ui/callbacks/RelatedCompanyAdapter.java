package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.ChooseInRelatedCompanyActivity;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

/**
 * The companies related to one company, sorted by pinyin: the first company of each letter shows
 * the letter above it.
 */
public class RelatedCompanyAdapter extends BaseListAdapter<RelatedCompanyInfo> {
    public final ChooseInRelatedCompanyActivity activity;

    public RelatedCompanyAdapter(ChooseInRelatedCompanyActivity activity, Context context,
                                 List<RelatedCompanyInfo> list, int layout) {
        super(context, list, layout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, RelatedCompanyInfo item, int position) {
        TextView letter = holder.findView(R.id.latter);
        String current = firstLetter(item);
        boolean first = position == 0 || !current.equals(firstLetter(getItem(position - 1)));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(current);
        ChangeWordTextView name = holder.findView(R.id.name);
        name.setText(item.companyName);
        if (holder.alpha != scale) {
            name.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }

    private static String firstLetter(RelatedCompanyInfo info) {
        String letter = info.getFirstLetter();
        return letter == null || letter.isEmpty() ? "#" : letter.substring(0, 1).toUpperCase();
    }
}
