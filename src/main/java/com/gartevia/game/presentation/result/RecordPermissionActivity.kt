/*
 * Activity that asks for screen capture permission each time it resumes. It passes a granted
 * result intent to the injected ScreenCapture or flags the failure on it, and then finishes.
 */
package com.gartevia.game.presentation.result

import android.content.Context
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.gartevia.game.R
import com.gartevia.game.core.screencapture.ScreenCapture
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecordPermissionActivity : Hilt_RecordPermissionActivity() {

    @Inject
    lateinit var screenCapture: ScreenCapture

    /**
     * Registered at construction, because result launchers must be registered before the activity
     * is started.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A granted result with no data changes nothing but still finishes the activity; a
            // refusal shows a toast and posts true to permissionFailed.
            if (it.resultCode == RESULT_OK) {
                val intent = it.data
                if (intent != null) {
                    screenCapture.updateCaptureIntent(intent)
                }
            } else {
                Toast.makeText(this, R.string.permission_failed_hint, Toast.LENGTH_SHORT).show()
                screenCapture.permissionFailed.postValue(true)
            }
            finish()
        }

    // Asks the system for screen capture permission
    private fun requestCapturePermission() {
        val mediaProjectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val captureIntent = mediaProjectionManager.createScreenCaptureIntent()
        resultLauncher.launch(captureIntent)
    }


    override fun onResume() {
        super.onResume()
        requestCapturePermission()
    }
}
