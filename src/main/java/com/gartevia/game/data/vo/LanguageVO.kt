/*
 * Describes a selectable language by code and names, with offline and experimental flags.
 */
package com.gartevia.game.data.vo

data class LanguageVO(
    val name: String,
    val code: String,
    val nameInCountry: String,
    val offlineAvailable: Boolean = false,     //是否是可用的离线语言
    var nameInCurrentRegion: String = "",   //当前选择的语言的国家下该语言的名称
    val experimental: Boolean = false,
)
