/*
 * Pairs a special SKU with its original SKU and specialHours.
 */
package com.gartevia.game.data.vo

data class SpecialOffer constructor(
    val sku: String,
    val originalSku: String,
    val specialHours: Int
)
