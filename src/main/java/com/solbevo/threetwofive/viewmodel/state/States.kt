package com.solbevo.threetwofive.viewmodel.state

// Singleton references to all state objects
object States {
    // before game state
    val READY = ReadyState()

    // Game states
    val NEW_GAME = NewGameState()
    /**
     * Each state is created once and reused for every round and game, so any field a state keeps
     * survives between visits.
     */
    val NEW_ROUND = NewRoundState()
    val FIRST_DEAL = FirstDealState()
    val PICK_TRUMP = PickTrumpState()
    val SECOND_DEAL = SecondDealState()

    // exchanging cards after the second deal
    val EXCHANGE = ExchangeState()

    val EXCHANGE_BOT_TO_BOT  = BotToBotExchangeState()
    val EXCHANGE_HUMAN_TAKE  = HumanTakeExchangeState()
    val EXCHANGE_HUMAN_RETURN= HumanReturnExchangeState()
    val EXCHANGE_HUMAN_GIVE  = HumanGiveExchangeState()

    val EXCHANGING = ExchangingState()
    val TURN_READY = TurnReadyState()
    val PLAY = PlayState()
    val PLAYING = PlayingState()
    /**
     * TURN_END leads either to TRICK_OVER or back to TURN_READY, depending on the current trick.
     */
    val TURN_END = TurnEndState()
    val TRICK_OVER = TrickOverState()
    // final state of game before round restart
    val ROUND_OVER = RoundOverState()
    val GAME_OVER = GameOverState()
}
