/*
 * Keeps one app-wide pair of floating overlays: a draggable bubble snapped to the left edge and a
 * fixed dot on the right. While they are shown it runs NotificationService and publishes true or
 * false through floatStatusProducer. init must run before any other call, because every path
 * reaches the lateinit context. The dot reports orientation changes, which are cached here and
 * passed on to the bubble. The bubble's callbacks either open ResultActivity or tear both overlays
 * down.
 */
package com.gartevia.game.core.floatmanager

import android.content.Context
import android.content.Intent
import com.gartevia.game.core.producer.MutableProducer
import com.gartevia.game.presentation.result.ResultActivity
import com.gartevia.game.service.NotificationService
import com.gartevia.game.widget.floating.FloatBubble
import com.gartevia.game.widget.floating.FloatDot
import com.gartevia.game.widget.floating.FloatGravity
import com.gartevia.game.widget.floating.FloatSidePattern
import com.gartevia.game.widget.floating.listener.OnOrientationChangeListener

class FloatManager private constructor() {

    companion object {
        /**
         * Synchronized lazy init means concurrent first calls to getInstance still build only one
         * FloatManager.
         */
        private val INSTANCE: FloatManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FloatManager()
        }

        fun getInstance() = INSTANCE
    }

    /**
     * Starts false, turns true in showBubble and false in dismissBubble, and delivers each change
     * with guaranteed sends.
     */
    val floatStatusProducer = MutableProducer(false, isGuaranteed = true)

    private var bubble: FloatBubble? = null
    private var dot: FloatDot? = null
    private lateinit var context: Context
    private var isPortrait = true

    fun isPortrait() = isPortrait

    fun init(context: Context) {
        this.context = context
    }

    // region bubble

    fun showBubble() {
        startService()

        // Views are built once and reused, so calling showBubble again only calls show on the
        // existing views.
        if (bubble == null) {
            bubble = FloatBubble(context)
            bubble?.setDragEnable(true)?.setGravity(FloatGravity.LEFT)?.setSidePattern(FloatSidePattern.AUTO_HORIZONTAL)
            bubble?.bubbleListener = object : FloatBubble.BubbleListener {
                override fun onTranslate() {
                    startResult()
                }
                override fun onDismissRequest() {
                    dismissBubble()
                }
            }
        }
        bubble?.show()

        if (dot == null) {
            dot = FloatDot(context)
            dot?.setDragEnable(false)?.setGravity(FloatGravity.RIGHT)?.setSidePattern(FloatSidePattern.DEFAULT)
            dot?.onOrientationChangeListener = object : OnOrientationChangeListener {
                override fun onChange(portrait: Boolean) {
                    // Repeated reports of the same orientation are dropped, so the bubble is
                    // updated only on a real change.
                    if (isPortrait == portrait) return
                    isPortrait = portrait
                    bubble?.updatePortrait(portrait)
                }
            }
        }
        dot?.show()

        floatStatusProducer.update(true)
    }

    fun dismissBubble() {
        bubble?.dismiss()
        dot?.dismiss()

        // Clearing the references makes the next showBubble build fresh views and listeners.
        bubble = null
        dot = null

        // Runs even when nothing was shown, so calling this before init throws on the
        // uninitialized context.
        stopService()

        floatStatusProducer.update(false)
    }

    /**
     * Unlike dismissBubble, this keeps the views, the service and a true status.
     */
    fun hideBubble() {
        bubble?.hide()
    }
    // endregion bubble

    private fun startService() {
        val intent = Intent(context, NotificationService::class.java)
        context.startService(intent)
    }

    private fun stopService() {
        val intent = Intent(context, NotificationService::class.java)
        context.stopService(intent)
    }

    private fun startResult() {
        val intent = Intent(context, ResultActivity::class.java)
        // Needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
