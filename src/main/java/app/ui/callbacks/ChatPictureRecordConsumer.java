/*
 * RxJava consumer that passes a loaded list of chat picture records to
 * ChatPictureRecordAct.applyPictures for the bound activity; its element type matches what
 * ChatPictureRecordLoadTask returns.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ChatPictureRecordConsumer implements Consumer<List<TChatPictureRecord>> {
    public final ChatPictureRecordAct activity;

    public ChatPictureRecordConsumer(ChatPictureRecordAct chatPictureRecordAct) {
        this.activity = chatPictureRecordAct;
    }

    @Override
    public void accept(List<TChatPictureRecord> list) {
        ChatPictureRecordAct.applyPictures(activity, list);
    }
}
