/*
 * Shows a JSONArray of people as RecyclerView rows, each with an avatar loaded from the "icon"
 * string using a default head placeholder, and a name shortened to fit. PersonSelectDialog builds
 * a new one on each showPersons call and shows it as a horizontal list.
 */
package app.invoice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.ui.frame.view.CircleImageView;

import app.chat.export.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForwardPersonAdapter extends RecyclerView.Adapter<ForwardPersonAdapter.PersonViewHolder> {

    public Context context;
    /**
     * The constructor replaces this with the passed array, so the row count is that array's
     * length.
     */
    public JSONArray data = new JSONArray();

    public ForwardPersonAdapter(Context context, JSONArray cardList) {
        this.context = context;
        this.data = cardList;
    }


    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        try {
            JSONObject json = data.getJSONObject(position);

            ImageUtils.loadImage(json.getString("icon"), holder.avatarView, R.mipmap.default_head);

            // Names of up to four characters show whole; longer names keep their first three
            // characters plus "...", so a five-character name shows as its first three characters
            // followed by "...".
            if (json.getString("employeeName") != null && json.getString("employeeName").length()<=4){
                holder.nameView.setText(json.getString("employeeName"));
            }else {
                holder.nameView.setText(json.getString("employeeName").substring(0,3)+"...");
            }

        } catch (JSONException e) {
            // If a row's object lacks a field, the exception is logged and the row stays partly
            // bound with whatever its recycled views held.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.length();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_forward_person, parent, false);
        return new PersonViewHolder(view);
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView nameView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
        }
    }

}
