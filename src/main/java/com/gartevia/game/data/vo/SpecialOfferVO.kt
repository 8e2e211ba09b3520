package com.gartevia.game.data.vo

/**
 * saveDiscount 节省折扣%
 * originalPrice 原价
 * specialPrice 特惠价
 */
data class SpecialOfferVO(
    val saveDiscount: Int,
    val originalPrice: String,
    val specialPrice: String
)
