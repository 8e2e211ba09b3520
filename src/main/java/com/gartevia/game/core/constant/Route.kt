/*
 * Navigation route names; LanguageSelectParams fills the {isFrom} slot of LanguageSelect, so
 * formatting it with 1 gives languageSelect?isFrom=1.
 */
package com.gartevia.game.core.constant

class Route {
    companion object {
        const val Home: String = "home";
        const val LanguageSelect: String = "languageSelect?isFrom={isFrom}";
        const val LanguageSelectParams: String = "languageSelect?isFrom=%d";
        const val Settings: String = "settings";
    }
}
