/*
 * Binds rows of a personnel selection list. Items whose PFLAG is "0" are selectable and show the
 * selected icon only when selected; all others show a next arrow. Each row's ll view gets a
 * TrackPersonClickListener that reports the tap to the owning activity. That listener reads the
 * context through the static getContext.
 */
package app.crm.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.jalverix.quarolor.crm.bean.TrackPersonListBean;
import com.jalverix.quarolor.R;

import java.util.List;

public class TrackPersonAdapter extends BaseRecyclerAdapter<TrackPersonListBean> {

    private Context context3;
    private int type;

    public TrackPersonAdapter(Context context, List<TrackPersonListBean> items, int layoutId, int type) {
        super(context, items, layoutId);
        this.context3 = context;
        this.type = type;
    }

    @Override
    public void bindItem(BaseViewHolder holder, TrackPersonListBean item, int position) {
        holder.setText(R.id.content, (CharSequence) item.getNAME());
        holder.findView(com.jalverix.quarolor.R.id.vw).setVisibility(View.GONE);
        ImageView img = (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv);
        View line = holder.findView(com.jalverix.quarolor.R.id.line);
        View ll = holder.findView(com.jalverix.quarolor.R.id.ll);
        img.setImageResource(com.jalverix.quarolor.R.mipmap.crm_next);
        img.setVisibility("1".equals(item.getPFLAG()) ? View.VISIBLE : View.GONE);
        // PFLAG must not be null here. This branch sets the final icon and visibility whatever the
        // line above chose.
        if(item.getPFLAG().equals("0")){
            img.setVisibility(item.isSelected()? View.VISIBLE : View.GONE);
            img.setImageResource(com.jalverix.quarolor.R.mipmap.crm_selected1);

        }else {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(com.jalverix.quarolor.R.mipmap.crm_next);
        }
        ll.setOnClickListener(new TrackPersonClickListener(this, item, position));
        // The top separator shows only on the first row, and never when type is 21.
        if(position == 0 && type != 21){
            line.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.GONE);
        }
    }

    public static Context getContext(TrackPersonAdapter owner) {
        return owner.context3;
    }

}
