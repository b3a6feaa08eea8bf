/*
 * Shows a forwarded OA form as a chat bubble with a title, content text, and a type label with its
 * own colour and icon. Tapping the bubble goes to OAForwardClickListener. create picks the mine or
 * other layout and stores the side and parent in inherited fields. onFinishInflate binds the child
 * views, and bind parses the message content with TOAForwardContent to fill them. The form type
 * string indexes three parallel arrays after resolveFormType maps it to a valid index.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TOAForwardContent;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import im.ui.message.listener.OAForwardClickListener;

public class OAForwardRenderView extends BaseMsgSelectableRenderView {


    public View messageLayout;
    public TextView titleView;
    public TextView contentView;
    public TextView typeNameView;
    public ImageView typeIconView;

    // indexed by the form type of the forwarded content
    public int[] typeIconResIds = {
            R.mipmap.im_oaforward_approval_icon,
            R.mipmap.im_oaforward_approval_icon,
            R.mipmap.im_oaforward_meeting_icon,
            R.mipmap.im_oaforward_task_icon};

    /**
     * Parallel to the icon and colour arrays: index 0 is the generic OA label and 1 to 3 are
     * approval, meeting and task, which is why 0 and 1 share the approval icon and colour.
     */
    public String[] typeNames = {"OA单据", "审批", "会议", "任务"};

    public int[] typeColorResIds = {
            R.color.im_oa_approval_color,
            R.color.im_oa_approval_color,
            R.color.im_oa_meeting_color,
            R.color.im_oa_task_color};



    public OAForwardRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isMine selects the layout for the sender's side of the chat and is also stored through
     * setMine together with the parent.
     */
    public static OAForwardRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_oaforward_message : R.layout.item_im_other_oaforward_message;
        LayoutInflater inflater = LayoutInflater.from(context);
        OAForwardRenderView view = (OAForwardRenderView) inflater.inflate(layoutId, parent, false);
        view.setMine(isMine);
        view.setParentView(parent);
        return view;
    }



    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageLayout = findViewById(R.id.message_layout);
        titleView = findViewById(R.id.tv_message_title);
        contentView = findViewById(R.id.tv_message_content);
        typeIconView = findViewById(R.id.iv_oa_type_icom);
        typeNameView = findViewById(R.id.tv_oa_type_name);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }


    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    @Override
    public void bind(MessageEntity entity, UserEntity user, Context mContext) {
        super.bind(entity, user, mContext);
        TOAForwardContent content = TOAForwardContent.getTOAForwardContent(entity.getContent());
        // Unparsable content clears the views so that a recycled view shows nothing from its last
        // binding.
        if (content == null) {
            titleView.setText(null);
            contentView.setText(null);
            typeNameView.setText(null);
            typeIconView.setImageDrawable(null);
            messageLayout.setOnClickListener(null);
            return;
        }
        titleView.setText(content.getTitle());
        contentView.setText(content.getFormContent());
        // An unparsable or out-of-range formtype becomes 0, so the generic label is shown instead
        // of an array index error.
        int formType = resolveFormType(content.getFormtype());
        typeNameView.setText(typeNames[formType]);
        typeNameView.setTextColor(getResources().getColor(typeColorResIds[formType]));
        typeIconView.setImageResource(typeIconResIds[formType]);
        // A new listener on each bind ties the tap to the entity currently bound to this possibly
        // recycled view.
        messageLayout.setOnClickListener(new OAForwardClickListener(this, entity, mContext));
    }

    /**
     * Returns an index valid for all three arrays. For example, "2" gives 2 (meeting), and "7",
     * "-1", "x" or null give 0, because Integer.parseInt throws NumberFormatException for null as
     * well. Checking each array's length keeps the index valid even if one array changes size
     * alone.
     */
    private int resolveFormType(String formtype) {
        int formType;
        try {
            formType = Integer.parseInt(formtype);
        } catch (NumberFormatException e) {
            return 0;
        }
        if (formType < 0 || formType >= typeNames.length
                || formType >= typeColorResIds.length || formType >= typeIconResIds.length) {
            return 0;
        }
        return formType;
    }

    /**
     * These status and selection overrides only delegate to the base class.
     */
    @Override
    public void showLoading(MessageEntity entity) {
        super.showLoading(entity);
    }

    @Override
    public void showFailed(MessageEntity entity) {
        super.showFailed(entity);
    }

    @Override
    public void hideStatus(MessageEntity entity) {
        super.hideStatus(entity);
    }


    @Override
    public void showSelectState(MessageEntity entity) {
        super.showSelectState(entity);
    }
}
