/*
 * A floating overlay view that puts itself in its own WindowManager window. It can be dragged,
 * snapped to a screen edge and moved again when the screen size changes. The constructor builds
 * one WindowManager.LayoutParams from overridable hooks. show() adds the view invisibly, the first
 * onLayout applies the initial position and size and then reveals it, and dismiss() removes it on
 * a later message. dispatchTouchEvent records the down point, moves the window on each move and,
 * on release, hands off to onActionUp, which reports a drop or animates to an edge according to
 * the side pattern. The flags showing, created, dragging, dragged and detached decide which steps
 * run, and subclasses hook in through the open on* methods.
 */
package com.gartevia.game.widget.floating

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.ext.getCurrentScreenSize
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.ext.getNavigationBarHeight
import timber.log.Timber

/**
 * Registers itself as a global layout listener while attached, so screen size and navigation bar
 * height changes reach onGlobalLayout.
 */
open class FloatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    open val localConfig = LocalConfig(context)

    open val billingConfig = BillingConfig(context)

    val windowManager: WindowManager

    /**
     * The single params object shared by show, onLayout, touch handling and the snap animation;
     * changes to x, y, gravity or size only appear at the next updateViewLayout.
     */
    val windowLayoutParams: WindowManager.LayoutParams

    /**
     * Reads the live gravity, which a horizontal snap can flip between LEFT and RIGHT.
     */
    val gravity: Int
        get() = windowLayoutParams.gravity

    /**
     * Set in show() before addView and cleared only by the posted removal in dismiss().
     */
    var showing = false

    /**
     * updatePosition and the snap animation stop while this is true.
     */
    var detached = false
        private set

    /**
     * Set when the posted removal runs and never reset here, so it stays true after a later
     * show().
     */
    var dismissed = false

    /**
     * True from the first move past the jitter threshold until UP or CANCEL; while true,
     * onInterceptTouchEvent takes the touch from child views.
     */
    var dragging = false
        private set

    //region 拖拽相关属性
    private var dragged = false

    private var draggable = false

    /**
     * Raw pointer position at DOWN. paramX and paramY hold the window offset at that same moment,
     * so each MOVE sets the offset to the start value plus the total movement rather than adding
     * up per-event deltas.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var paramX = 0f
    private var paramY = 0f

    //默认创建时view的位置，Float.MIN_VALUE不指定
    private var initX = Float.MIN_VALUE
    private var initY = Float.MIN_VALUE

    //默认创建时view的宽高
    private var defaultWidth = -1
    /**
     * -1 keeps the size chosen in init; any other value replaces it in the first onLayout.
     */
    private var defaultHeight = -1

    //拖拽的方向
    private var dragHorizontal = true
    private var dragVertical = true

    /**
     * Margin kept from the screen edges: it clamps pointer x, limits vertical dragging and sets
     * the snap targets.
     */
    open var borderSize: Int = 0

    private var sidePattern: FloatSidePattern = FloatSidePattern.DEFAULT

    /**
     * Last known size, compared in onGlobalLayout to detect a change.
     */
    private var screenSize = context.getCurrentScreenSize()

    protected var lastNavHeight = context.getNavigationBarHeight()

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        windowLayoutParams = WindowManager.LayoutParams().apply {
            // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
            // use TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            format = PixelFormat.TRANSLUCENT
            // flags(), fullscreen(), the per-axis hooks and defaultAlpha() are called from the
            // constructor, before a subclass's own properties are initialized, so overrides should
            // not read subclass fields.
            flags = flags()

            // fullscreen() takes precedence over widthFullScreen() and heightFullScreen().
            if (fullscreen()) {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            } else {
                width = if (widthFullScreen()) {
                    WindowManager.LayoutParams.MATCH_PARENT
                } else {
                    WindowManager.LayoutParams.WRAP_CONTENT
                }

                height = if (heightFullScreen()) {
                    WindowManager.LayoutParams.MATCH_PARENT
                } else {
                    WindowManager.LayoutParams.WRAP_CONTENT
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }

            alpha = defaultAlpha()
        }
    }

    fun setDragHorizontal(dragHorizontal: Boolean): FloatingView {
        this.dragHorizontal = dragHorizontal
        return this
    }

    fun setDragVertical(dragVertical: Boolean): FloatingView {
        this.dragVertical = dragVertical
        return this
    }

    /**
     * Scales y by current height over current width. For example, y 200 on a 1080×2340 screen
     * gives 2340*200/1080 = 433.
     */
    private fun updatePosition() {
        if (detached) {
            return
        }

        //去更新子类逻辑
        onUpdatePosition()
        val screenWidth = getCurrentScreenWidth()
        windowLayoutParams.y = ((getCurrentScreenHeight() * windowLayoutParams.y).toDouble() / screenWidth).toInt()
        windowManager.updateViewLayout(this, windowLayoutParams)
    }

    fun setDraggable(dragEnable: Boolean): FloatingView {
        this.draggable = dragEnable
        return this
    }

    fun setSidePattern(sidePattern: FloatSidePattern): FloatingView {
        this.sidePattern = sidePattern
        return this
    }

    fun setBorderSizeChained(border: Int): FloatingView {
        borderSize = border
        return this
    }

    fun setInitY(initY: Float): FloatingView {
        this.initY = initY
        return this
    }

    fun setInitX(initX: Float): FloatingView {
        this.initX = initX
        return this
    }

    fun setDefaultWidth(defaultWidth: Int): FloatingView {
        this.defaultWidth = defaultWidth
        return this
    }

    fun setDefaultHeight(defaultHeight: Int): FloatingView {
        this.defaultHeight = defaultHeight
        return this
    }

    /**
     * Gravity is compared exactly in onLayout, touch handling and snapping, so only plain LEFT or
     * RIGHT gets edge-relative handling; a combined value such as LEFT or TOP falls to the default
     * branches.
     */
    fun setWindowGravity(gravity: Int): FloatingView {
        windowLayoutParams.gravity = gravity
        return this
    }

    /**
     * A repeat call only reveals a hidden view. The first call adds the view invisibly so onLayout
     * can position it before it appears.
     */
    open fun show() {
        if (showing) {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
            }
            return
        }

        showing = true
        visibility = View.INVISIBLE
        windowManager.addView(this, windowLayoutParams)
    }

    /**
     * Makes onLayout apply the initial placement once per show; dismiss resets it.
     */
    private var created = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (created) {
            return
        }

        // initX wins when set. Otherwise LEFT gets x = borderSize, RIGHT gets -borderSize and any
        // other gravity gets 0.
        if (initX != Float.MIN_VALUE) {
            windowLayoutParams.x = initX.toInt()
        } else {
            windowLayoutParams.x = when (windowLayoutParams.gravity) {
                Gravity.LEFT -> {
                    borderSize
                }
                Gravity.RIGHT -> {
                    -borderSize
                }
                else -> {
                    0
                }
            }
        }

        if (initY != Float.MIN_VALUE) {
            // initY is a screen coordinate, converted to an offset from the vertical centre: 1500
            // on a 2340-high screen gives y = 330. When unset, y keeps its current value.
            windowLayoutParams.y = initY.toInt() - getCurrentScreenHeight() / 2
        }

        Timber.d("initY: $initY, layoutParams.y: ${windowLayoutParams.y}")

        if (defaultWidth != -1) {
            windowLayoutParams.width = defaultWidth
        }

        if (defaultHeight != -1) {
            windowLayoutParams.height = defaultHeight
        }

        // The window is moved and resized before the view becomes visible, so the first frame
        // already shows the final place.
        windowManager.updateViewLayout(this, windowLayoutParams)
        visibility = View.VISIBLE

        created = true
    }

    open fun hide() {
        visibility = View.GONE
    }

    open fun dismiss() {
        if (!showing) {
            return
        }

        // Removal runs on a later message, so showing stays true until then; a second dismiss
        // before it finds the view already removed. onDismiss runs before the view leaves the
        // window, and a later show() positions it again as at first.
        post {
            if (!showing) return@post
            onDismiss()
            windowManager.removeView(this)
            showing = false
            dismissed = true
            created = false
        }
    }

    /**
     * Intercepting while dragging sends CANCEL to the child that held the touch.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (draggable) {
            dragging || super.onInterceptTouchEvent(event)
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    /**
     * Every path ends in super.dispatchTouchEvent, so children still receive events unless
     * intercepted.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == null || !draggable) {
            return super.dispatchTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val dragX: Float
                val dragY: Float
                val isClick: Boolean
                when (windowLayoutParams.gravity) {
                    Gravity.LEFT -> {
                        val tempX: Float = when {
                            // Clamps the pointer x to the range borderSize to screen width minus
                            // borderSize.
                            event.rawX < borderSize -> borderSize.toFloat()
                            event.rawX > getCurrentScreenWidth() - borderSize -> {
                                (getCurrentScreenWidth() - borderSize).toFloat()
                            }
                            else -> event.rawX
                        }
                        dragX = tempX - lastX
                        dragY = event.rawY - lastY
                        // Counts as a click when the squared movement is under 1000. For example,
                        // a move of (20, 20) gives 800, which is a click.
                        isClick = (dragX * dragX + dragY * dragY) < 1000
                    }

                    else -> {
                        val tempX: Float = when {
                            event.rawX < borderSize -> borderSize.toFloat()
                            event.rawX > getCurrentScreenWidth() - borderSize -> {
                                (getCurrentScreenWidth() - borderSize).toFloat()
                            }
                            else -> event.rawX
                        }
                        // Flipping the sign does not change the squared distance, so the click
                        // test matches the LEFT branch.
                        dragX = -tempX + lastX
                        dragY = event.rawY - lastY
                        isClick = dragX * dragX + dragY * dragY < 1000
                    }
                }

                // Passes the window offset, not the pointer position; isClick becomes
                // filterCurrentDrag downstream.
                onActionUp(isClick, windowLayoutParams.x, windowLayoutParams.y)
            }

            MotionEvent.ACTION_DOWN -> {
                dragged = false
                lastX = event.rawX
                lastY = event.rawY
                paramX = windowLayoutParams.x.toFloat()
                paramY = windowLayoutParams.y.toFloat()
            }

            MotionEvent.ACTION_MOVE -> {
                // Only LEFT and RIGHT gravity move the window. Any other gravity still reaches the
                // drag bookkeeping below once the move is more than a jitter.
                when (windowLayoutParams.gravity) {
                    Gravity.LEFT -> {
                        val tempX: Float = when {
                            event.rawX < borderSize -> borderSize.toFloat()
                            event.rawX > getCurrentScreenWidth() - borderSize -> {
                                (getCurrentScreenWidth() - borderSize).toFloat()
                            }
                            else -> event.rawX
                        }
                        val dragX = tempX - lastX
                        val dragY = event.rawY - lastY
                        val maxHeight = getCurrentScreenHeight()
                        // y is measured from the vertical centre, and these limits keep half the
                        // view height plus borderSize on screen. With height 2340, borderSize 20
                        // and a view 200 high, y is held between -1050 and 1050.
                        val bottomBoundary = -maxHeight / 2 + borderSize + this.height / 2
                        val topBoundary = maxHeight / 2 - borderSize - this.height / 2
                        if (dragHorizontal) {
                            windowLayoutParams.x = (paramX + dragX).toInt()
                        }
                        if (dragVertical) {
                            windowLayoutParams.y =
                                (paramY + dragY).toInt().coerceAtLeast(bottomBoundary)
                                    .coerceAtMost(topBoundary)
                        }

                        //移动距离过小时不视为拖拽
                        if (!dragging && (dragX * dragX + dragY * dragY) < 1000) {
                            // Returning here skips updateViewLayout, but the new x and y are
                            // already in the params and will appear at the next update.
                            return super.dispatchTouchEvent(event)
                        }
                    }

                    Gravity.RIGHT -> {
                        val tempX: Float = when {
                            event.rawX < borderSize -> borderSize.toFloat()
                            event.rawX > getCurrentScreenWidth() - borderSize -> {
                                (getCurrentScreenWidth() - borderSize).toFloat()
                            }
                            else -> event.rawX
                        }
                        // Under RIGHT gravity x counts from the right edge, so moving the pointer
                        // right lowers x.
                        val dragX = -tempX + lastX
                        val dragY = event.rawY - lastY
                        val maxHeight = getCurrentScreenHeight()
                        // The same bounds as for left gravity.
                        val bottomBoundary = -maxHeight / 2 + borderSize + this.height / 2
                        val topBoundary = maxHeight / 2 - borderSize - this.height / 2
                        if (dragHorizontal) {
                            windowLayoutParams.x = (paramX + dragX).toInt()
                        }
                        if (dragVertical) {
                            windowLayoutParams.y =
                                (paramY + dragY).toInt().coerceAtLeast(bottomBoundary)
                                    .coerceAtMost(topBoundary)
                        }

                        //移动距离过小时不视为拖拽
                        if (!dragging && (dragX * dragX + dragY * dragY) < 1000) {
                            return super.dispatchTouchEvent(event)
                        }
                    }

                    else -> {
                        val dragX = event.rawX - lastX
                        val dragY = event.rawY - lastY
                        if (!dragging && (dragX * dragX + dragY * dragY) < 1000) {
                            return super.dispatchTouchEvent(event)
                        }
                    }
                }

                // Once set, dragging stays true until release, so later small moves are applied
                // too.
                dragging = true
                windowManager.updateViewLayout(this, windowLayoutParams)
                dragged = true
                // Runs on every applied move, after the window has been updated.
                onDrag()
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Reads the size from the context on each call rather than using the cached screenSize.
     */
    open fun getCurrentScreenWidth(): Int {
        return context.getCurrentScreenSize().x
    }

    open fun getCurrentScreenHeight(): Int {
        return context.getCurrentScreenSize().y
    }

    /**
     * filterCurrentDrag is the click test result. DEFAULT only reports a drop when a drag
     * happened. AUTO_HORIZONTAL compares x to half the width: on a 1080-wide screen, x ≤ 540 snaps
     * to borderSize, anything larger snaps the other way. Any other pattern does nothing.
     */
    private fun onActionUp(filterCurrentDrag: Boolean, x: Int, y: Int) {
        val maxWidth = getCurrentScreenWidth()
        when (sidePattern) {
            FloatSidePattern.DEFAULT -> {
                if (dragged) {
                    onDrop(filterCurrentDrag, x, y)
                }
            }

            FloatSidePattern.AUTO_HORIZONTAL -> {
                //X坐标在屏幕左半，位移到左边，否则右边
                if (x <= maxWidth / 2) {
                    sideAnim(filterCurrentDrag, x, borderSize)
                } else {
                    val gravityCallback = if (windowLayoutParams.gravity == Gravity.LEFT) {
                        Gravity.RIGHT
                    } else {
                        Gravity.LEFT
                    }
                    // A view 150 wide with borderSize 20 on a 1080-wide screen animates to x = 910
                    // in the current gravity's frame. When the animation finishes, gravity flips
                    // and x becomes borderSize.
                    sideAnim(filterCurrentDrag, x, maxWidth - borderSize - width, gravityCallback)
                }
            }

            FloatSidePattern.AUTO_LEFT -> {
                sideAnim(filterCurrentDrag, x, borderSize)
            }

            FloatSidePattern.AUTO_RIGHT -> {
                sideAnim(filterCurrentDrag, x, maxWidth - borderSize - width)
            }

            else -> {
                //ignore
            }
        }
    }

    /**
     * onDrop fires before the animation starts, with the pre-animation offset. Each frame writes x
     * and posts updateViewLayout, which runs only if the view is still showing.
     */
    private fun sideAnim(
        filterCurrentDrag: Boolean,
        start: Int,
        end: Int,
        gravityCallback: Int? = null
    ) {
        if (dragged) {
            onDrop(filterCurrentDrag, windowLayoutParams.x, windowLayoutParams.y)
        }
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener {
            //动画更新时window可能已经detach
            if (detached) {
                animator.cancel()
                return@addUpdateListener
            }

            try {
                windowLayoutParams.x = it.animatedValue as Int
                post {
                    if (showing) {
                        windowManager.updateViewLayout(this, windowLayoutParams)
                    }
                }
            } catch (e: Exception) {
                // Any exception while applying a frame ends the animation.
                animator.cancel()
            }

            // animatedFraction reaches 1 only on the final frame, so the gravity flip happens
            // once, with a direct update.
            if (it.animatedFraction == 1f && gravityCallback != null) {
                windowLayoutParams.gravity = gravityCallback
                windowLayoutParams.x = borderSize
                windowManager.updateViewLayout(this, windowLayoutParams)
            }
        }
        animator.start()
    }

    protected open fun flags(): Int {
        // The window never takes focus, so key input goes to the window behind it, and it may
        // extend past the screen bounds.
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    }

    protected open fun defaultAlpha(): Float {
        return 1.0f
    }

    protected open fun fullscreen(): Boolean {
        return false
    }

    protected open fun widthFullScreen(): Boolean {
        return false
    }

    protected open fun heightFullScreen(): Boolean {
        return false
    }

    /**
     * The listener is added on attach and removed on detach, so onGlobalLayout only runs while the
     * view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    open fun onDismiss() {

    }

    open fun onUpdatePosition() {

    }

    open fun onDrag() {

    }

    open fun onDrop(filterCurrentDrag: Boolean, x: Int, y: Int) {

    }

    /**
     * Only draggable views are repositioned when the screen size changes.
     */
    open fun onScreenSizeChanged() {
        if (draggable) {
            updatePosition()
        }
    }

    /**
     * Runs on every layout pass and compares the stored size and navigation bar height, so the
     * change hooks fire only when a value actually differs.
     */
    override fun onGlobalLayout() {
        Timber.d("onGlobalLayout")
        val current = context.getCurrentScreenSize()
        if (screenSize.x != current.x || screenSize.y != current.y) {
            screenSize = current
            onScreenSizeChanged()
        }

        if (lastNavHeight != context.getNavigationBarHeight()) {
            lastNavHeight = context.getNavigationBarHeight()
            onNavHeightChanged()
        }
    }

    open fun onNavHeightChanged() {

    }
}
