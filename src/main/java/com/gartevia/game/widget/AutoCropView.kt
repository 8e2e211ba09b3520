/*
 * Draws a dimmed overlay with a clear rounded crop rectangle that the user can resize by its
 * corners and edges or drag by its middle, and hands that rectangle to callers through
 * getCropRect. start() must run first: it fills the lateinit screenSize, the dp-based sizes and
 * the paints, then either adopts a given rectangle or grows a default one out of the screen center
 * with a short animation. onDraw reads cropRect on every frame. onTouchEvent picks a TouchSide on
 * ACTION_DOWN through getTouchSide, and each ACTION_MOVE passes the finger delta to handleMove,
 * which edits cropRect in place, clamps it to the margins and minimum size, and invalidates.
 */
package com.gartevia.game.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.gartevia.foundation.ext.getCurrentScreenSize
import com.gartevia.foundation.ext.toPx
import timber.log.Timber

class AutoCropView : View {
    private val paint = Paint()
    private val backgroundPaint = Paint()
    private val cropPaint = Paint()
    /**
     * The one rectangle shared by drawing, hit testing, dragging and getCropRect; start(rectF)
     * replaces it with the caller's own instance, so later drags mutate that caller's object.
     */
    private var cropRect = RectF()

    /**
     * Reused for each corner bracket on every draw; each path is reset before being rebuilt from
     * cropRect.
     */
    private val leftTopCornerPath = Path()
    private val rightTopCornerPath = Path()
    private val leftBottomCornerPath = Path()
    private val rightBottomCornerPath = Path()

    /**
     * Chosen on ACTION_DOWN and kept until the next one, so every MOVE in a gesture edits the same
     * edge or corner.
     */
    private var touchSide = TouchSide.LEFT_TOP
    /**
     * Center of the default rectangle computed in startEnterAnim; the enter animation grows each
     * edge outward from this point.
     */
    private var startX = 0
    private var startY = 0
    /**
     * Position of the previous touch event; handleMove subtracts it from the new position to get
     * the per-event delta.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Gap kept between cropRect and each screen edge during drags, and around the default
     * rectangle.
     */
    private var baseMargin = 0
    private lateinit var screenSize: ScreenSize

    /**
     * Smallest width and height a drag may leave.
     */
    private var minSize = 0
    private var cornerRadius = 0
    private var cornerSize = 0

    /**
     * handleSize is the length of the mid-edge handle lines, snapSize widens every touch zone by
     * half its value on each side, and handleSizeThreadHold is the side length a rectangle must
     * exceed before the handles on that axis are drawn.
     */
    private var handleSize = 0
    private var snapSize = 0
    private var handleSizeThreadHold = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Must run before the first draw, since onDraw reads the lateinit screenSize. A null argument
     * shows the default rectangle with the enter animation; otherwise the given rectangle is used
     * as-is, without clamping to margins or minSize.
     */
    fun start(rectF: RectF? = null) {
        init()
        if (rectF == null) {
            startEnterAnim()
        } else {
            cropRect = rectF
            invalidate()
        }
    }

    /**
     * Converts the dp sizes to pixels and configures the three paints; calling it again recomputes
     * everything from the current screen size.
     */
    private fun init() {
        screenSize = ScreenSize(context.getCurrentScreenSize().x, context.getCurrentScreenSize().y)
        baseMargin = 10.toPx(context).toInt()
        minSize = 48.toPx(context).toInt()
        // Pulls a previously stored startY up so that a minSize box starting there still ends
        // baseMargin above the bottom of the screen.
        if (startY + minSize > screenSize.height - baseMargin) {
            startY = screenSize.height - baseMargin - minSize
        }
        cornerRadius = 4.toPx(context).toInt()
        cornerSize = 12.toPx(context).toInt()
        handleSize = 30.toPx(context).toInt()
        snapSize = 40.toPx(context).toInt()
        handleSizeThreadHold = 100.toPx(context).toInt()

        paint.color = Color.parseColor("#FD5173")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.5.toPx(context)
        paint.pathEffect = CornerPathEffect(cornerRadius.toFloat())
        paint.strokeCap = Paint.Cap.ROUND

        // Dim layer: black at alpha 51 (255 / 5) covering the whole screen.
        backgroundPaint.color = Color.BLACK
        backgroundPaint.alpha = 255 / 5

        // Fully transparent source drawn in SRC_IN mode: the result alpha is source alpha times
        // destination alpha, here zero, so the rounded crop area is cleared of the dim drawn
        // before it rather than painted over.
        cropPaint.color = Color.BLACK
        cropPaint.alpha = 0
        cropPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private fun startEnterAnim() {
        // cropview
        val isPortrait = screenSize.width < screenSize.height
        // The default width comes from the shorter screen side minus a margin on both sides, and
        // the height is a third of that (integer division). Example, portrait 1080 x 2340 with
        // baseMargin 30: width 1020, height 340, left 30, right 1050, top 1170, bottom 1510.
        val screenWidth = if (isPortrait) {
            screenSize.width
        } else {
            screenSize.height
        }
        val cropWidth = screenWidth - baseMargin * 2
        val cropHeight = cropWidth / 3
        // In landscape the box is centered horizontally: 2340 x 1080 with baseMargin 30 gives
        // width 1020, left 660, right 1680.
        val cropLeft: Int = if (isPortrait) {
            baseMargin
        } else {
            (screenSize.width / 2f - cropWidth / 2).toInt()
        }
        val cropRight: Int = if (isPortrait) {
            cropWidth + cropLeft
        } else {
            (screenSize.width / 2f + cropWidth / 2).toInt()
        }
        val cropTop: Int = if (isPortrait) {
            (screenSize.height / 2f).toInt()
        } else {
            (screenSize.height / 2f).toInt()
        }
        val cropBottom: Int = cropHeight + cropTop
        // Center of the target box (540, 1340 in the portrait example); before the first frame the
        // box is a minSize square anchored at this point.
        startX = cropLeft + (cropRight - cropLeft) / 2
        startY = cropTop + (cropBottom - cropTop) / 2
        cropRect.left = startX.toFloat()
        cropRect.top = startY.toFloat()
        cropRect.right = startX.toFloat() + minSize
        cropRect.bottom = startY.toFloat() + minSize

        // anim
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 300
        // Each frame moves every edge linearly from the center toward its target, so the box
        // expands from a point to full size over 300 ms.
        animator.addUpdateListener {
            val progress = it.animatedValue as Float
            cropRect.left = (startX.toFloat() + (cropLeft - startX) * progress)
            cropRect.top = startY.toFloat() + (cropTop - startY) * progress
            cropRect.right = (startX.toFloat() + (cropRight - startX) * progress)
            cropRect.bottom = startY.toFloat() + (cropBottom - startY) * progress
            invalidate()
        }
        animator.start()

    }


    /**
     * Draws, in order, the full-screen dim, the cleared crop hole, the four corner brackets and,
     * on sides long enough, the mid-edge handles; the hole must come after the dim so SRC_IN has
     * something to clear.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // bg
        canvas.drawRect(
            0f,
            0f,
            screenSize.width.toFloat(),
            screenSize.height.toFloat(),
            backgroundPaint
        )

        // 画裁剪区域
        val rx = 6.toPx(context)
        val ry = 6.toPx(context)
        canvas.drawRoundRect(cropRect, rx, ry, cropPaint)
        // rim
        // left top corner
        leftTopCornerPath.reset()
        // Each corner is an L-shaped bracket with arms cornerSize long; the paint's
        // CornerPathEffect rounds its bend.
        leftTopCornerPath.moveTo(cropRect.left, cropRect.top + cornerSize)
        leftTopCornerPath.lineTo(cropRect.left, cropRect.top)
        leftTopCornerPath.lineTo(cropRect.left + cornerSize, cropRect.top)
        canvas.drawPath(leftTopCornerPath, paint)

        // right top corner
        rightTopCornerPath.reset()
        rightTopCornerPath.moveTo(cropRect.right - cornerSize, cropRect.top)
        rightTopCornerPath.lineTo(cropRect.right, cropRect.top)
        rightTopCornerPath.lineTo(cropRect.right, cropRect.top + cornerSize)
        canvas.drawPath(rightTopCornerPath, paint)

        // left bottom corner
        leftBottomCornerPath.reset()
        leftBottomCornerPath.moveTo(cropRect.left, cropRect.bottom - cornerSize)
        leftBottomCornerPath.lineTo(cropRect.left, cropRect.bottom)
        leftBottomCornerPath.lineTo(cropRect.left + cornerSize, cropRect.bottom)
        canvas.drawPath(leftBottomCornerPath, paint)

        // right bottom corner
        rightBottomCornerPath.reset()
        rightBottomCornerPath.moveTo(cropRect.right - cornerSize, cropRect.bottom)
        rightBottomCornerPath.lineTo(cropRect.right, cropRect.bottom)
        rightBottomCornerPath.lineTo(cropRect.right, cropRect.bottom - cornerSize)
        canvas.drawPath(rightBottomCornerPath, paint)

        // 画控制手柄
        if (cropRect.width() > handleSizeThreadHold) {
            // Handles on the top and bottom edges, centered on the width. handleSize / 2 uses
            // integer division and the full handleSize is then added back, so each line is exactly
            // handleSize long.
            canvas.drawLine(
                cropRect.left + cropRect.width() / 2 - handleSize / 2,
                cropRect.top,
                cropRect.left + cropRect.width() / 2 - handleSize / 2 + handleSize,
                cropRect.top,
                paint
            )
            canvas.drawLine(
                cropRect.left + cropRect.width() / 2 - handleSize / 2,
                cropRect.bottom,
                cropRect.left + cropRect.width() / 2 - handleSize / 2 + handleSize,
                cropRect.bottom,
                paint
            )
        }

        // Same for the left and right edges, shown only once the height passes
        // handleSizeThreadHold.
        if (cropRect.height() > handleSizeThreadHold) {
            canvas.drawLine(
                cropRect.left,
                cropRect.top + cropRect.height() / 2 - handleSize / 2,
                cropRect.left,
                cropRect.top + cropRect.height() / 2 - handleSize / 2 + handleSize,
                paint
            )
            canvas.drawLine(
                cropRect.right,
                cropRect.top + cropRect.height() / 2 - handleSize / 2,
                cropRect.right,
                cropRect.top + cropRect.height() / 2 - handleSize / 2 + handleSize,
                paint
            )
        }

    }

    /**
     * Returns the live rectangle rather than a copy, so later drags keep changing the object the
     * caller holds.
     */
    fun getCropRect(): RectF {
        Timber.d("getCropRect: $cropRect")
        return cropRect
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture. Only DOWN and MOVE
     * are handled; lastX and lastY are updated after handleMove because it needs the previous
     * position to form the delta.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchSide = getTouchSide(event.x, event.y)
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                handleMove(event.x, event.y)
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }

    /**
     * Hit zones extend snapSize / 2 beyond the drawn outline. Example with cornerSize 36 and
     * snapSize 120: the top-left zone spans from 60 px outside the corner to 96 px inside it, and
     * the top band starts at left + 96, right where the corner zone ends.
     */
    private fun getTouchSide(x: Float, y: Float): TouchSide {
        val left = cropRect.left
        val right = cropRect.right
        val top = cropRect.top
        val bottom = cropRect.bottom

        // hit areas for corners, edges and center, widened by snapSize
        val leftTopRect = RectF(
            left - snapSize / 2,
            top - snapSize / 2,
            left + cornerSize + snapSize / 2,
            top + cornerSize + snapSize / 2
        )
        val rightTopRect = RectF(
            right - cornerSize - snapSize / 2,
            top - snapSize / 2,
            right + snapSize / 2,
            top + cornerSize + snapSize / 2
        )
        val leftBottomRect = RectF(
            left - snapSize / 2,
            bottom - cornerSize - snapSize / 2,
            left + cornerSize + snapSize / 2,
            bottom + snapSize / 2
        )
        val rightBottomRect = RectF(
            right - cornerSize - snapSize / 2,
            bottom - cornerSize - snapSize / 2,
            right + snapSize / 2,
            bottom + snapSize / 2
        )
        val topRect = RectF(
            left + cornerSize + snapSize / 2,
            top - snapSize / 2,
            right - cornerSize - snapSize / 2,
            top + snapSize / 2
        )
        val bottomRect = RectF(
            left + cornerSize + snapSize / 2,
            bottom - snapSize / 2,
            right - cornerSize - snapSize / 2,
            bottom + snapSize / 2
        )
        val leftRect = RectF(
            left - snapSize / 2,
            top + cornerSize + snapSize / 2,
            left + snapSize / 2,
            bottom - cornerSize - snapSize / 2
        )
        val rightRect = RectF(
            right - snapSize / 2,
            top + cornerSize + snapSize / 2,
            right + snapSize / 2,
            bottom - cornerSize - snapSize / 2
        )
        val centerRect = RectF(
            left + cornerSize + snapSize / 2,
            top + cornerSize + snapSize / 2,
            right - cornerSize - snapSize / 2,
            bottom - cornerSize - snapSize / 2
        )
        // Corners are tested first, so where zones overlap a corner wins. When the box is narrower
        // or shorter than 2 * (cornerSize + snapSize / 2), the edge and center zones become
        // inverted, RectF.contains returns false for them, and only the corners can be grabbed.
        return when {
            leftTopRect.contains(x, y) -> TouchSide.LEFT_TOP
            rightTopRect.contains(x, y) -> TouchSide.RIGHT_TOP
            leftBottomRect.contains(x, y) -> TouchSide.LEFT_BOTTOM
            rightBottomRect.contains(x, y) -> TouchSide.RIGHT_BOTTOM
            topRect.contains(x, y) -> TouchSide.TOP
            bottomRect.contains(x, y) -> TouchSide.BOTTOM
            leftRect.contains(x, y) -> TouchSide.LEFT
            rightRect.contains(x, y) -> TouchSide.RIGHT
            centerRect.contains(x, y) -> TouchSide.CENTER
            else -> TouchSide.OUTSIDE
        }

    }


    /**
     * Applies the finger delta to the edges named by touchSide. Each moved edge is clamped first
     * to baseMargin from the screen edge and then to minSize from the opposite edge, so the
     * minimum size wins when both apply. Example: right 200, minSize 144, left dragged to 100 ends
     * at 56.
     */
    private fun handleMove(moveX: Float, moveY: Float) {
        val dx = moveX - lastX
        val dy = moveY - lastY

        when (touchSide) {
            TouchSide.LEFT_TOP -> {
                cropRect.left += dx
                cropRect.top += dy
                if (cropRect.left < baseMargin) {
                    cropRect.left = baseMargin.toFloat()
                }
                if (cropRect.top < baseMargin) {
                    cropRect.top = baseMargin.toFloat()
                }
                if (cropRect.left > cropRect.right - minSize) {
                    cropRect.left = cropRect.right - minSize
                }
                if (cropRect.top > cropRect.bottom - minSize) {
                    cropRect.top = cropRect.bottom - minSize
                }
            }
            TouchSide.RIGHT_TOP -> {
                cropRect.right += dx
                cropRect.top += dy
                // Right and bottom limits come from screenSize, not from the view's own size.
                if (cropRect.right > screenSize.width - baseMargin) {
                    cropRect.right = screenSize.width - baseMargin.toFloat()
                }
                if (cropRect.top < baseMargin) {
                    cropRect.top = baseMargin.toFloat()
                }
                if (cropRect.right < cropRect.left + minSize) {
                    cropRect.right = cropRect.left + minSize
                }
                if (cropRect.top > cropRect.bottom - minSize) {
                    cropRect.top = cropRect.bottom - minSize
                }
            }
            TouchSide.LEFT_BOTTOM -> {
                cropRect.left += dx
                cropRect.bottom += dy
                if (cropRect.left < baseMargin) {
                    cropRect.left = baseMargin.toFloat()
                }
                if (cropRect.bottom > screenSize.height - baseMargin) {
                    cropRect.bottom = screenSize.height - baseMargin.toFloat()
                }
                if (cropRect.left > cropRect.right - minSize) {
                    cropRect.left = cropRect.right - minSize
                }
                if (cropRect.bottom < cropRect.top + minSize) {
                    cropRect.bottom = cropRect.top + minSize
                }
            }
            TouchSide.RIGHT_BOTTOM -> {
                cropRect.right += dx
                cropRect.bottom += dy
                if (cropRect.right > screenSize.width - baseMargin) {
                    cropRect.right = screenSize.width - baseMargin.toFloat()
                }
                if (cropRect.bottom > screenSize.height - baseMargin) {
                    cropRect.bottom = screenSize.height - baseMargin.toFloat()
                }
                if (cropRect.right < cropRect.left + minSize) {
                    cropRect.right = cropRect.left + minSize
                }
                if (cropRect.bottom < cropRect.top + minSize) {
                    cropRect.bottom = cropRect.top + minSize
                }
            }
            TouchSide.LEFT -> {
                cropRect.left += dx
                if (cropRect.left < baseMargin) {
                    cropRect.left = baseMargin.toFloat()
                }
                if (cropRect.left > cropRect.right - minSize) {
                    cropRect.left = cropRect.right - minSize
                }
            }
            TouchSide.RIGHT -> {
                cropRect.right += dx
                if (cropRect.right > screenSize.width - baseMargin) {
                    cropRect.right = screenSize.width - baseMargin.toFloat()
                }
                if (cropRect.right < cropRect.left + minSize) {
                    cropRect.right = cropRect.left + minSize
                }
            }
            TouchSide.TOP -> {
                cropRect.top += dy
                if (cropRect.top < baseMargin) {
                    cropRect.top = baseMargin.toFloat()
                }
                if (cropRect.top > cropRect.bottom - minSize) {
                    cropRect.top = cropRect.bottom - minSize
                }
            }
            TouchSide.BOTTOM -> {
                cropRect.bottom += dy
                if (cropRect.bottom > screenSize.height - baseMargin) {
                    cropRect.bottom = screenSize.height - baseMargin.toFloat()
                }
                if (cropRect.bottom < cropRect.top + minSize) {
                    cropRect.bottom = cropRect.top + minSize
                }
            }
            // Moves the whole box without resizing: each axis is checked on its own, and a move
            // that would cross a margin pins the box to that margin with its width or height
            // unchanged. Example: baseMargin 30, left 40, dx -20 gives leftDy 20, so left becomes
            // 30 and right becomes left + width.
            TouchSide.CENTER -> {
                val leftDy = cropRect.left + dx
                val topDy = cropRect.top + dy
                val rightDy = cropRect.right + dx
                val bottomDy = cropRect.bottom + dy
                val width = cropRect.width()
                val height = cropRect.height()

                // check x
                if (leftDy < baseMargin) {
                    cropRect.left = baseMargin.toFloat()
                    cropRect.right = cropRect.left + width
                } else if (rightDy > screenSize.width - baseMargin) {
                    cropRect.right = screenSize.width - baseMargin.toFloat()
                    cropRect.left = cropRect.right - width
                } else {
                    cropRect.left = leftDy
                    cropRect.right = rightDy
                }

                // check y
                if (topDy < baseMargin) {
                    cropRect.top = baseMargin.toFloat()
                    cropRect.bottom = cropRect.top + height
                } else if (bottomDy > screenSize.height - baseMargin) {
                    cropRect.bottom = screenSize.height - baseMargin.toFloat()
                    cropRect.top = cropRect.bottom - height
                } else {
                    cropRect.top = topDy
                    cropRect.bottom = bottomDy
                }
            }
            else -> {}
        }
        // Redraws after every MOVE, including OUTSIDE touches that left cropRect unchanged.
        invalidate()
    }

    /**
     * OUTSIDE marks a press that hit no zone; dragging from it does nothing until the next
     * ACTION_DOWN.
     */
    private enum class TouchSide {
        LEFT, RIGHT, TOP, BOTTOM, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, CENTER, OUTSIDE
    }

    /**
     * Screen dimensions captured by init from getCurrentScreenSize; used as the dim layer's size
     * and as the far limits for drags.
     */
    data class ScreenSize(
        val width: Int, val height: Int
    )
}
