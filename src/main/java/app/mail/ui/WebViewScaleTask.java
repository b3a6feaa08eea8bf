package app.mail.ui;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class WebViewScaleTask implements Runnable {

    public final MailDetailActivity.ContentWidthBridge wrapper;

    public final int scale;

    public WebViewScaleTask(MailDetailActivity.ContentWidthBridge wrapper, int scale) {
        this.wrapper = wrapper;
        this.scale = scale;
    }

    @Override
    public void run() {
        MailDetailActivity.getContentView(wrapper.activity).clearHistory();
        int webWidth = MailDetailActivity.getContentView(wrapper.activity).getWidth();
        // The content width is capped at twice the view width, so the initial scale never drops
        // below 50%.
        int contentWidth = Math.min(scale, 2 * webWidth);
        // The comparison converts view pixels to density-independent units; a density of 0 would
        // throw.
        if (contentWidth > webWidth * 160 / MailDetailActivity.getScreenDensity(wrapper.activity)) {
            // Example: webWidth 400, contentWidth 800 gives an initial scale of 400*100/800 = 50.
            MailDetailActivity.getContentView(wrapper.activity).setInitialScale(webWidth * 100 / contentWidth);
        }
        MailDetailActivity.getContentView(wrapper.activity).requestLayout();
        wrapper.activity.loddingProgress.hide();
    }
}
