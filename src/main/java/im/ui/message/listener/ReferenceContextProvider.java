/*
 * Supplies MessageHelper with a context only while the reference view still carries its host
 * listener's content; once the view shows other content it returns null.
 */
package im.ui.message.listener;

import android.content.Context;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.im.ui.widget.message.ReferenceRenderView;

public class ReferenceContextProvider implements MessageHelper.ContextProvider {
    public final ReferenceClickListener host;

    public ReferenceContextProvider(ReferenceClickListener host) {
        this.host = host;
    }

    @Override
    public Context getContext() {
        return ReferenceRenderView.matchesTag(host.view,host.content)
                ? host.view.refInfoLayout.getContext()
                : null;
    }
}
