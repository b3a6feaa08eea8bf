package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatSpanSizeLookup extends c.s.a.D {
    public final ChatActivity activity;
    public final int spanCount;

    public ChatSpanSizeLookup(ChatActivity activity, Context context, int spanCount) {
        super(context);
        this.activity = activity;
        this.spanCount = spanCount;
    }

    @Override
    public int e(int position) {
        return super.e(position >= 10000 ? 2000 : position);
    }

    @Override
    public int j() {
        return spanCount;
    }
}
