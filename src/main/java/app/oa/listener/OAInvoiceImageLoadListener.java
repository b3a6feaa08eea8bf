/*
 * Glide listener that prepares the invoice bitmap once it has loaded. It scales the image to the
 * screen width and, for status "1" or "2", merges a watermark over it. The result is stored in the
 * activity's bitmap field and shown in the invoice image view.
 */
package app.oa.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.OAInvoiceDetailActivity;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class OAInvoiceImageLoadListener implements RequestListener<Bitmap> {

    public final OAInvoiceDetailActivity activity;

    public OAInvoiceImageLoadListener(OAInvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object obj, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The screen size is read so the image can be scaled to its width in pixels.
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        resource = OAInvoiceDetailActivity.zoomImg(resource, point.x);
        // Only statuses "1" and "2" get a watermark; any other status shows the scaled image as it
        // is.
        if ("2".equals(OAInvoiceDetailActivity.getInvoiceStatus(activity)) || "1".equals(OAInvoiceDetailActivity.getInvoiceStatus(activity))) {
            Bitmap waterMark;
            // Status "2" uses the declaration-ended watermark image; status "1" uses the
            // declaration-in-progress one.
            if ("2".equals(OAInvoiceDetailActivity.getInvoiceStatus(activity)))
                waterMark = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.water_declare_end);
            else
                waterMark = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.water_declare_ing);

            // The merged bitmap is kept on the activity, so other code there can use the image
            // that was shown.
            activity.bitmap = OAInvoiceDetailActivity.mergeBitmaps(activity, resource, waterMark);
            activity.invoiceImage.setImageBitmap(activity.bitmap);
        } else {
            activity.bitmap = resource;
        }

        activity.invoiceImage.setImageBitmap(activity.bitmap);
        // Returning true tells Glide the resource has been handled, so Glide does not set it on
        // the target itself.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide carry out its normal failure handling.
        return false;
    }
}
