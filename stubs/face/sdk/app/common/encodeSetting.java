/*
 * Stand-in for the face camera SDK's encodeSetting helper (face.sdk.app.common, a renamed vendor
 * package, not served anywhere): dp to pixel conversion.
 */
package face.sdk.app.common;

import android.content.Context;

public class encodeSetting {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
