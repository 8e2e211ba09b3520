package com.gartevia.foundation.ext

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat

/**
 * Kiểm tra activity đang chạy không
 */
fun Context.isActivityRunning(activityClassName: String): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Only each task's base activity is compared, so an activity stacked above another is not
    // matched.
    val runningTasks = activityManager.getRunningTasks(Int.MAX_VALUE)
    return runningTasks.any { it.baseActivity?.className == activityClassName }
}

/**
 * Kiểm tra service đang chạy không
 */
fun Context.isServiceRunning(serviceClassName: String): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Matches by class name alone, whatever package the service belongs to.
    val services = activityManager.getRunningServices(Int.MAX_VALUE)
    return services.any { it.service.className == serviceClassName }
}

/**
 * Kiểm tra device bị khóa không
 */
fun Context.isDeviceLocked(): Boolean {
    return (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}

/**
 * Kiểm tra quyền CAN_DRAW_OVERLAYS
 */
fun Context.canDrawOverlays(): Boolean {
    return Settings.canDrawOverlays(this)
}

/**
 * Kiểm tra app đang được cấp quyền [android.permission.BIND_NOTIFICATION_LISTENER_SERVICE] không
 */
fun Context.isNotificationListenerEnabled(): Boolean {
    val packageNames = NotificationManagerCompat.getEnabledListenerPackages(this)
    // Only this app's own package counts, not other enabled listeners.
    return packageNames.contains(packageName)
}


/**
 * Kiểm tra portrait
 */
fun Context.isPortrait(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT


/**
 * Method trả về kích thước màn hình hiện tại bất kể mode portrait hay landscape
 */
fun Context.getCurrentScreenSize(): Point {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val size = Point()

    // Both branches follow the current orientation, so x and y swap after rotation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = windowManager.maximumWindowMetrics
        val bounds = metrics.bounds
        size.x = bounds.width()
        size.y = bounds.height()
        return size
    }

    //real screen size
    return windowManager.defaultDisplay.apply { getRealSize(size) }.run { size }
}

/**
 * Asks for a new layout pass after a delay, once the view's content has settled.
 */
fun View.requestLayoutWithDelay(delayMillis: Long) {
    postDelayed({ requestLayout() }, delayMillis)
}
