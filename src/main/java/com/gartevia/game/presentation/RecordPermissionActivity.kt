/*
 * Gets screen-capture consent for the floating service. Each resume opens the system capture
 * prompt. An approved result is stored in the shared MediaProjectionIntentHolder. The service is
 * then started with the update action, and the activity finishes.
 */
package com.gartevia.game.presentation

import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import com.gartevia.game.R
import com.gartevia.game.ext.startFloatServiceFor
import com.gartevia.game.service.FloatService
import com.gartevia.game.service.MediaProjectionIntentHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecordPermissionActivity : Hilt_RecordPermissionActivity() {
    @Inject
    lateinit var intentHolder: MediaProjectionIntentHolder

    override fun onResume() {
        super.onResume()
        val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val permissionIntent = manager.createScreenCaptureIntent()
        startActivityForResult(permissionIntent, REQ_CODE_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A different request code or a declined prompt shows a failure toast. An OK result with
        // null data stores nothing and shows no toast.
        if (requestCode == REQ_CODE_CAPTURE && resultCode == RESULT_OK) {
            data?.let {
                intentHolder.mediaProjectionIntent = it
            }
        } else {
            Toast.makeText(this, R.string.permission_failed_hint, Toast.LENGTH_SHORT).show()
        }
        // Runs whether or not consent was granted.
        startFloatServiceFor(FloatService.START_FOR_UPDATE_INTENT)
        finish()
    }

    companion object {
        const val REQ_CODE_CAPTURE = 222
    }
}
