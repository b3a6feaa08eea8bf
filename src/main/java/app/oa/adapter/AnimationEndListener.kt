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
    private val item = host.items[position]
    override fun onAnimationStart(animation: Animation?) {}
    /**
     * Tag true marks the view as removed; the item captured when the animation was built is
     * removed wherever it now sits in the list.
     */
    override fun onAnimationEnd(animation: Animation?) {
        view.tag = true
        val index = host.items.indexOfFirst { it === item }
        if (index >= 0) host.items.removeAt(index)
        host.notifyDataSetChanged()
    }
    override fun onAnimationRepeat(animation: Animation?) {}
}
