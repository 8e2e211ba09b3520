package com.gartevia.game.service

import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The screen-capture consent the user granted, kept app-wide until the service uses or drops it.
 */
@Singleton
class MediaProjectionIntentHolder @Inject constructor() {
    var mediaProjectionIntent: Intent? = null
}
