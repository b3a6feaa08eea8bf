/*
 * Extends text message rendering with a quoted-reply block that shows the replied-to sender's name
 * and a summary. Tapping or long-pressing that block runs the reference listeners. bind lets
 * TextRenderView draw the text first, then shows the block only for TextRefContent and hides it
 * otherwise. bindReference tags the block with the reference object and starts an async fetch of
 * the quoted message. isTagged and matchesTag compare that tag by identity, so holders of a
 * reference can tell whether this view still shows it.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.TextRefContent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import im.ui.message.listener.ReferenceClickListener;
import im.ui.message.listener.ReferenceLongClickListener;
import im.ui.message.listener.ReferenceTextCallback;

/**
 *  回复对方的消息文本
 */
public class ReferenceRenderView extends TextRenderView {

    public View refInfoLayout;

    public TextView replyNameView;
    public TextView replySummaryView;

    public ReferenceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static form of isTagged, for code that holds both the view and a reference.
     */
    public static boolean matchesTag(ReferenceRenderView view, TextRefContent textRefContent) {
        return view.isTagged(textRefContent);
    }

    public static ReferenceRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_reference_message : R.layout.item_im_other_reference_message;
        LayoutInflater inflater = LayoutInflater.from(context);
        ReferenceRenderView view = (ReferenceRenderView) inflater.inflate(layoutId, parent, false);
        view.setMine(isMine);
        view.setParentView(parent);
        return view;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        refInfoLayout = findViewById(R.id.ll_ref_info);
        // The name and summary views are searched only inside the reference block, so the layout
        // must nest them under ll_ref_info.
        replyNameView = refInfoLayout.findViewById(R.id.tv_ref_name);
        replySummaryView = refInfoLayout.findViewById(R.id.tv_ref_summary);
    }



    @Override
    public void bind(MessageEntity entity, UserEntity user, Context mContext) {
        super.bind(entity, user, mContext);
        // The cast requires every entity bound to this view to be a TextMessage.
        TextMessage message = (TextMessage) entity;
        TextContent textContent = message.getTextContent();
        if (textContent instanceof TextRefContent) {
            TextRefContent refContent = (TextRefContent) textContent;
            bindReference(message, refContent);
        } else {
            hideReference();
        }
    }
    public void hideReference() {
        refInfoLayout.setVisibility(View.GONE);
        // Clearing the tag makes isTagged false for any reference bound earlier.
        refInfoLayout.setTag(null);
        refInfoLayout.setOnClickListener(null);
    }
    public final boolean isTagged(TextRefContent textRefContent) {
        return refInfoLayout.getTag() == textRefContent;
    }
    public void bindReference(TextMessage message, final TextRefContent textRefContent) {
        // A cached user gets the plain show name in a one-to-one session and otherwise the group
        // display name for the inherited message's target id. An uncached user falls back to the
        // name stored in the reference.
        UserEntity userEntity = UserCache.getInstance().findUserByIdText(textRefContent.getReply_imid());
        if(userEntity == null){
            MessageHelper.setSpannedText(replyNameView, textRefContent.getReply_name());
        }
        else{
            if (message.isSingleSession()) {
                MessageHelper.setSpannedText(replyNameView, userEntity.getShowName());
            }
            else {
                MessageHelper.setSpannedText(replyNameView, IMGroupManager.instance().getShowName(this.message.getToId(), userEntity));
            }
        }
        MessageHelper.setSpannedText(replySummaryView, textRefContent.getReply_summary());
        refInfoLayout.setVisibility(View.VISIBLE);
        // The tag is the exact reference object, so identity checks match only this binding and
        // not an equal copy.
        refInfoLayout.setTag(textRefContent);
        refInfoLayout.setOnClickListener(new ReferenceClickListener(this, textRefContent, message));
        refInfoLayout.setOnLongClickListener(new ReferenceLongClickListener(this));

        // Looks up the quoted message by session key and reply message id and hands the result to
        // ReferenceTextCallback with this view and reference.
        MessageHelper.fetchAsync(this.message.getSessionKey(), textRefContent.getReply_msgid(),
                new ReferenceTextCallback(this, textRefContent));
    }
}
