/*
 * Lists four states of a remote config fetch: idle, fetching, succeeded and failed.
 */
package com.gartevia.game.data.vo

enum class RemoteConfigFetchStatus {
    IDLE,
    FETCHING,
    SUCCEED,
    FAILED
}
