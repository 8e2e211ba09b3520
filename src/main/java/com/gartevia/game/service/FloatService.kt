/*
 * Runs a foreground service that drives a set of floating windows for screen translation: an
 * option bar, a tap ball for one-shot captures, an area selector feeding an auto-translation
 * overlay and a free panel, a result panel, a reward dialog and a toast. onStartCommand routes
 * each start to showing, stopping or releasing a pending permission wait. Every window lives in a
 * nullable field that reset dismisses and clears, and each show method rebuilds its window only
 * when the field is null or already dismissed. Window listeners swap one window for the next,
 * while captures run on the IO scope and suspend in captureScreen until a capture intent exists
 * and the shooter is ready.
 */
package com.gartevia.game.service

import android.content.Intent
import android.graphics.RectF
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.ext.getCurrentScreenSize
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.R
import com.gartevia.game.ext.startCaptureForeground
import com.gartevia.game.core.ads.AdsManager
import com.gartevia.game.core.capture.ScreenCapture
import com.gartevia.game.core.capture.Shooter
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.reward.RewardStatusManager
import com.gartevia.game.data.vo.CaptureResult
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.domain.usecase.floatstatus.UpdateFloatStatusUseCase
import com.gartevia.game.domain.usecase.language.GetFromLanguageUseCase
import com.gartevia.game.domain.usecase.language.GetToLanguageUseCase
import com.gartevia.game.domain.usecase.language.UpdateFromLanguageUseCase
import com.gartevia.game.domain.usecase.language.UpdateToLanguageUseCase
import com.gartevia.game.presentation.RewardActivity
import com.gartevia.game.presentation.UpgradeActivity
import com.gartevia.game.widget.floating.FloatAutoAreaSelect
import com.gartevia.game.widget.floating.FloatAutoResult
import com.gartevia.game.widget.floating.FloatAutoResultFree
import com.gartevia.game.widget.floating.FloatAutoResultFreeListener
import com.gartevia.game.widget.floating.FloatOptionBar
import com.gartevia.game.widget.floating.FloatResult
import com.gartevia.game.widget.floating.FloatRewardDialog
import com.gartevia.game.widget.floating.FloatRewardListener
import com.gartevia.game.widget.floating.FloatSidePattern
import com.gartevia.game.widget.floating.FloatTapBall
import com.gartevia.game.widget.floating.FloatToast
import com.gartevia.game.widget.floating.OptionBarListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Hilt injects the lateinit fields before onStartCommand runs, so every listener below may read
 * them; the base class is generated from the annotation.
 */
@AndroidEntryPoint
class FloatService : Hilt_FloatService() {
    // 需要显示的浮窗主体
    internal var floatOptionBar: FloatOptionBar? = null
    private var floatTapBall: FloatTapBall? = null
    private var floatToast: FloatToast? = null
    private var floatResult: FloatResult? = null
    private var floatAutoAreaSelect: FloatAutoAreaSelect? = null
    internal var floatAutoResult: FloatAutoResult? = null
    internal var floatAutoResultFree: FloatAutoResultFree? = null
    private var floatRewardDialog: FloatRewardDialog? = null

    /**
     * The shooter is usable only once ready; it is initialised from the capture intent in the
     * tap-ball path or in captureScreen, and released in onDestroy and, below Android 14, when the
     * tap ball is dismissed.
     */
    internal var shooter = Shooter()
    /**
     * Runs on IO, so UI steps launched from it switch to Dispatchers.Main; onDestroy cancels it,
     * which also ends monitorJob because that job is its child.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Set by waitForMediaProjectionIntent while it waits for a grant; startForUpdateIntent cancels
     * it to end that wait.
     */
    private var waitJob: Job? = null

    /**
     * Parent of the three collectors started by monitorStatus, kept so a later start can cancel
     * them.
     */
    private var monitorJob: Job? = null

    @Inject
    lateinit var adsManager: AdsManager
    @Inject
    lateinit var rewardStatusManager: RewardStatusManager
    @Inject
    lateinit var localConfig: LocalConfig
    @Inject
    lateinit var remoteConfig: RemoteConfig
    @Inject
    lateinit var billingConfig: BillingConfig
    @Inject
    lateinit var mediaProjectionIntentHolder: MediaProjectionIntentHolder
    @Inject
    lateinit var screenCapture: ScreenCapture
    @Inject
    lateinit var getFromLanguageUseCase: GetFromLanguageUseCase
    @Inject
    lateinit var updateFromLanguageUseCase: UpdateFromLanguageUseCase
    @Inject
    lateinit var getToLanguageUseCase: GetToLanguageUseCase
    @Inject
    lateinit var updateToLanguageUseCase: UpdateToLanguageUseCase
    @Inject
    lateinit var updateFloatStatusUseCase: UpdateFloatStatusUseCase
    @Inject
    lateinit var intentHolder: MediaProjectionIntentHolder

    /**
     * START_FOR selects the action in onStartCommand, and a missing extra counts as
     * START_FOR_SHOW_FLOAT; CHANNEL_ID and NOTIFICATION_ID are handed to startCaptureForeground.
     */
    companion object {
        const val START_FOR = "start_for"
        const val START_FOR_SHOW_FLOAT = 1
        const val START_FOR_STOP = 2
        const val START_FOR_UPDATE_INTENT = 3
        private const val CHANNEL_ID = "float"
        private const val NOTIFICATION_ID = 1
    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A null intent and any START_FOR value other than the three constants do nothing here; the
     * return value is whatever the base class returns.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val startFor = intent.getIntExtra(START_FOR, START_FOR_SHOW_FLOAT)
            when (startFor) {
                START_FOR_SHOW_FLOAT -> {
                    // 显示所有浮窗信息
                    startForShowFloat()
                }
                START_FOR_UPDATE_INTENT -> {
                    startForUpdateIntent()
                }

                START_FOR_STOP -> {
                    startForStop()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * reset comes first, so a repeated show never leaves windows from an earlier start on screen.
     */
    private fun startForShowFloat() {
        // 重置所有浮窗
        reset()
        startForeground()
        // 标记悬浮窗已显示
        updateFloatStatusUseCase.updateFloatStatus(true)
        // 显示悬浮窗
        showOptionBar()
        // 监控语言和点数变化
        monitorStatus()
    }

    /**
     * Capturing the screen needs a foreground service of the media-projection type (Android 10+),
     * started once the user has granted the capture.
     */
    private fun startForeground() {
        startCaptureForeground(CHANNEL_ID, NOTIFICATION_ID)
    }

    private fun startForStop() {
        // stopSelf leads to onDestroy, which releases the shooter and clears the capture intent;
        // this method itself does neither.
        reset()
        // 标记悬浮窗已停止
        updateFloatStatusUseCase.updateFloatStatus(false)
        // 停止服务
        stopSelf()
    }

    /**
     * Cancelling waitJob makes the join in waitForMediaProjectionIntent return, after which the
     * holder decides whether a grant arrived; with no pending wait this does nothing.
     */
    private fun startForUpdateIntent() {
        waitJob?.cancel()
    }

    private fun monitorStatus() {
        // A later start replaces the collectors of the earlier one, so each update is handled once.
        monitorJob?.cancel()
        // The new Job is a child of the scope's job, so cancelling either monitorJob or the whole
        // scope stops all three collectors.
        val monitor = Job(scope.coroutineContext.job).also { monitorJob = it }
        // 监听源语言和目标语言变化
        scope.launch(monitor) {
            // collectLatest cancels the handler for an old value when a new one arrives, so only
            // the latest language is acted on.
            getFromLanguageUseCase().asFlow(true).collectLatest(
                fromLanguageCollector(this@FloatService)
            )
        }

        scope.launch(monitor) {
            getToLanguageUseCase().asFlow(true).collectLatest(toLanguageCollector(this@FloatService))
        }

        // 监听点数的变化，如果悬浮球正在显示，把点数变化实时显示到悬浮球
        scope.launch(monitor) {
            rewardStatusManager.rewardStatusProducer.toFlow(true).collectLatest(rewardStatusCollector(this@FloatService))
        }
    }

    /**
     * Dismisses and clears every window field; the shooter, the scope and the monitor collectors
     * are left running, so callers that need those stopped handle them separately.
     */
    private fun reset() {
        floatOptionBar?.dismiss()
        floatOptionBar = null

        floatTapBall?.dismiss()
        floatTapBall = null

        floatToast?.dismiss()
        floatToast = null

        floatResult?.dismiss()
        floatResult = null

        floatAutoAreaSelect?.dismiss()
        floatAutoAreaSelect = null

        floatAutoResult?.dismiss()
        floatAutoResult = null

        floatAutoResultFree?.dismiss()
        floatAutoResultFree = null

        floatRewardDialog?.dismiss()
        floatRewardDialog = null
    }

    private fun showOptionBar() {
        // A live bar is reused as it is, listener included, and show runs either way.
        if (floatOptionBar == null || floatOptionBar!!.dismissed) {
            floatOptionBar = FloatOptionBar(this).apply {
                setDraggable(false).setWindowGravity(Gravity.BOTTOM)
                    .setSidePattern(FloatSidePattern.DEFAULT)
            }
            floatOptionBar?.setOptionBarListener(object : FloatOptionBar.OptionBarListener {
                // Only the bar's own field is cleared before the tap ball takes its place; the
                // long-press hint toast appears once, gated by tapHintShowed.
                override fun onShowTap() {
                    // 关闭操作条，显示悬浮球
                    floatOptionBar?.dismiss()
                    floatOptionBar = null
                    showTapBall()
                    if (!localConfig.tapHintShowed) {
                        showToast(getString(R.string.float_tap_long_press_hint), true)
                        localConfig.tapHintShowed = true
                    }
                    // Without a grant the first tap asks for one (captureScreen).
                    if(!shooter.ready) intentHolder.mediaProjectionIntent?.let { shooter.init(this@FloatService, it) }
                }

                override fun onShowAuto() {
                    // 显示并处理自动翻译操作手势
                    floatOptionBar?.dismiss()
                    floatOptionBar = null
                    showAutoAreaSelect()
                }

                // Closing from the bar stops the service, and onDestroy then clears the status and
                // the capture intent.
                override fun onClose() {
                    reset()
                    stopSelf()
                }

                override fun onLanguageChange(
                    from: LanguageVO,
                    to: LanguageVO
                ) {
                    // Both languages are written through the use cases, and the monitor collectors
                    // pick up the change.
                    updateFromLanguageUseCase(from)
                    updateToLanguageUseCase(to)
                }

            })
        }
        floatOptionBar?.show()
    }

    /**
     * 直接新建并显示一个悬浮球
     */
    internal fun showTapBall() {
        // The ball is built on applicationContext, anchored left and snapping horizontally; its
        // initial Y is the screen height minus 60 converted by toPx, e.g. 2400 - 180 = 2220 when
        // toPx gives 180.
        if (floatTapBall == null || floatTapBall!!.dismissed) {
            floatTapBall = FloatTapBall(applicationContext).apply {
                setDraggable(true).setBorderSizeChained(12.toPx(this@FloatService).toInt()).setWindowGravity(Gravity.LEFT)
                    .setSidePattern(FloatSidePattern.AUTO_HORIZONTAL)
                setInitY(context.getCurrentScreenSize().y - 60.toPx(this@FloatService))
            }
            floatTapBall?.floatTapListener = object : FloatTapBall.FloatTapListener {
                // The ball hides first and comes back only when the result panel or reward dialog
                // close handlers call show on it. Non-pro users with a reward count of zero or
                // less get the reward dialog; other non-pro users trigger loadTranslateStartAds
                // before the capture, and pro users go straight to tapBallTap on the IO scope.
                override fun onTap() {
                    // 隐藏悬浮球
                    floatTapBall?.hide()
                    // 若没有点数了
                    if (!billingConfig.billingStatus.isPro && localConfig.getRewardCount(
                            remoteConfig
                        ) <= 0
                    ) {
                        // 显示奖励浮窗
                        showRewardDialog()
                    } else {
                        if (!billingConfig.billingStatus.isPro) adsManager.loadTranslateStartAds()
                        // 触发截屏并显示翻译结果
                        scope.launch {
                            tapBallTap(this@FloatService)
                        }
                    }
                }

                override fun onShowOptionBar() {
                    // 关闭悬浮球
                    floatTapBall?.dismiss()
                    floatTapBall = null
                    // 显示操作条
                    showOptionBar()
                }

                override fun onDismiss() {
                    // isLaterThanAndroid14 includes API 34, so from Android 14 on the shooter
                    // survives the ball's dismissal and is released only in onDestroy.
                    if (!isLaterThanAndroid14()) {
                        shooter.release()
                    }
                }

            }
        }
        floatTapBall?.show()
    }

    /**
     * lastRect lets the free panel's reset reopen the selector on the previous area, and null
     * opens it without one. show sits inside the null-or-dismissed check, so a live selector is
     * neither rebuilt nor shown again.
     */
    private fun showAutoAreaSelect(lastRect: RectF? = null) {
        if (floatAutoAreaSelect == null || floatAutoAreaSelect!!.dismissed) {
            floatAutoAreaSelect = FloatAutoAreaSelect(this).apply {
                setDraggable(false).setSidePattern(FloatSidePattern.DEFAULT)
                    .setWindowGravity(Gravity.BOTTOM)
            }
            floatAutoAreaSelect?.listener = object : OptionBarListener {
                // Closing or rotating during selection discards every window and starts over from
                // the option bar.
                override fun onClose() {
                    reset()
                    showOptionBar()
                }

                // The selector is replaced by the result overlay and the free panel, both given
                // the same chosen rect.
                override fun onDone(rectF: RectF) {
                    floatAutoAreaSelect?.dismiss()
                    floatAutoAreaSelect = null
                    showAutoResult(rectF)
                    showAutoResultFree(rectF)
                }

                override fun onDismissOnOrientationChanged() {
                    reset()
                    showOptionBar()
                }

            }
            floatAutoAreaSelect?.show(lastRect)
        }
    }

    private fun showAutoResult(selectRect: RectF) {
        if (floatAutoResult == null || floatAutoResult!!.dismissed) {
            // The callbacks hold the local autoResult, which stays valid after reset has nulled
            // floatAutoResult.
            val autoResult = FloatAutoResult(this).apply {
                setDraggable(false).setSidePattern(FloatSidePattern.DEFAULT)
                    .setWindowGravity(Gravity.BOTTOM)
            }
            autoResult.setAutoResultListener(object :  FloatAutoResult.AutoResultListener{
                override fun onCaptureRequest(rectF: RectF) {
                    // Captures run on the IO scope, while updateTranslation below launches on Main
                    // instead.
                    scope.launch {
                        autoResultCaptureRequest(this@FloatService, rectF, autoResult)
                    }
                }

                override fun updateTranslation(textBlockList: List<AITextBlock>) {
                    scope.launch(Dispatchers.Main) {
                        autoResultTranslationUpdate(this@FloatService, textBlockList)
                    }
                }

                override fun onClearTranslation() {
                    floatAutoResultFree?.clearContent()
                }

                override fun onShowToastRequest(content: String) {
                    showToast(content)
                }

                // A finished trial tears down every window and shows the hint toast after reset,
                // so reset's toast dismissal cannot remove it, then returns to the option bar.
                override fun onTrailEnd() {
                    Timber.d("onTrailEnd, dismiss floatAutoResultFree()")
                    reset()
                    showToast(autoResult.context.getString(R.string.float_auto_translation_trail_end_hint),true)
                    showOptionBar()
                }

                override fun onDismissOnOrientationChanged() {
                    reset()
                    showOptionBar()
                }

                override fun pause(fromUser: Boolean) {
                    // 在外面控制，这里保持原样
                }

                // Closing the overlay removes only the free panel; floatAutoResult is left as it
                // is.
                override fun onClose() {
                    Timber.d("onClose, dismiss floatAutoResultFree()")
                    floatAutoResultFree?.dismiss()
                    floatAutoResultFree = null
                }

            })
            floatAutoResult = autoResult
            autoResult.show(selectRect)
        }
    }

    private fun showAutoResultFree(selectRect: RectF) {
        // True when the space above the rect is at least the space below it: on a 2000-px screen a
        // rect from 1200 to 1600 gives 1200 >= 400, true; 200 to 600 gives 200 >= 1400, false.
        val isTopPattern = selectRect.top >= getCurrentScreenHeight() - selectRect.bottom
        // Unlike the other windows, show is called on an existing panel as well, with the new
        // pattern and rect.
        if (floatAutoResultFree == null || floatAutoResultFree!!.dismissed) {
            floatAutoResultFree = FloatAutoResultFree(this).apply {
                setDraggable(true).setSidePattern(FloatSidePattern.DEFAULT)
                    .setWindowGravity(Gravity.LEFT).setDragHorizontal(false)
            }
            floatAutoResultFree?.listener = object : FloatAutoResultFreeListener {
                override fun onReset(rectF: RectF) {
                    reset()
                    showAutoAreaSelect(rectF)
                }

                override fun onClose() {
                    reset()
                    showOptionBar()
                }

                // Drag and drop pause and restart the overlay with false, while onStart and
                // onPause pass true, matching pause's fromUser parameter.
                override fun onDrag() {
                    floatAutoResult?.pause(false)
                }

                override fun onDrop() {
                    floatAutoResult?.restart(false)
                }

                override fun onStart() {
                    floatAutoResult?.restart(true)
                }

                override fun onPause() {
                    floatAutoResult?.pause(true)
                }
            }
        }
        floatAutoResultFree?.show(isTopPattern, selectRect)
    }

    /**
     * 显示从悬浮球返回的翻译结果
     */
    internal fun showResult(textBlockList: List<AITextBlock>) {
        // Each call consumes a reward count, even when an open panel is reused; the translation
        // tally grows only when the panel is dismissed, which also clears the field and shows the
        // tap ball again.
        if (floatResult == null || floatResult!!.dismissed) {
            val result = FloatResult(this).apply {
                setDraggable(false).setSidePattern(FloatSidePattern.DEFAULT)
                    .setWindowGravity(Gravity.BOTTOM)
            }
            result.floatResultListener = object : FloatResult.FloatResultListener {
                override fun onDismiss() {
                    // 关闭翻译浮窗，并重新显示悬浮球
                    floatResult = null
                    floatTapBall?.show()
                    result.localConfig.addTranslateCount()
                }

                override fun onShowToastRequest(content: String) {
                    showToast(content)
                }

            }
            floatResult = result
        }
        // 消费点数
        localConfig.consumeRewardCount(remoteConfig)
        floatResult?.show()
        floatResult?.showOrigin(textBlockList)
    }

    /**
     * With auto-watch on, RewardActivity opens directly, no dialog is shown and the tap ball stays
     * hidden. NEW_TASK is required because activities are started from a service context.
     */
    private fun showRewardDialog() {
        // 如果开启了启动翻译自动看广告，则自动看
        if (localConfig.rewardAutoWatchAds) {
            val rewardIntent = Intent(this, RewardActivity::class.java)
            rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(rewardIntent)
        } else {
            if (floatRewardDialog == null || floatRewardDialog!!.dismissed) {
                floatRewardDialog = FloatRewardDialog(this).apply {
                    setDraggable(false).setSidePattern(FloatSidePattern.DEFAULT)
                    // 不设置位置
                }
                floatRewardDialog?.listener = object : FloatRewardListener {
                    // Only the field is cleared here; this handler does not call dismiss on the
                    // dialog.
                    override fun onClose() {
                        // 关闭浮窗
                        floatRewardDialog = null
                        // 显示悬浮球
                        floatTapBall?.show()
                    }

                    override fun onUpgrade() {
                        // 跳转到升级界面
                        val upgradeIntent =
                            Intent(this@FloatService, UpgradeActivity::class.java)
                        upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(upgradeIntent)
                    }

                    override fun onWatchAds() {
                        // 跳转到点数页
                        val rewardIntent =
                            Intent(this@FloatService, RewardActivity::class.java)
                        rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(rewardIntent)
                    }

                }
            }
            floatRewardDialog?.show()
        }
    }

    /**
     * 显示Toast
     */
    internal fun showToast(msg: String, autoHide: Boolean = false) {
        // Only one toast exists at a time: the current one is dismissed before a new one is built,
        // and autoHide passes to show unchanged.
        floatToast?.dismiss()
        floatToast = null
        floatToast = FloatToast(this).apply {
            setDraggable(false).setSidePattern(FloatSidePattern.DEFAULT)
                .setWindowGravity(Gravity.BOTTOM)
        }
        floatToast?.show(msg, autoHide)
    }

    /**
     * 触发截屏逻辑，此逻辑中包含申请权限，申请失败时返回空结果
     */
    internal suspend fun captureScreen(rectF: RectF? = null, isAuto: Boolean = false): CaptureResult = coroutineScope {
        // 准备最新的图像内容
        if (mediaProjectionIntentHolder.mediaProjectionIntent == null) {
            // With no stored intent, the user is asked and this suspends until
            // waitForMediaProjectionIntent finishes; a failed grant returns at once with the true
            // flag and an empty list, and no capture runs.
            Timber.d("mediaProjectionIntent is null, request permission")
            val intentRequested = waitForMediaProjectionIntent()
            if (!intentRequested) {
                Timber.d("request permission failed, return empty list")
                return@coroutineScope CaptureResult(true, emptyList())
            } else Timber.d("request permission succeed")
        } else {
            // With a stored intent but a shooter not ready, the shooter is initialised on Main; if
            // that fails, the intent is dropped and the user is asked again, returning the same
            // empty result on refusal.
            if (!shooter.ready) {
                val initSucceed = withContext(Dispatchers.Main) { InitShooterSuspend(this@FloatService)() }
                if (initSucceed) Timber.d("init shooter succeed")
                else {
                    // 置为空，重新请求
                    Timber.d("init shooter failed, request permission again")
                    mediaProjectionIntentHolder.mediaProjectionIntent = null
                    val intentRequested = waitForMediaProjectionIntent()
                    if (!intentRequested) {
                        Timber.d("request permission failed, return empty list")
                        return@coroutineScope CaptureResult(true, emptyList())
                    } else Timber.d("request permission succeed")
                }
            }
        }
        // 获得了图像的内容
        val textBlockList = screenCapture.capture(shooter, rectF, isAuto)
        // rectF and isAuto pass straight to screenCapture; the false flag marks a result that came
        // from a capture.
        return@coroutineScope CaptureResult(false, textBlockList)
    }

    /**
     * Starts the grant request on Main, then waits on waitJob, a child of this coroutineScope; the
     * join returns when mediaProjectionAwaitCancel ends or startForUpdateIntent cancels the job,
     * and cancelling that child leaves this scope running. Success is judged only by whether the
     * holder now has an intent; if so the shooter is set up on Main and 100 ms pass before
     * returning true.
     */
    private suspend fun waitForMediaProjectionIntent(): Boolean  = coroutineScope {
        // 需要在主线程执行
        withContext(Dispatchers.Main) {
            // 准备请求并初始化shooter
            mediaProjectionIntentStart(this@FloatService)
        }
        // 用launch手动监听协程结束
        waitJob = launch {
            mediaProjectionAwaitCancel()
        }
        waitJob?.join()
        if (mediaProjectionIntentHolder.mediaProjectionIntent == null) {
            Timber.d("mediaProjectionIntent is null, return empty list")
            return@coroutineScope false
        }
        Timber.d("mediaProjectionIntent is not null, init shooter")
        // 需要在主线程执行
        withContext(Dispatchers.Main) {
            mediaProjectionShooterInit(this@FloatService)
        }
        delay(100)
        true
    }

    private fun getCurrentScreenHeight(): Int {
        return getCurrentScreenSize().y
    }

    /**
     * API 34 (Android 14) itself counts as true.
     */
    private fun isLaterThanAndroid14(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    /**
     * Clearing the intent means the next service start has to ask for capture permission again,
     * because captureScreen treats null as "not granted". The scope's collectors and captures end
     * with the service.
     */
    override fun onDestroy() {
        // The scope goes first, so collectors and pending captures are cancelled before their
        // windows are dismissed; the float status is then cleared as in startForStop.
        scope.cancel()
        reset()
        updateFloatStatusUseCase.updateFloatStatus(false)
        shooter.release()
        // 浮窗关闭后，清空该值
        intentHolder.mediaProjectionIntent = null
        super.onDestroy()
    }
}
