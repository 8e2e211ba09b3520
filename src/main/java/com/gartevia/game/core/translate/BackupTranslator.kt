package com.gartevia.game.core.translate

/**
 * The web endpoint as the "webapp" client, tried when the first client fails.
 */
class BackupTranslator : GoogleTranslator() {
    override val client: String = "webapp"
}
