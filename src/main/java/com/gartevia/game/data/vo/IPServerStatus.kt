/*
 * Groups two separate IPStatus lists, named backup and ex.
 */
package com.gartevia.game.data.vo

data class IPServerStatus(
    val backupStatusList:ArrayList<IPStatus>,
    val exStatusList:ArrayList<IPStatus>
)
