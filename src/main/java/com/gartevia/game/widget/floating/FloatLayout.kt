/*
 * Shows the view as its own overlay window through WindowManager and lets the user drag it. show
 * adds the view with the layoutParams built in init, the first onLayout sets the starting x and
 * makes it visible, and dismiss removes it. Touches move the window by rewriting layoutParams.x
 * and y, and on release onActionUp may snap it to an edge by animating x in sideAnim. Margins and
 * gravity set through the chaining setters shape the starting x only if they are set before that
 * first layout.
 */
package com.gartevia.game.widget.floating

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import com.gartevia.game.core.config.LocalConfig

open class FloatLayout : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var lastX = 0f
    private var lastY = 0f
    private var draging = false
    private var paramX = 0f
    private var paramY = 0f

    /**
     * Returns the real display's x size when isPortrait() is true and its y size otherwise. The
     * result bounds the snap targets, the CENTER and RIGHT start positions and the drag clamp.
     */
    private fun getScreenWidth(): Int {
        val size = Point()
        display.getRealSize(size)
        return if (isPortrait()) size.x else size.y
    }

    private fun onActionUp(currentX: Int) {
        val width = getScreenWidth()
        // For example, with a width of 1080 and a 120 px view under AUTO_HORIZONTAL, a currentX of
        // 400 (at most 540) animates to marginLeft and calls onDrop(true). A currentX of 700
        // animates to 1080 - marginRight - 120 and calls onDrop(false). Patterns not listed leave
        // x where the drag ended.
        when (sidePattern) {
            FloatSidePattern.AUTO_HORIZONTAL -> {
                if (currentX <= width / 2) {
                    sideAnim(currentX, marginLeft)
                    onDrop(true)
                } else {
                    sideAnim(currentX, width - marginRight - this.width)
                    onDrop(false)
                }
            }
            FloatSidePattern.AUTO_LEFT -> {
                sideAnim(currentX, marginLeft)
            }
            FloatSidePattern.AUTO_RIGHT -> {
                sideAnim(currentX, width - marginRight - this.width)
            }
            else -> {}
        }
    }

    private var marginLeft: Int = 0
    private var marginRight: Int = 0
    private var gravity: FloatGravity = FloatGravity.LEFT

    open fun onDrop(left: Boolean) {
    }

    /**
     * show, onLayout, dragging, snapping and updatePortrait all share this one params object, and
     * each change reaches the window only through addView or updateViewLayout.
     */
    private val layoutParams: WindowManager.LayoutParams
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val localConfig = LocalConfig(context)
    private var created = false
    protected open fun windowGravity() = Gravity.START

    private fun sideAnim(currentX: Int, to: Int) {
        ValueAnimator.ofInt(currentX, to).apply {
            addUpdateListener {
                try {
                    layoutParams.x = it.animatedValue as Int
                    // The window update is posted and skipped once showing is false, so animation
                    // frames that land after dismiss do not update a removed view.
                    post {
                        if (isShowing()) {
                            windowManager.updateViewLayout(this@FloatLayout, layoutParams)
                        }
                    }
                } catch (e: Exception) {
                    cancel()
                }
            }
        }.start()
    }

    fun setMargin(marginLeft: Int = 0, marginRight: Int = 0): FloatLayout {
        this.marginLeft = marginLeft
        this.marginRight = marginRight
        return this
    }

    private var sidePattern: FloatSidePattern = FloatSidePattern.DEFAULT

    open fun setGravity(gravity: FloatGravity): FloatLayout {
        this.gravity = gravity
        return this
    }

    fun setSidePattern(sidePattern: FloatSidePattern): FloatLayout {
        this.sidePattern = sidePattern
        return this
    }

    fun setDragEnable(dragEnable: Boolean): FloatLayout {
        this.dragEnable = dragEnable
        return this
    }

    init {
        layoutParams = WindowManager.LayoutParams()
        layoutParams.apply {
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
            // windowGravity() is overridable and is read here during construction, so an override
            // must not rely on subclass fields.
            gravity = windowGravity()
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    private var showing = false
    private var isPortrait = true
    private var dragEnable = true

    protected open fun isPortrait() = isPortrait
    protected open fun setPortrait(portrait: Boolean) {
        isPortrait = portrait
    }

    fun isShowing() = showing

    /**
     * The new orientation is stored first because isPortrait() chooses both formulas below.
     */
    fun updatePortrait(portrait: Boolean) {
        setPortrait(portrait)
        val screenInfo = localConfig.screenInfo
        val localPosition = IntArray(2).also { this.getLocationOnScreen(it) }
        val shownY = layoutParams.y
        val shownX = layoutParams.x
        // Rescale y to the new orientation and snap x to the matching edge
        val y = (if (isPortrait()) {
            (screenInfo.height * shownY).toDouble() / screenInfo.width
        } else {
            (screenInfo.width * shownY).toDouble() / screenInfo.height
        }).toInt()
        // For example, with screenInfo at 1080×2340 and the view now in portrait, a shownY of 500
        // becomes 2340*500/1080 = 1083. Any nonzero x becomes 1080, while an x of 0 stays 0.
        val x = when {
            shownX == 0 -> {
                0
            }
            isPortrait() -> {
                screenInfo.width
            }
            else -> {
                screenInfo.height
            }
        }

        layoutParams.x = x
        layoutParams.y = y
        windowManager.updateViewLayout(this, layoutParams)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs once, after show has added the view as invisible, when the view's width is
        // known so CENTER and RIGHT can subtract it. For example, a 1080 screen and a 120 px view
        // give a CENTER x of 480. Any window gravity other than START starts at x 0.
        if (!created) {
            layoutParams.x = if (windowGravity() == Gravity.START) {
                when (gravity) {
                    FloatGravity.LEFT -> marginLeft
                    FloatGravity.CENTER -> getScreenWidth() / 2 - width / 2
                    FloatGravity.RIGHT -> getScreenWidth() - marginRight - width
                }
            } else {
                0
            }

            windowManager.updateViewLayout(this, layoutParams)
            visibility = VISIBLE
            created = true
        }

    }

    fun hide() {
        visibility = GONE
    }


    fun show() {
        // The first call adds the view as INVISIBLE so it is not seen before onLayout positions
        // it.
        if (!this.showing) {
            this.showing = true
            visibility = INVISIBLE
            windowManager.addView(this, layoutParams)
        } else if (visibility == GONE) {
            visibility = VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun dismiss() {
        if (!showing) return
        post {
            windowManager.removeView(this)
            showing = false
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || !dragEnable) return super.dispatchTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.rawX
                lastY = ev.rawY
                paramX = layoutParams.x.toFloat()
                paramY = layoutParams.y.toFloat()
            }

            MotionEvent.ACTION_MOVE -> {
                // The raw x is clamped to between marginLeft and the screen width minus
                // marginRight before the offset is taken.
                val dx = (if (ev.rawX < marginLeft) {
                    marginLeft.toFloat()
                } else if (ev.rawX > getScreenWidth() - marginRight) {
                    (getScreenWidth() - marginRight).toFloat()
                } else {
                    ev.rawX
                }) - lastX
                val dy = ev.rawY - lastY
                // x and y are written to the params even for small moves, but they reach the
                // window only once dragging has started.
                layoutParams.x = (paramX + dx).toInt()
                layoutParams.y = (paramY + dy).toInt()

                // Small moves are treated as taps until dragging has started
                if (!draging && dx * dx + dy * dy < 1000) {
                    // Moves closer than about 31.6 px to the press point count as taps. For
                    // example, dx 30 and dy 0 give 900, which is below 1000, so the event is
                    // dispatched normally and the window does not move.
                    return super.dispatchTouchEvent(ev)
                }
                // Once set, draging stays true until up or cancel, so later small moves still move
                // the window.
                draging = true
                windowManager.updateViewLayout(this, layoutParams)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                draging = false
                onActionUp(layoutParams.x)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While dragging, the layout intercepts the gesture, so its children stop receiving it.
        return if (!dragEnable) super.onInterceptTouchEvent(ev) else draging || super.onInterceptTouchEvent(
            ev
        )
    }

}
