/*
 * Backs a letter-grouped city list. Each row shows the city name, a letter header on the first row
 * of its letter group, and a divider view controlled by isLastInSection. Groups are found by
 * comparing the first character of each city's letter field, so headers appear once per group only
 * if the list is sorted by that letter. setCities and updateData replace the list and redraw it.
 */
package app.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    public List<CityBean> cities;
    public Context context;

    public CityAdapter(Context context, List<CityBean> cities) {
        this.cities = cities;
        this.context = context;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public int getSection(int position) {
        // Returns the character code of the letter's first character without upper-casing it; an
        // empty letter string throws.
        return cities.get(position).getLattar().charAt(0);
    }

    /**
     * True for the last row, or when the next row has the same letter string. Example with letters
     * A, A, B: rows 0 and 2 return true and row 1 returns false.
     */
    public final boolean isLastInSection(int position) {
        int nextPosition = position + 1;
        return nextPosition == getCount() || (cities.get(position).getLattar()
                .equals(cities.get(nextPosition).getLattar()));
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;
        final CityBean city = cities.get(position);
        if (convertView == null) {
            holder = new CityViewHolder();
            // Inflated with no parent, so layout params from the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area, null);
            holder.letterView = (TextView) convertView.findViewById(R.id.latter);

            holder.provinceView = (TextView) convertView.findViewById(R.id.provice_item);
            holder.flagView = (ImageView) convertView.findViewById(com.jalverix.quarolor.R.id.iv);
            holder.departView = convertView.findViewById(R.id.depart);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        int section = getSection(position);
        // The header shows only on the first row whose upper-cased first letter matches this row's
        // section. Example: with letters A, A, B, rows 0 and 2 get headers.
        if (position == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(city.getLattar());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        //最后一项或与下一项字母相同
        if (isLastInSection(position)) {
            holder.departView.setVisibility(View.VISIBLE);
        } else {
            holder.departView.setVisibility(View.GONE);
        }
        holder.provinceView.setText(city.getName());
        holder.flagView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Scans linearly from the top and returns -1 when no city starts with that character.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (cities.get(i).getLattar().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class CityViewHolder {
        public TextView letterView;
        public TextView provinceView;
        public View departView;
        public ImageView flagView;
    }

    public void updateData(List<CityBean> cities) {
        setCities(cities);
    }
}
