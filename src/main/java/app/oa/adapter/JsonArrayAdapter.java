/*
 * Abstract list adapter over a JSONArray of objects. It inflates the given layout, caches the
 * name, date and container views in a JsonItemHolder, and leaves filling them to the subclass's
 * bindItem. After binding, it sets each row's container margins so rows are spaced 10dp apart. The
 * first row has no gap above it and the last row has 10dp below it.
 */
package app.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.util.DensityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonArrayAdapter extends BaseAdapter {

  public LayoutInflater inflater;
  public Context context;
  public JSONArray data;
  public int layoutRes;

  public JsonArrayAdapter(Context context, JSONArray jsonArr, int layoutRes) {
    this.context = context;
    this.data = jsonArr;
    inflater = LayoutInflater.from(context);
    this.layoutRes = layoutRes;
  }

  @Override public int getCount() {
    // A null array shows as an empty list.
    return data == null ? 0 : data.length();
  }

  @Override public Object getItem(int position) {
    try {
      return data != null ? data.get(position) : null;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  public JsonItemHolder holder;
  public RelativeLayout.LayoutParams itemParams;

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(layoutRes, null);
      holder = new JsonItemHolder();
      holder.nameView = (TextView) convertView.findViewById(R.id.name);
      holder.dateView = (TextView) convertView.findViewById(R.id.date);
      holder.container = (RelativeLayout) convertView.findViewById(R.id.meeting_remind_item);
      convertView.setTag(holder);
    } else {
      holder = (JsonItemHolder) convertView.getTag();
    }
    try {
      JSONObject jsonObject = data.getJSONObject(position);
      bindItem(holder, jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
      // When the element is not a JSON object, the row's texts are cleared so a recycled view
      // shows no stale data.
      if (holder.nameView != null) holder.nameView.setText("");
      if (holder.dateView != null) holder.dateView.setText("");
    }

    // The defaults are top 10dp and bottom 0, and the ends then adjust them. Example with one row:
    // it is both last and first, so it ends with top 0 and bottom 10dp.
    itemParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
    itemParams.bottomMargin = 0;
    itemParams.topMargin = DensityUtil.dpToPx(context, 10);
    // setLayoutParams is called for every row so that recycled views pick up the reset margins.
    if (position == data.length() - 1) {
      itemParams.bottomMargin = DensityUtil.dpToPx(context, 10);
      holder.container.setLayoutParams(itemParams);
    }
    if (position == 0) {
      itemParams.topMargin = 0;
      holder.container.setLayoutParams(itemParams);
    }
    holder.container.setLayoutParams(itemParams);
    return convertView;
  }

  /**
   * 绑定数据
   */
  public abstract void bindItem(JsonItemHolder holder, JSONObject item);

  /**
   * Stored as each row's tag. The name and date views may be null if the layout lacks those ids,
   * but the container must exist because getView reads its layout params.
   */
  public class JsonItemHolder {
    public TextView nameView;
    public TextView dateView;
    public RelativeLayout container;
  }
}
