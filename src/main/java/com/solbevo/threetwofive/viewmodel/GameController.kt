/*
 * Sits between libGDX input, a Model and a view. Touch-up input and UI and animation events go
 * through a MessageDispatcher to a state machine that starts in READY. The states call back into
 * the delegate methods here, which change the model first and then ask the view to redraw or
 * animate. The view must be attached with setViewSupport before any method that uses it. Card
 * exchanges are taken from the model's queue, and a bot-to-human exchange spans two calls.
 */
package com.solbevo.threetwofive.viewmodel

import com.solbevo.threetwofive.ai.MctsAIService
import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Model
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Suit
import com.solbevo.threetwofive.model.Trick
import com.solbevo.threetwofive.view.GameViewSupport
import com.solbevo.threetwofive.view.animation.AnimationManager
import com.solbevo.threetwofive.viewmodel.state.AbstractState
import com.solbevo.threetwofive.viewmodel.state.AnimationEvent
import com.solbevo.threetwofive.viewmodel.state.Event
import com.solbevo.threetwofive.viewmodel.state.States
import com.solbevo.threetwofive.viewmodel.state.UIEvent
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.ai.fsm.DefaultStateMachine
import com.badlogic.gdx.ai.fsm.StateMachine
import com.badlogic.gdx.ai.msg.MessageDispatcher
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.IntArray
import com.badlogic.gdx.utils.Pools
import com.badlogic.gdx.utils.viewport.Viewport
import java.util.Queue

class GameController(
    val gameConfig: GameConfig,
    private val viewport: Viewport,
    private val model: Model
) : InputAdapter() {

    private lateinit var view: GameViewSupport

    /**
     * The controller is the state machine's owner, so every state receives this instance and
     * drives the game through its public methods.
     */
    private val stateMachine: StateMachine<GameController, AbstractState> = DefaultStateMachine(this)
    private val messageDispatcher = MessageDispatcher()
    private val ai = MctsAIService()

    var contextMessage: String = "Tap to start"
        private set

    fun setContextMessage(value: String) {
        contextMessage = value
        // view is lateinit, so calling this before setViewSupport throws. The initial "Tap to
        // start" is the field's own value and skips this call.
        view.refreshContextMessage()
    }

    val coordinates = Coordinates()
    val animationManager = AnimationManager()
    @JvmField
    var paused = false

    init {
        initStateMachine()
    }

    private fun initStateMachine() {
        // Codes outside Event reach no state.
        messageDispatcher.addListeners(stateMachine, Event.ANIMATION, Event.UI, Event.TOUCH_DOWN, Event.TOUCH_UP, Event.TOUCH_DRAG)
        stateMachine.setInitialState(States.READY)
    }

    fun update(delta: Float) {
        animationManager.update(delta)
    }

    fun resize(worldWidth: Float, worldHeight: Float, bannerHeight: Float) {
        coordinates.resize(worldWidth, worldHeight, bannerHeight)
    }

    internal fun setViewSupport(viewSupport: GameViewSupport) {
        view = viewSupport
    }

    fun changeState(state: AbstractState) {
        stateMachine.changeState(state)
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        // The vector and array come from pools and go back once dispatchMessage returns. Listeners
        // must copy the values they need rather than keep the array.
        val input = Pools.obtain(Vector2::class.java)
        val msg = Pools.obtain(IntArray::class.java)
        input.x = screenX.toFloat()
        input.y = screenY.toFloat()
        // Converts the screen position into world coordinates, so states compare touches against
        // world-space card positions.
        viewport.unproject(input)
        msg.clear()
        // Message layout is [worldX, worldY, pointer, button], with coordinates truncated to whole
        // units.
        msg.addAll(input.x.toInt(), input.y.toInt(), pointer, button)
        messageDispatcher.dispatchMessage(Event.TOUCH_UP, msg)
        Pools.free(input)
        Pools.free(msg)
        // Returning true marks the touch as handled. Only touch-up is turned into a message here.
        return true
    }

    fun fireEvent(event: Int, data: Any) {
        messageDispatcher.dispatchMessage(event, data)
    }

    fun fireAnimationEvent(event: AnimationEvent) {
        fireEvent(Event.ANIMATION, event)
    }

    fun fireUIEvent(event: UIEvent) {
        fireEvent(Event.UI, event)
    }

    // Model/View Delegates
    fun getTrickText(seat: Seat): String =
        if (model.trump != null) {
            // Shown as score over required, for example "3/5". Before trump is chosen the text is
            // "-".
            val score = model.getScore(seat)
            val required = model.getRequiredScore(seat)
            "$score/$required"
        } else "-"

    fun getTotalScore(seat: Seat): Int = model.getTotalScore(seat)
    val trump get() = model.trump
    fun startNewGame() = model.startNewGame()

    fun startNewRound() {
        model.startNewRound()
        view.refreshScores()
        view.refreshTrump()
        view.clearHand()
        // Passing false always leaves the show button disabled at the start of a round.
        setButtonState(false)
    }

    fun doFirstDeal() {
        model.deal()
        view.doDeal()
    }

    fun doSecondDeal() {
        model.deal()
        view.doDeal()
        view.refreshScores()
    }

    val humanPlayerHand get() = model.getHand(Seat.SOUTH)
    val dealer get() = model.dealer
    fun getTrumper() = model.getTrumper()
    val nextPlayer get() = model.nextPlayer
    val gameWinner get() = model.getGameWinner()

    fun pickTrump() {
        if (getTrumper() == Seat.SOUTH) {
            view.showTrumpPicker()
        } else {
            // Roughly half the time the bot picks trump based on the human player's hand
            val rnd = MathUtils.random(100)
            val handToUse = if (rnd >= 50) getTrumper() else Seat.SOUTH
            if (Gdx.app.logLevel >= Application.LOG_DEBUG)
                Gdx.app.debug("DEBUG", "Trump picking hand $handToUse (random=$rnd)")
            setTrump(ai.pickTrump(model.getHand(handToUse)))
            // Dispatched immediately, so the current state reacts before pickTrump returns.
            fireEvent(Event.UI, UIEvent.TRUMP_SELECTED)
        }
    }

    fun setTrump(trump: Suit) {
        model.pickTrump(trump)
        view.refreshTrump()
    }

    fun setButtonState(enabled: Boolean) {
        // The show button is enabled only when asked to be and at least one trick is already in
        // the history.
        val showEnabled = enabled && model.trickHistory.isNotEmpty()
        view.setShowButtonState(showEnabled)
        // The pause button is always enabled, whatever enabled is.
        view.setPauseButtonState(true)
    }

    fun tintIllegalMoves() {
        val trick = model.currentTrick
        // Once a trick is over, no suit is led, so no card in hand is tinted as illegal.
        val lead = if (trick.isOver()) null else trick.lead
        view.tintIllegalMoves(lead)
    }

    fun untintIllegalMoves() {
        view.untintIllegalMoves()
    }

    fun playBotMove() {
        // Read before model.play, so the view animates the seat that actually played even if
        // playing moves the turn on.
        val moveSeat = model.nextPlayer
        val move = ai.findMove(model.nextPlayer, model.getCurrentState())
        model.play(move)
        view.playBotMove(moveSeat, move)
    }

    fun pickTouchedCard(screenX: Int, screenY: Int): Card? = view.getCardAt(screenX, screenY)

    fun playHumanMove(move: Card) {
        model.play(move)
        view.playHumanMove(move)
    }

    val currentTrick: Trick get() = model.currentTrick

    val trickHistory: List<Trick> get() = model.trickHistory

    fun clearTable() {
        val trick = model.currentTrick
        // Does nothing unless the current trick is complete. The local keeps the finished trick,
        // so its winner is still known after startNewTrick.
        if (trick.isOver()) {
            model.startNewTrick()
            // Needs trump to be chosen; otherwise the !! throws.
            val winner = trick.getWinner(model.trump!!)
            view.clearTable(winner!!)
        }
    }

    val isRoundOver: Boolean get() = model.isRoundOver()
    fun updateScores() {
        view.refreshScores()
    }

    val isGameOver: Boolean get() = model.isGameOver()

    fun showRoundOverDialog() {
        view.showRoundOverDialog()
    }

    fun showGameOverDialog() {
        view.showGameOverDialog()
    }

    fun paused() {
        paused = true
        view.showPauseDialog()
    }

    fun resume() {
        paused = false
    }

    val scorecard get() = model.scorecard

    /**
     * True once the human (SOUTH) has reached the required score for this round.
     */
    val isHumanTakeQuota get() =
        model.getScore(Seat.SOUTH) >= model.getRequiredScore(Seat.SOUTH)

    fun getPendingExchanges(): Queue<CardExchange> = model.exchanges

    fun exchangeBotToBot() {
        // poll removes the head exchange. The !! throws if no exchange is pending.
        val exchange = getPendingExchanges().poll()!!
        model.exchangeCards(exchange)
        view.exchangeBotToBot(exchange)
    }

    fun exchangeHumanToBot() {
        val exchange = getPendingExchanges().poll()!!
        val result = model.exchangeCards(exchange)
        // The view receives both the card taken from the human and the card returned, plus the
        // receiving seat.
        view.exchangeHumanToBot(result.taken, result.returned, exchange.to)
    }

    fun exchangeBotToHumanTake() {
        // peek leaves the exchange queued, so exchangeBotToHumanReturn must follow and poll that
        // same exchange.
        val exchange = getPendingExchanges().peek()!!
        val takenCard = model.removeRandomCard(exchange.from)
        view.exchangeBotToHumanTake(takenCard, exchange.from)
    }

    fun exchangeBotToHumanReturn(returnedCard: Card) {
        val exchange = getPendingExchanges().poll()!!
        // The card the human chose goes back to the bot that gave one up.
        model.addCard(exchange.from, returnedCard)
        view.exchangeBotToHumanReturn(returnedCard, exchange.from)
    }
}
