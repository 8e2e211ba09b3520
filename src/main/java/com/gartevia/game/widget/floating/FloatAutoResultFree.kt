/*
 * Shows translated text blocks in a floating panel beside a selected screen rectangle, above it
 * when optionBarAtTop is true and below it otherwise, and lets the user drag the panel. show()
 * must run first. It stores the selection, shifts it down by half the navigation bar height, and
 * derives adjustRectF, the same rectangle measured from the vertical screen middle, which is the
 * frame later window y updates use. On drop the panel snaps above or below the selection and its
 * height is recomputed; a navigation bar change moves it from the stored selection, and a screen
 * size change dismisses it.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.R
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.databinding.FloatAutoResultFreeBinding
import com.gartevia.game.ext.getNavigationBarHeight
import kotlin.math.max
import kotlin.math.min

class FloatAutoResultFree : FloatingView {
    /**
     * Zero pixels, so every term that adds or subtracts it leaves the value unchanged.
     */
    private val optionBarHeight = 0.toPx(context)
    /**
     * Gap between the selection and the panel; the room on each side is counted with two margins
     * taken off.
     */
    private val margin = 12.toPx(context)
    /**
     * The panel aims for half the selection height but never less than minHeight, though the room
     * on the chosen side can cap it lower.
     */
    private val heightRatio = .5f
    private val minHeight = 64.toPx(context)
    /**
     * Assigned in initWith during construction, before any other member reads it.
     */
    private lateinit var binding: FloatAutoResultFreeBinding

    constructor(context: Context) : super(context) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initWith(context)
    }

    /**
     * The selection shifted down by half the navigation bar height, in screen coordinates; all
     * three rectangles are set in show() and reading them earlier throws.
     */
    private lateinit var originalRectF: RectF
    /**
     * originalRectF moved up by half the screen height, the same frame as the windowLayoutParams.y
     * values written by updateFinalPosition.
     */
    private lateinit var adjustRectF: RectF
    private lateinit var previousRectF: RectF
    /**
     * Chosen in show(); it decides which height and position formulas every later placement uses.
     */
    private var optionBarAtTop = true
    /**
     * Starts true, so the first tap on btnStart pauses.
     */
    private var isStart = true

    private fun initWith(context: Context) {
        FloatAutoResultFreeBinding.inflate(LayoutInflater.from(context), this, true).apply {
            binding = this
            btnClose.setOnClickListener { listener?.onClose() }
            // Reports the rectangle passed to show(), without the navigation bar shift; tapping
            // before show() throws because previousRectF is lateinit.
            btnReset.setOnClickListener { listener?.onReset(previousRectF) }
            // The icon shows what the next tap will do: play while paused, pause while running.
            btnStart.setOnClickListener {
                if (isStart) {
                    btnStart.setImageResource(R.drawable.ic_auto_play)
                    listener?.onPause()
                    isStart = false
                } else {
                    listener?.onStart()
                    btnStart.setImageResource(R.drawable.ic_auto_pause)
                    isStart = true
                }
            }
        }
    }

    fun clearContent() {
        binding.content.text = ""
    }

    private fun getFinalContent(textBlockList: List<AITextBlock>): String {
        // Taken top to bottom, a block less than 8dp below the first block of the current row
        // joins that row; rows are ordered top to bottom, each row left to right.
        val rows = mutableListOf<MutableList<AITextBlock>>()
        // Example with 8dp as 16 px: tops 100, 110 and 120 give rows [100, 110] and [120], because
        // 120 is measured against 100, the row's first block, and not against 110.
        textBlockList.sortedBy { it.rect.top }.forEach { block ->
            if (rows.isNotEmpty() && block.rect.top - rows.last().first().rect.top < 8.toPx(context)) rows.last().add(block)
            else rows.add(mutableListOf(block))
        }
        // Four spaces join blocks on one row, and a newline starts the next row. An empty list
        // yields an empty string. A blank translation falls back to the recognised source text.
        return rows.joinToString("\n") { row ->
            row.sortedBy { it.rect.left }.joinToString("    ") { it.translateText.ifBlank { it.text } }
        }
    }

    fun updateContent(textBlockList: List<AITextBlock>) {
        val finalContent = getFinalContent(textBlockList)
        binding.content.text = finalContent
        // Set after the text so it shrinks from 16 sp down to 6 sp in 1 sp steps to fit the
        // container height chosen by show() or resizeAfterDrop().
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.content,
            6,
            16,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    var listener: FloatAutoResultFreeListener? = null

    fun show(optionBarAtTop: Boolean, setRectF: RectF) {
        previousRectF = setRectF
        originalRectF = RectF(
            setRectF.left,
            setRectF.top + context.getNavigationBarHeight() / 2,
            setRectF.right,
            setRectF.bottom + context.getNavigationBarHeight() / 2,
        )
        // Example with minHeight 128 px and margin 24 px: a shifted selection spanning 800 to 1000
        // gives max(100, 128) = 128, the room above is 800 - 48 = 752, so finalHeight is 128 and y
        // = 800 - 64 - 24 = 712, the panel centre.
        val destMinHeight = max(originalRectF.height() * heightRatio, minHeight)
        var finalHeight = destMinHeight
        adjustRectF = RectF().apply {
            set(
                originalRectF.left,
                originalRectF.top - getCurrentScreenHeight() / 2,
                originalRectF.right,
                originalRectF.bottom - getCurrentScreenHeight() / 2
            )
        }
        val y: Float
        this.optionBarAtTop = optionBarAtTop
        // The panel starts at the selection's left edge and takes its width.
        setInitX(originalRectF.left)
        if (optionBarAtTop) {
            finalHeight = min(destMinHeight, originalRectF.top.toInt() - optionBarHeight - margin * 2)
            y = originalRectF.top - finalHeight / 2 - margin - optionBarHeight
            setInitY(y)
        } else {
            // Below the selection the height is capped by the room down to the screen bottom, and
            // y puts the panel centre one margin plus half its height under the selection.
            finalHeight =
                min(destMinHeight, getCurrentScreenHeight() - originalRectF.bottom - optionBarHeight - margin * 2)
            y = originalRectF.bottom + margin + finalHeight / 2 + optionBarHeight
            setInitY(y)
        }
        setDefaultWidth(originalRectF.width().toInt())
        binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = originalRectF.width().toInt()
            height = finalHeight.toInt()
        }
        show()
    }

    override fun onDrag() {
        super.onDrag()
        listener?.onDrag()
    }


    /**
     * x and filterCurrentDrag are ignored; only the vertical position snaps, and the listener is
     * told after the snap.
     */
    override fun onDrop(filterCurrentDrag: Boolean, x: Int, y: Int) {
        resetPositionOnDrop(y)
        listener?.onDrop()
    }

    // 松手后根据悬浮窗位置，吸附到选区上方(index)或下方(score)，并重新调整高度
    private fun resetPositionOnDrop(y: Int) {
        // The drop y is compared with adjustRectF, so it is read in the frame measured from the
        // screen middle; adding height / 2 gives the panel's bottom edge for the index test, and
        // subtracting it gives the top edge for the score test.
        if (this.optionBarAtTop) {
            val indexPageHeight = originalRectF.top - optionBarHeight - margin * 2
            val scorePageHeight =
                getCurrentScreenHeight() - originalRectF.bottom - optionBarHeight - margin * 2
            // 判断目标位置是在 index 页还是 score 页
            val isIndexRegion =
                (y + height / 2 > adjustRectF.top - optionBarHeight)
                        && (y + height / 2 < adjustRectF.bottom)
            val isScoreRegion =
                (y - height / 2 < adjustRectF.bottom)
                        && (y - height / 2 > adjustRectF.top)
            // If both flags hold, index wins because it is checked first; if neither holds, the
            // panel stays where it was dropped and keeps its height.
            val shouldScrollToIndexRegion =
                (isIndexRegion && indexPageHeight > minHeight) /*目标位置就在 index 页面*/
                        ||
                        (isScoreRegion && scorePageHeight < minHeight && indexPageHeight > scorePageHeight) /*目标位置在 score页面，但是 score 页高度不足，index页高度较高*/
            val shouldScrollToScoreRegion =
                (isScoreRegion && scorePageHeight > minHeight) /*目标位置就在 score 页面*/
                        ||
                        (isIndexRegion && indexPageHeight < minHeight && indexPageHeight < scorePageHeight) /*目标位置在 index页面，但是 index 页高度不足，score页高度较高*/
            if (shouldScrollToIndexRegion) {
                // Example: with the selection spanning -100 to 100, panel height 128 and drop y
                // -50, the bottom edge 14 lies inside and the top edge -114 does not, so only
                // isIndexRegion holds and the panel centre goes to -100 - margin - 64.
                val realIndexHeight = resizeAfterDrop(/*target index page*/true)
                updateFinalPosition((adjustRectF.top - margin - optionBarHeight - realIndexHeight / 2).toInt())
            } else if (shouldScrollToScoreRegion) {
                val highScoreHeight = resizeAfterDrop(false)
                updateFinalPosition((adjustRectF.bottom + margin + highScoreHeight / 2).toInt())
            }
        } else {
            // Here a direct snap needs 1.5 × minHeight of room, and the bar height is counted on
            // the side below.
            val indexPageHeight = originalRectF.top - margin * 2
            val scorePageHeight =
                getCurrentScreenHeight() - originalRectF.bottom - optionBarHeight - margin * 2
            // 判断目标位置是在 index 页还是 score 页
            val isIndexRegion =
                (y + height / 2 > adjustRectF.top) && (y + height / 2 < adjustRectF.bottom)
            val isScoreRegion =
                (y - height / 2 < adjustRectF.bottom + optionBarHeight)
                        && (y - height / 2 > adjustRectF.top)
            val shouldScrollToIndexRegion =
                (isIndexRegion && indexPageHeight > minHeight * 1.5f) /*目标位置就在 index 页面*/
                        ||
                        (isScoreRegion && scorePageHeight < minHeight && indexPageHeight > scorePageHeight) /*目标位置在 score页面，但是 score 页高度不足，index页高度较高*/
            val shouldScrollToScoreRegion =
                (isScoreRegion && scorePageHeight > minHeight * 1.5f) /*目标位置就在 score 页面*/
                        ||
                        (isIndexRegion && indexPageHeight < minHeight && indexPageHeight < scorePageHeight) /*目标位置在 index页面，但是 index 页高度不足，score页高度较高*/
            if (shouldScrollToIndexRegion) {
                val realIndexHeight = resizeAfterDrop(/*target index page*/true)
                updateFinalPosition((adjustRectF.top - margin - realIndexHeight / 2).toInt())
            } else if (shouldScrollToScoreRegion) {
                val highScoreHeight = resizeAfterDrop(false)
                updateFinalPosition((adjustRectF.bottom + margin + highScoreHeight / 2 + optionBarHeight).toInt())
            }
        }
    }

    /**
     * Writes the y straight into the window params and has the WindowManager apply it; x is left
     * unchanged.
     */
    private fun updateFinalPosition(end: Int) {
        windowLayoutParams.y = end
        windowManager.updateViewLayout(this, windowLayoutParams)
    }

    /**
     * Uses the same height rule as show() for the target side and applies it to the container;
     * optionBarHeight is taken from the room only on the side where the bar sits. The caller uses
     * the returned int to centre the panel one margin from the selection.
     */
    private fun resizeAfterDrop(targetAbove: Boolean): Int {
        val destMinHeight = max(originalRectF.height() * heightRatio, minHeight)
        var finalHeight = 0f
        if (optionBarAtTop) {
            if (targetAbove) {
                finalHeight = min(
                    destMinHeight,
                    originalRectF.top.toInt() - optionBarHeight - margin * 2
                )
            } else {
                finalHeight = min(
                    destMinHeight,
                    getCurrentScreenHeight() - originalRectF.bottom - margin * 2
                )
            }
        } else {
            if (targetAbove) {
                finalHeight = min(
                    destMinHeight,
                    originalRectF.top.toInt() - margin * 2
                )
            } else {
                finalHeight = min(
                    destMinHeight,
                    getCurrentScreenHeight() - originalRectF.bottom - optionBarHeight - margin * 2
                )
            }
        }
        binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = finalHeight.toInt()
        }
        return finalHeight.toInt()
    }

    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        // 尺寸变化，直接关闭
        dismiss()
    }

    override fun onNavHeightChanged() {
        super.onNavHeightChanged()
        // 导航栏变化，需要重新适配位置
        previousRectF.apply {
            // The placement formula from show() is rerun with the current navigation bar height.
            // Only the window y moves; the container height and the three stored rectangles keep
            // their values from show().
            val navRectF = RectF(
                this.left,
                this.top + context.getNavigationBarHeight() / 2,
                this.right,
                this.bottom + context.getNavigationBarHeight() / 2,
            )
            val destMinHeight = max(navRectF.height() * heightRatio, minHeight)
            val finalHeight = if (optionBarAtTop) {
                min(destMinHeight, navRectF.top.toInt() - optionBarHeight - margin * 2)
            } else {
                min(destMinHeight, getCurrentScreenHeight() - navRectF.bottom - optionBarHeight - margin * 2)
            }
            val finalY = if (optionBarAtTop) {
                navRectF.top - finalHeight / 2 - margin - optionBarHeight
            } else {
                navRectF.bottom + margin + finalHeight / 2 + optionBarHeight
            }
            // finalY is in screen coordinates, so half the screen height is subtracted to reach
            // the window frame.
            updateFinalPosition(finalY.toInt() - getCurrentScreenHeight() / 2)
        }
    }

    /**
     * The window takes no key focus and may be laid out over the whole screen and beyond its
     * bounds.
     */
    override fun flags(): Int = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

}
