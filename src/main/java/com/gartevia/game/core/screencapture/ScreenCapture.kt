/*
 * Takes a screenshot through a media-projection grant, runs text recognition on it for the
 * configured source language, then sizes each recognized block so that its overlay can grow only
 * as far as the nearest neighbouring block or the screen edge. capture() either runs that pipeline
 * with the stored grant intent, clearing the intent so it is used once, or opens the permission
 * activity when there is no grant. updateCaptureIntent stores a new grant and captures at once.
 * calculateMaxHeight and then calculateMaxWidth change the blocks in place before the list and the
 * empty-result flag are posted through LiveData.
 */
package com.gartevia.game.core.screencapture

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.floatmanager.FloatManager
import com.gartevia.game.core.scanner.GameScanner
import com.gartevia.game.core.scanner.IScanner
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ScanLanguage
import com.gartevia.game.ext.isRectLeftRightInAnother
import com.gartevia.game.ext.isRectTopBottomInAnother
import com.gartevia.game.presentation.result.RecordPermissionActivity
import com.gartevia.game.utils.DensityUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.min

@Singleton
class ScreenCapture @Inject constructor(
    @ApplicationContext private val context: Context,
) : CoroutineScope {

    /**
     * Holds the most recently launched capture so that cancel() can stop it.
     */
    private var job: Job? = null
    private val localConfig = LocalConfig(context)

    val textBlockList = MutableLiveData<List<AITextBlock>>()

    /**
     * posted with true when there are no characters detected
     */
    val noCharacterDetected = MutableLiveData(false)

    val permissionFailed = MutableLiveData(false)

    private fun getScreenSize(): Point {
        val point = Point()
        val screenInfo = localConfig.screenInfo
        point.x = screenInfo.width
        point.y = screenInfo.height
        return point
    }

    /**
     * Each read builds a fresh Job, so coroutines launched from this scope share no parent, and
     * cancel() reaches only the coroutine stored in job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()

    private var captureIntent: Intent? = null

    private fun getScanner(): IScanner {
        return GameScanner()
    }

    fun cancel() {
        job?.cancel()
    }

    fun capture() {
        val code = localConfig.languageFrom.code
        // Codes other than ja, zh and ko, such as "en" or "fr", fall back to LATIN recognition.
        val sourceLanguage = when (code) {
            "ja" -> ScanLanguage.JAPANESE
            "zh" -> ScanLanguage.CHINESE
            "ko" -> ScanLanguage.KOREAN
            else -> ScanLanguage.LATIN
        }
        val intent = captureIntent
        if (intent != null) {
            // A grant gives one projection (as from Android 14), so the next capture asks again.
            captureIntent = null
            job = launch {
                // The floating manager's orientation decides whether the configured width and
                // height are swapped for the capture size.
                val bitmap = Shotter(context, intent).shot(
                    FloatManager.getInstance().isPortrait()
                )
                // A null bitmap from a failed shot gives an empty list, so noCharacterDetected is
                // posted as true.
                val allBlockList = bitmap?.let {
                    getScanner().scan(
                        it,
                        sourceLanguage,
                        context
                    )
                } ?: listOf()

                //process text blocks first
                calculateMaxHeight(allBlockList)
                calculateMaxWidth(allBlockList)

                noCharacterDetected.postValue(allBlockList.count() == 0)

                textBlockList.postValue(allBlockList)
            }
        } else {
            val intent = Intent(context, RecordPermissionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun updateCaptureIntent(captureIntent: Intent) {
        //update capture intent
        this.captureIntent = captureIntent

        //when the captureIntent updated, we capture right now
        capture()
    }

    /**
     * For each block, gathers the other blocks that lie wholly below it and overlap it
     * horizontally, then lets it grow down to the highest of their tops. For example, a block with
     * top 100 and two such blocks with tops 300 and 250 gets maxHeight 150. With no such block,
     * the limit is the stored height in portrait or the stored width in landscape, minus the
     * block's top. Every block is compared with every other block.
     */
    private fun calculateMaxHeight(allBlockList: List<AITextBlock>) {
        val screenSize = getScreenSize()
        allBlockList.forEach { aiTextBlock ->
            val excluded = allBlockList.filter { it != aiTextBlock }
            val lowerBlockList = arrayListOf<Rect>()
            excluded.forEach { exclude ->
                if (aiTextBlock.rect.bottom < exclude.rect.top) {
                    //当前block的底部在被排除区域的顶部的上面
                    //检查，他们的右边岸，是否很接近，假设两个矩形，一个的左右点的x，在另一个的x轴区间里面，则他们是接近的
                    if (isRectLeftRightInAnother(aiTextBlock.rect, exclude.rect)) {
                        lowerBlockList.add(exclude.rect)
                    }
                }
            }
            if (lowerBlockList.size > 0) {
                var minY = lowerBlockList[0].top
                lowerBlockList.forEach {
                    minY = min(it.top, minY)
                }
                aiTextBlock.maxHeight = minY - aiTextBlock.rect.top
            } else {
                //if there are no block on the bottom
                //the height of the block is the screen height minus the block top position
                aiTextBlock.maxHeight = if (FloatManager.getInstance()
                        .isPortrait()
                ) screenSize.y - aiTextBlock.rect.top else screenSize.x - aiTextBlock.rect.top
            }
        }
    }

    /**
     * Mirrors calculateMaxHeight for the right-hand side, with a 2dp gap. A neighbour counts only
     * if its left edge lies more than minHorizonSpan beyond this block's right edge and the two
     * blocks overlap vertically. maxWidth is the nearest such left edge minus the block's own left
     * edge minus the gap. For example, with a gap of 4px, a left edge of 50 and neighbours
     * starting at 200 and 180, the result is 180 - 50 - 4 = 126.
     */
    private fun calculateMaxWidth(allBlockList: List<AITextBlock>) {
        val screenSize = getScreenSize()
        val minHorizonSpan = DensityUtils.dip2px(context, 2)
        allBlockList.forEach { aiTextBlock ->
            val excluded = allBlockList.filter { it != aiTextBlock }
            val rightBlockList = arrayListOf<Rect>()
            excluded.forEach { exclude ->
                //当前block的右边，在被排除区域block的左边  的左边
                if (aiTextBlock.rect.right < exclude.rect.left - minHorizonSpan) {
                    //检查，他们的上下边岸，是否很接近，
                    if (isRectTopBottomInAnother(aiTextBlock.rect, exclude.rect)) {
                        rightBlockList.add(exclude.rect)
                    }
                }
            }
            if (rightBlockList.size > 0) {
                var minX = rightBlockList[0].left
                rightBlockList.forEach {
                    minX = min(minX, it.left)
                }
                aiTextBlock.maxWidth = minX - aiTextBlock.rect.left - minHorizonSpan
            } else {
                //there are no block on the right
                aiTextBlock.maxWidth = if (FloatManager.getInstance()
                        .isPortrait()
                ) screenSize.x - aiTextBlock.rect.left - DensityUtils.dip2px(context, 4)
                else screenSize.y - aiTextBlock.rect.left - DensityUtils.dip2px(context, 4)

                // Near the edge, the 4dp margin can leave less than the block's own width. For
                // example, a screen 1080 wide, a left edge of 1000 and 12px for 4dp give 68; a
                // block 90 wide is then raised to 90.
                if (aiTextBlock.maxWidth <= aiTextBlock.rect.width()) {
                    // there may be a case maxWidth is smaller than original width
                    aiTextBlock.maxWidth = aiTextBlock.rect.width()
                }
            }
        }
    }
}
