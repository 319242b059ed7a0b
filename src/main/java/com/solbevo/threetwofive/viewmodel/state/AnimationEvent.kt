/*
 * Animation-completion signals sent as payload under Event.ANIMATION and read by the
 * animationEvent hooks.
 */
package com.solbevo.threetwofive.viewmodel.state

enum class AnimationEvent {
    HAND,
    PLAY,
    DEAL,
    TABLE_CLEARED,
    CARD_EXCHANGED,
}
