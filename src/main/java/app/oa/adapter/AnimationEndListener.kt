package app.oa.adapter

import android.view.View
import android.view.animation.Animation

/**
 * Removes the item from the list after the close animation completes,
 * then notifyDataSetChanged.
 */
class AnimationEndListener(
    private val host: DetailEditAdapter,
    private val view: View,
    private val position: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    /**
     * Tag true marks the view as removed; the item is removed by the position captured when the
     * animation was built.
     */
    override fun onAnimationEnd(animation: Animation?) {
        view.tag = true
        host.items.removeAt(position)
        host.notifyDataSetChanged()
    }
    override fun onAnimationRepeat(animation: Animation?) {}
}
