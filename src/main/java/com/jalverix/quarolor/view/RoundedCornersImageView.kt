/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radius comes from the rc_imageView styleable at construction. Each onDraw rebuilds the reused
 * clip path from the current size before the normal image drawing runs inside it.
 */
package com.jalverix.quarolor.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

import com.jalverix.quarolor.R

/**
 * 仅需要设置以下型属性即可实现需要的角实现
 */

@SuppressLint("AppCompatCustomView")
class RoundedCornersImageView : ImageView {
    private var cornerRadius: Float = 20.0f //默认半径
    var anglePath: Path = Path() //绘图剪切用的path
    var angleRectF: RectF = RectF() //绘图剪切用的举行

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.rc_imageView)
        // Index 0 is read as a pixel size and falls back to 20 when unset; recycle returns the
        // array for reuse.
        cornerRadius = typedArray.getDimensionPixelSize(0, 20).toFloat()
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        val w = width
        val h = height
        angleRectF.set(0f, 0f, w.toFloat(), h.toFloat());
        anglePath.reset()
        anglePath.addRoundRect(angleRectF, cornerRadius, cornerRadius, Path.Direction.CW)
        // Clipping before super.onDraw keeps the image inside the rounded corners, and the filter
        // adds antialiasing and bitmap filtering.
        canvas!!.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.clipPath(anglePath)
        super.onDraw(canvas)
    }
}
