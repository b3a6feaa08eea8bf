/*
 * Shows followers in a RecyclerView and keeps an add entry, a TrackPersonListBean with CODE -1, at
 * the end whenever there are fewer items than maxCount. The constructor and setPersons append it
 * to the caller's own list, and removePerson puts it back when a full list loses a member. Tapping
 * that entry opens person selection. Tapping a delete icon asks for confirmation, then removes the
 * person and collects the removed entry in pendingList.
 */
package app.crm.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

import app.crm.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进人适配器
 */
public class FollowerAdapter extends
		RecyclerView.Adapter<FollowerAdapter.FollowerViewHolder> {

	public Context context;
	public List<TrackPersonListBean> persons;
	public int maxCount;
	public int requestCode;
	public long currentEmployeeId;
	public boolean editable;
	/**
	 * Receives every removed follower in removal order; nothing in the adapter clears it.
	 */
	public List<TrackPersonListBean> pendingList = new ArrayList<>();

	public FollowerAdapter(Context context, List<TrackPersonListBean> persons,
			int maxCount, int requestCode, int currentEmployeeId) {
		this.context = context;
		this.persons = persons;
		this.maxCount = maxCount;
		this.requestCode = requestCode;
		this.currentEmployeeId = currentEmployeeId;
		// The add entry counts toward maxCount: with maxCount 3 and two people, the list becomes
		// [A, B, add], three items.
		if (this.persons.size() < this.maxCount) {
			addAddButton();
		}
	}

	@Override
	public int getItemCount() {
		return persons.size();
	}

	/**
	 * The new list is checked against maxCount and the add entry is appended to it here as well,
	 * so a list that already ends with one gets a second.
	 */
	public void setPersons(List<TrackPersonListBean> persons) {
		this.persons = persons;
		if (this.persons.size() < this.maxCount) {
			addAddButton();
		}
		notifyDataSetChanged();
	}

	public List<TrackPersonListBean> getPendingList() {
		return pendingList;
	}

	@Override
	public FollowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_followperson_crm, null);
		return new FollowerViewHolder(view);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	public TrackPersonListBean removePerson(int position) {
		// A full list without the add entry gets it appended before removal so adding becomes
		// possible again: with maxCount 3, [A, B, C] becomes [A, B, C, add], and removing position
		// 1 leaves [A, C, add]. If the last item is already the add entry, nothing is added.
		if (persons.size() == maxCount
				&& persons.get(persons.size() - 1).getCODE() != -1L) {
			addAddButton();
			notifyItemInserted(persons.size() - 1);
		}
		TrackPersonListBean ret = persons.remove(position);
		notifyItemRemoved(position);
		// Rebinding the items that shifted replaces their click listeners, which hold the position
		// captured at bind time.
		notifyItemRangeChanged(position, persons.size() - position);
		return ret;
	}

	public void addAddButton() {
		if (persons != null) {
			persons.add(new TrackPersonListBean(-1L, "", String
					.valueOf(R.mipmap.crm_add_followp)));
		}
	}

	@Override
	public void onBindViewHolder(FollowerViewHolder holder, final int position) {
		long code = persons.get(position).getCODE();
		String path = persons.get(position).getEMPLOYEE_PHOTO();
		holder.nameText.setText(persons.get(position).getNAME());
		if (code == -1L) {
			holder.avatar.setImageResource(R.mipmap.crm_add_followp);
		} else {
			CommonUtils.loadImage(path, holder.avatar,
					R.mipmap.crm_default_avatar, null);
		}
		// The delete icon appears only in editable mode, and never for the current employee or the
		// add entry.
		holder.deleteIcon
				.setVisibility(persons.get(position).getCODE() != currentEmployeeId
						&& editable && code != -1L ? View.VISIBLE : View.GONE);
		// Every avatar gets a listener, but AddFollowerClickListener ignores taps on anything but
		// the add entry.
		holder.avatar.setOnClickListener(new AddFollowerClickListener(this,
				position));
		holder.deleteIcon.setOnClickListener(new DeleteFollowerClickListener(
				this, position));
	}

	public class FollowerViewHolder extends RecyclerView.ViewHolder {

		public TextView nameText;
		public ImageView deleteIcon;
		public ImageView avatar;

		public FollowerViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tv_name);
			deleteIcon = (ImageView) itemView.findViewById(R.id.iv_crm_delete);
			avatar = (ImageView) itemView
					.findViewById(com.jalverix.quarolor.R.id.iv);
		}

	}

}
