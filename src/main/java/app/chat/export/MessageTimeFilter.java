/*
 * Accepts a message created earlier than the roam duration, which is read once from roamConfig
 * when the filter is built.
 */
package app.chat.export;

import com.quarolor.data.entity.MessageEntity;

public final class MessageTimeFilter implements RoamManager.MessageFilter {

    public final long minCreated;

    public MessageTimeFilter() {
        this.minCreated = RoamManager.roamConfig.getDuration();
    }

    @Override
    public boolean accept(MessageEntity item) {
        return item.getCreated() < minCreated;
    }
}
