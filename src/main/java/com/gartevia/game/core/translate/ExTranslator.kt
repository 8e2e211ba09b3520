package com.gartevia.game.core.translate

/**
 * The web endpoint as the "gtx" client.
 */
class ExTranslator : GoogleTranslator() {
    override val client: String = "gtx"
}
