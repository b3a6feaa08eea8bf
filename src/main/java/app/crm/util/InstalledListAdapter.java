/*
 * A list adapter for the installed-items dialog. BaseListAdapter inflates the row layout passed
 * in, and bindItem puts each item's ARTICLE_NAME into tv_content.
 */
package app.crm.util;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TCheckInstalled;

import java.util.List;

public final class InstalledListAdapter extends BaseListAdapter<TCheckInstalled> {
  public InstalledListAdapter(Context context, List<TCheckInstalled> data, int layout) {
    super(context, data, layout);
  }

  @Override
  public void bindItem(ItemViewHolder holder, TCheckInstalled item, int position) {
    // The cast selects the CharSequence overload of setText.
    holder.setText(R.id.tv_content, (CharSequence) item.getARTICLE_NAME());
  }
}
