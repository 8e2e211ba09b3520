/*
 * Holds app-wide compile-time constants, currently the privacy policy address.
 */
package com.gartevia.game.core.constant

class Constant {
    companion object {
        const val PRIVACY_URL = "https://privacy.example/policy";
    }
}
