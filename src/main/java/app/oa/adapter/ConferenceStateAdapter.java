/*
 * Shows a list of meeting-room time slots. getItemViewType puts each slot into one of three types.
 * Type 2 is for slots whose isSelect flag is false and shows the meeting theme, time span and
 * initiator. Type 1 is a selected slot. Type 0 is a selected slot whose start time has already
 * passed today, used only when checkExpired is on. onCreateViewHolder and onBindViewHolder both
 * switch on that type, and each row's click passes the type and position to the registered
 * OnItemClickListener.
 */
package app.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.conference.ConferenceState;

import app.ui.adapter.BaseViewHolder;
import app.util.DateUtils;

import java.util.List;

public class ConferenceStateAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public boolean checkExpired;

    public void setCheckExpired(boolean checkExpired) {
        this.checkExpired = checkExpired;
    }

    public List<ConferenceState> states;
    public Context context;
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        /**
         * Receives the row's view type (0, 1 or 2) and its position.
         */
        void onItemClick(int type, int position);
    }

    public static OnItemClickListener getListener(ConferenceStateAdapter adapter) {
        return adapter.listener;
    }

    public ConferenceStateAdapter(Context context, List<ConferenceState> states, boolean checkExpired) {
        this.context = context;
        this.states = states;
        this.checkExpired = checkExpired;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return states == null || states.size() == 0 ? 0 : states.size();
    }

    @Override
    public int getItemViewType(int position) {
        ConferenceState state = states.get(position);
        // Example with checkExpired on and start time "09:30": the slot is parsed as today at
        // 09:30:00. It becomes type 0 once the current time is later than that, and type 1 before.
        if (!state.getIsSelect()) {
            return 2;
        } else {
            if (checkExpired) {
                long expectedTime = DateUtils.parseDateTime(String.format("%s %s:00", DateUtils.formatCurrentTime("yyyy-MM-dd"), state.getStarttime()));
                if (expectedTime < System.currentTimeMillis()) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ConferenceState state = states.get(position);
        holder.setText(R.id.start_time, state.getStarttime());
        switch (getItemViewType(position)) {
            case 0:
                // Type 0 hides the state view that type 1 shows; both types use the same layout.
                holder.findView(R.id.state).setVisibility(View.GONE);
                break;
            case 1:
                holder.findView(R.id.state).setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.setText(R.id.theme, state.getMeetingTheme());
                // Order start and end times are shown as HH:mm, for example "时间:09:00-10:30".
                holder.setText(R.id.during, String.format("时间:%s-%s", DateUtils.formatTime(state.getDtOrderStarttime(), "HH:mm"), DateUtils.formatTime(state.getDtOrderEndtime(), "HH:mm")));
                holder.setText(R.id.apply_person, String.format("发起人:%s", state.getEmployeeName()));
                break;

        }

        // Position is passed twice: once as the row whose type is looked up at click time, and
        // once as the index reported to the listener.
        holder.itemView.setOnClickListener(new ConferenceClickListener(this,position,position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.oa_item_conference_state_on, parent, false);
                break;
            // Any unknown type falls through to the type 2 layout.
            default:
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.oa_item_conference_state_off, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }
}
