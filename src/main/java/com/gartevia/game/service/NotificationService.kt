package com.gartevia.game.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.gartevia.game.ext.startCaptureForeground

/**
 * The foreground service FloatManager runs while its bubble is shown, so that ResultActivity may
 * capture the screen (a media projection needs one on Android 10+). Stopping it removes its
 * notification.
 */
class NotificationService : Service() {

    companion object {
        private const val CHANNEL_ID = "bubble"
        private const val NOTIFICATION_ID = 2
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startCaptureForeground(CHANNEL_ID, NOTIFICATION_ID)
        return START_NOT_STICKY
    }
}
