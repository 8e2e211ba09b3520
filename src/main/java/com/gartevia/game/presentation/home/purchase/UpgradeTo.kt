/*
 * Chooses which variant Upgrade renders; NONE turns off the tap and hides the label and icon.
 */
package com.gartevia.game.presentation.home.purchase

enum class UpgradeTo {
    LIFELONG,
    YEARLY,
    NONE,
}
