/*
 * Detects a roughly circular finger stroke and notifies a listener. A press records the start
 * point, and each move records a sample and tracks the sample farthest from the start. On release,
 * the midpoint of the start and the farthest point becomes the centre, and half their distance
 * becomes the radius. isCircle then checks whether the samples lie near that radius, and
 * circleCount decides when the listener fires.
 */
package com.jalverix.quarolor.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 判断绘制圆
 */
class CircleDrawView : View {
    constructor (context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface CircleDrawListener {
        fun onCircleDraw()
    }

    /**
     * Pixel slack allowed between a sample's distance from the centre and the estimated radius.
     */
    private val tolerance = 15.0f//圆定义的误差
    private var downPoint: Point? = null //按下的点
    private var farPoint: Point? = null // 距离最远的点
    private var centerPoint: Point? = null // 中心点
    private var circleCount: Int = 0// 画圆次数，画圆次数为1时则触发事件
    private var maxDistance = 0f // downPoint与farPoint之间的距离
    private val points = mutableListOf<Point>()
    private var listener: CircleDrawListener? = null

    fun getListener(): CircleDrawListener? = listener

    fun setListener(listener: CircleDrawListener) {
        this.listener = listener
    }

    private fun distance(point1: Point, point2: Point): Float = sqrt(((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y).toFloat() * (point1.y - point2.y)))

    /**
     * Always returns true, so the view keeps receiving the rest of each gesture after ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = run {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { // 手指按下，重置所有状态量
                maxDistance = 0f
                farPoint = null
                downPoint = Point(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (downPoint != null) {
                    val movePoint = Point(x, y)
                    val distanceD = distance(downPoint!!, movePoint)
                    // Because the test is <=, a later sample at an equal distance replaces the far
                    // point.
                    if (maxDistance <= distanceD) {
                        maxDistance = distanceD
                        farPoint = Point(movePoint.x, movePoint.y)
                    }
                    points.add(movePoint)
                }
            }
            MotionEvent.ACTION_UP -> { // 停止触摸
                if (downPoint != null && farPoint != null) {
                    centerPoint = Point((downPoint!!.x + farPoint!!.x) / 2, (downPoint!!.y + farPoint!!.y) / 2)
                    if (isCircle(centerPoint!!, points)) {
                        circleCount++
                    } else {
                        circleCount = 0
                    }
                    // With a listener set, each recognised circle brings the count to 1, so the
                    // listener fires at once and the count resets. A failed stroke also resets the
                    // count.
                    if (listener != null && circleCount == 1) { //画圆次数满足后会给出响应，并重置画圆次数
                        circleCount = 0
                        listener!!.onCircleDraw()
                    }
                }
            }
        }
        true
    }

    /**
     * 是 否 为 圆
     *
     * @param points       点 集 合
     * @return 是 否 为 圆 形
     */
    private fun isCircle(centerPoint: Point, points: MutableList<Point>): Boolean = if (points.size < 10) {// 当坐标点较少时不判定为圆
        points.clear()
        false
    } else {
        if (points.size > 30) {
            val half = points.size / 2
        }
        var goodCount = 0
        var badCount = 0
        for (curPoint in points) {
            val currentDistance = distance(centerPoint, curPoint)
            val distance = currentDistance
            val parseDouble = maxDistance / 2
            if (abs(parseDouble - distance) <= tolerance) {
                goodCount++
            } else badCount++
        }
        points.clear() // 集 合 使 用 完 毕 后 记 得 清 空
        badCount <= goodCount // 误 差 范 围 内 的 点 不 少 于 范 围 外 的 点
    }
}
