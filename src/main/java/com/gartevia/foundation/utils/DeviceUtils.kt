/*
 * Reads android.os.Build fields to form a device identifier and to decide, from API level plus
 * that identifier, whether the Android 14 capture path applies.
 */
package com.gartevia.foundation.utils

import android.os.Build

object DeviceUtils {

    fun getDeviceName(): String{
       // Joins manufacturer, model and device with underscores; the brand checks below search this
       // whole string, so a match may come from any of the three fields.
       return "${Build.MANUFACTURER}_${Build.MODEL}_${Build.DEVICE}"
    }

    // Android 9 and below, Android 14 and above, POCO devices on Android 12/12L and Huawei devices on Android 10
    fun shouldUseAndroid14Capture(): Boolean {
        // Lowercasing makes the brand match case-insensitive; short-circuiting means the name is
        // built only when the API level equals S, S_V2 or Q.
        val useAndroid14Api
                =
            Build.VERSION.SDK_INT <=
                    Build.VERSION_CODES.P ||
                    Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                    (
                            Build.VERSION.SDK_INT == Build.VERSION_CODES.S &&
                                    getDeviceName().lowercase().contains("poco")
                            ) ||
                    (
                            Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2  &&
                                    getDeviceName().lowercase().contains("poco")
                            )  ||
                    (
                            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q  &&
                                    getDeviceName().lowercase().contains("huawei")
                            )

        return useAndroid14Api
    }
}
