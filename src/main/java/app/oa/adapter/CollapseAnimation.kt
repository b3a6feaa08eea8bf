/*
 * Each frame rewrites the target's layout height and requests a layout, so the view shrinks in
 * step with the interpolated time; every frame is also logged.
 */
package app.oa.adapter

import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Shrinks the target view from targetHeight down to 0. */
class CollapseAnimation(
    private val target: View,
    private val targetHeight: Int,
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        Log.d("zpp", "applyTransformation: $interpolatedTime")
        val p = target.layoutParams
        // With targetHeight 300, time 0.5 gives 300 - 150 = 150, and time 1.0 gives 0.
        p.height = targetHeight - (targetHeight * interpolatedTime).toInt()
        target.requestLayout()
    }
}
