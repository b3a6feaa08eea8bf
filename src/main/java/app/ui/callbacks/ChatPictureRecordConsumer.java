package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

import java.util.List;

import h.a.c.f_2;

/**
 * Hands the loaded picture records to the activity, which renders them.
 */
public class ChatPictureRecordConsumer implements f_2<List<TChatPictureRecord>> {
    public final ChatPictureRecordAct activity;

    public ChatPictureRecordConsumer(ChatPictureRecordAct chatPictureRecordAct) {
        this.activity = chatPictureRecordAct;
    }

    @Override
    public void accept(List<TChatPictureRecord> list) {
        ChatPictureRecordAct.applyPictures(activity, list);
    }
}
