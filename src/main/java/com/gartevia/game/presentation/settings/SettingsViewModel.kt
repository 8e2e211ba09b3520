/*
 * Opens a mail app so the user can send feedback: it builds a send intent with recipient, subject
 * and empty body, limits the choice of app to mail handlers through a mailto selector, and
 * launches it from the given Context, logging instead of crashing when no app can handle it.
 */
package com.gartevia.game.presentation.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.gartevia.game.core.config.LocalConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class SettingsViewModel @Inject constructor(
  private val localConfig: LocalConfig,
) : ViewModel() {
  fun feedback(context: Context) {
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.setData(Uri.parse("mailto:"))

    // Prepare the intent with email context
    val intent = Intent(Intent.ACTION_SEND).apply {
      putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
      putExtra(Intent.EXTRA_SUBJECT, "Game Screen Translate Feedback") // Optional: prefill subject
      putExtra(Intent.EXTRA_TEXT, "") // Optional: prefill body text
      // Grant read and write URI permissions
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
      // As the selector, the mailto intent decides which apps can resolve, while the chosen app
      // receives the ACTION_SEND intent's extras.
      selector = emailIntent
    }

    try {
      context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      // The exception is swallowed, so on a device with no matching mail app the call does nothing
      // visible and only leaves a debug log.
      Timber.d("ActivityNotFoundException")
    }
  }
}
