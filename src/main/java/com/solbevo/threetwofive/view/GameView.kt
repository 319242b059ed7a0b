/*
 * Draws and animates the card game on a libGDX stage and sprite batch, and carries out the
 * commands that GameController sends through the GameViewSupport overrides. Scene2d actors
 * (players, score, trump, buttons, message, trump picker) are placed from controller.coordinates,
 * while card objects are drawn by hand in render. Card objects come from one shared pool and move
 * between the hand, the table and the exchange slot. Most animated commands report back only after
 * their tweens finish, by firing UI events such as DEALT, CARD_TAKEN or CARD_EXCHANGED, so the
 * controller moves on only once the visuals have caught up.
 */
package com.solbevo.threetwofive.view

import aurelienribon.tweenengine.TweenCallback
import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.common.actor.setCenteredAt
import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.PlayerType
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.view.animation.AnimationManager
import com.solbevo.threetwofive.view.animation.Animations
import com.solbevo.threetwofive.view.component.BotPlayerComponent
import com.solbevo.threetwofive.view.component.ButtonComponent
import com.solbevo.threetwofive.view.component.ExchangeComponent
import com.solbevo.threetwofive.view.component.HandComponent
import com.solbevo.threetwofive.view.component.HumanPlayerComponent
import com.solbevo.threetwofive.view.component.PlayerComponent
import com.solbevo.threetwofive.view.component.ScoreComponent
import com.solbevo.threetwofive.view.component.TableComponent
import com.solbevo.threetwofive.view.component.TrumpComponent
import com.solbevo.threetwofive.view.component.TrumpPicker
import com.solbevo.threetwofive.view.`object`.CardObjectPool
import com.solbevo.threetwofive.view.`object`.GameObject
import com.solbevo.threetwofive.viewmodel.CardExchange
import com.solbevo.threetwofive.viewmodel.GameController
import com.solbevo.threetwofive.viewmodel.state.AnimationEvent
import com.solbevo.threetwofive.viewmodel.state.Event
import com.solbevo.threetwofive.viewmodel.state.UIEvent
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import ktx.scene2d.StageWidget
import ktx.scene2d.label
import ktx.scene2d.scene2d

/**
 * The assets parameter defaults to the game's asset manager, so components and dialogs load from
 * the same manager unless the caller passes another one.
 */
class GameView(
        private val game: ThreeTwoFive,
        internal val controller: GameController,
        private val stage: Stage,
        private val assets: AssetManager = game.assetManager,
        private val animationManager: AnimationManager,
        private val dialogManager: DialogManager,
        private val soundManager: SoundManager,
        private val screenManager: ScreenManager
) : GameViewSupport {
    /**
     * Built from the same controller.coordinates as the table and hand components, so the tweens
     * it creates end at the positions those components use.
     */
    private val animations: Animations = Animations(controller.coordinates)
    /**
     * Both faces use the "card_back" region and start with alive set to false; the deal and
     * exchange callbacks set them back to false after using them in a tween.
     */
    private lateinit var deckFace: GameObject
    private lateinit var cardFace: GameObject
    /**
     * Shared by the table and hand components; bot moves and exchanged cards obtain objects here,
     * and exchanges free the object that leaves the hand once its animation is over.
     */
    internal val cardPool = CardObjectPool(assets)
    private val scoreComponent: ScoreComponent = ScoreComponent(controller.gameConfig.players)
    private val buttonComponent: ButtonComponent = ButtonComponent(assets, soundManager)
    private val trumpComponent: TrumpComponent = TrumpComponent(assets)
    /**
     * Starts with the controller's current message; refreshContextMessage replaces the text later.
     */
    private val messageComponent: Label = scene2d.label(text = controller.contextMessage, style = "default") {
        setAlignment(Align.center)
    }
    private val tableComponent: TableComponent = TableComponent(
            assets,
            cardPool,
            controller,
            controller.coordinates,
            animationManager,
            animations
    )
    internal val handComponent: HandComponent = HandComponent(
            assets,
            cardPool,
            controller.coordinates,
            animationManager,
            animations
    )
    /**
     * Hidden until showTrumpPicker; its listener hides it again after a suit is chosen.
     */
    private val trumpPicker: TrumpPicker = TrumpPicker(assets, soundManager).apply { isVisible = false }
    internal val exchangeComponent: ExchangeComponent = ExchangeComponent()
    /**
     * Filled in initPlayers and read with !!, so refreshScores needs an entry for every Seat value
     * and buildStage needs WEST, EAST and SOUTH, or a NullPointerException is thrown.
     */
    private val playerMap: HashMap<Seat, PlayerComponent> = hashMapOf()

    /**
     * initPlayers must run before buildStage, which reads playerMap, and initCardFace needs the
     * game atlas to be loaded already.
     */
    init {
        controller.setViewSupport(this)
        initAnimationManager()
        initPlayers()
        buildStage()
        initButtonComponent()
        initCardFace()
    }

    private fun initAnimationManager() {
        // Forward animation events attached to tweens to the controller
        animationManager.setDefaultCallback(TweenCallback { _, tween ->
            val userData = tween.userData
            // Tweens whose userData is null or not an AnimationEvent end without telling the
            // controller.
            if (userData is AnimationEvent) {
                controller.fireEvent(Event.ANIMATION, userData)
            }
        })
    }

    private fun initCardFace() {
        // AssetManager.get throws if this atlas has not finished loading.
        val atlas = assets.get(R.Atlas.GAME.descriptor)
        deckFace = GameObject(atlas.findRegion("card_back"))
        cardFace = GameObject(atlas.findRegion("card_back"))

        deckFace.alive = false
        cardFace.alive = false
    }

    private fun initPlayers() {
        controller.gameConfig.players.forEach { player ->
            val component = when (player.type) {
                PlayerType.BOT -> BotPlayerComponent(assets, player.seat, player.name, player.avatar)
                else -> HumanPlayerComponent(assets)
            }
            playerMap[player.seat] = component
        }
    }

    private fun buildStage() {
        val coordinates = controller.coordinates
        // Clearing first lets resize call this again without leaving duplicate actors on the
        // stage.
        stage.clear()
        StageWidget(stage).apply {
            // Only the WEST, EAST and SOUTH player components are put on the stage; any other
            // entries in playerMap are not.
            storeActor(playerMap[Seat.WEST]!!)
            setCenteredAt(playerMap[Seat.WEST]!!, coordinates.playerWest)

            storeActor(playerMap[Seat.EAST]!!)
            setCenteredAt(playerMap[Seat.EAST]!!, coordinates.playerEast)

            storeActor(playerMap[Seat.SOUTH]!!)
            setCenteredAt(playerMap[Seat.SOUTH]!!, coordinates.playerSouth)

            storeActor(scoreComponent)
            setCenteredAt(scoreComponent, coordinates.scoreComponent)

            storeActor(trumpComponent)
            setCenteredAt(trumpComponent, coordinates.trumpComponent)

            storeActor(buttonComponent)
            setCenteredAt(buttonComponent, coordinates.buttonComponent)

            storeActor(messageComponent)
            setCenteredAt(messageComponent, coordinates.messageComponent)

            storeActor(trumpPicker).apply {
                // The trump is set before TRUMP_SELECTED is fired, so code that handles the event
                // already sees the chosen suit.
                setListener {
                    isVisible = false
                    controller.setTrump(it)
                    controller.fireEvent(Event.UI, UIEvent.TRUMP_SELECTED)
                }
            }
            setCenteredAt(trumpPicker, coordinates.trumpPicker)
        }
    }

    private fun initButtonComponent() {
        // Buttons start disabled until the controller calls setButtonState.
        buttonComponent.setEnabled(false)
        buttonComponent.setPauseListener { controller.paused() }
        buttonComponent.setShowListener {
            // controller.trump!! throws if the history button is pressed before a trump is set.
            TrickHistoryDialog(
                    dialogManager,
                    soundManager,
                    assets,
                    controller.trump!!,
                    controller.trickHistory
            ).show()
        }
    }

    fun resize(width: Int, height: Int) {
        // Width and height are ignored; actors go back to the fixed positions in
        // controller.coordinates.
        buildStage()
    }

    fun render(delta: Float) {
        val batch = game.batch
        // The batch draws in call order, so the deck and card faces cover the hand and table, and
        // the card in the exchange slot is drawn on top of everything.
        batch.begin()
        handComponent.draw(batch)
        tableComponent.draw(batch)

        deckFace.draw(batch)
        cardFace.draw(batch)

        exchangeComponent.draw(batch)
        batch.end()
    }

    override fun refreshContextMessage() {
        messageComponent.setText(controller.contextMessage)
    }

    override fun refreshScores() {
        // Goes over every Seat value, updating both the player's trick text and the score table
        // for that seat.
        for (seat in Seat.values()) {
            playerMap[seat]!!.setTrickText(controller.getTrickText(seat))
            scoreComponent.setScore(seat, controller.getTotalScore(seat))
        }
    }

    override fun refreshTrump() {
        val trump = controller.trump
        // A null trump clears the trump display instead of leaving the old suit shown.
        trump?.let { trumpComponent.setTrump(it) } ?: trumpComponent.clearTrump()
    }

    override fun clearHand() {
        handComponent.clear()
    }

    override fun doDeal() {
        val animation = animations.dealAnimation(deckFace, cardFace, controller.dealer)
        soundManager.play(R.Sounds.SHUFFLE)
        // Only after the deal tween ends are the faces dropped and the human hand added; DEALT
        // fires after the hand has finished laying itself out.
        animationManager.play(animation) {
            deckFace.alive = false
            cardFace.alive = false

            handComponent.addHand(controller.humanPlayerHand)
            handComponent.playHandAnimation {
                controller.fireUIEvent(UIEvent.DEALT)
            }
        }
    }

    override fun showTrumpPicker() {
        trumpPicker.isVisible = true
    }

    override fun setButtonState(enabled: Boolean) {
        buttonComponent.setEnabled(enabled)
    }

    override fun setPauseButtonState(enabled: Boolean) {
        buttonComponent.setPauseEnabled(enabled)
    }

    override fun setShowButtonState(enabled: Boolean) {
        buttonComponent.setShowEnabled(enabled)
    }

    override fun tintIllegalMoves(leadCard: Card?) {
        handComponent.tintIllegalMoves(leadCard)
    }

    override fun untintIllegalMoves() {
        handComponent.untintIllegalMoves()
    }

    override fun playHumanMove(move: Card) {
        // The card object leaves the hand, the remaining cards close up, and the same object is
        // moved onto the table at the SOUTH seat.
        val obj = handComponent.play(move)
        handComponent.playHandAnimation()
        tableComponent.play(obj, Seat.SOUTH)
        soundManager.play(R.Sounds.PLAY_2)
    }

    override fun playBotMove(player: Seat, move: Card) {
        // Bot cards are not held by any component, so a fresh object is taken from the pool for
        // each bot move.
        val obj = cardPool.obtain(move)
        tableComponent.play(obj, player)
        soundManager.play(R.Sounds.PLAY_2)
    }

    override fun getCardAt(screenX: Int, screenY: Int): Card? {
        // Only the human hand is hit-tested; the result is null when no card there matches the
        // point.
        return handComponent.getCardAt(screenX, screenY)
    }

    override fun clearTable(winner: Seat) {
        soundManager.play(R.Sounds.CLEAR_TABLE_2)
        tableComponent.clear(winner)
    }

    override fun showRoundOverDialog() {
        // Whether the human met the quota picks between the win and loss sounds.
        when (controller.isHumanTakeQuota) {
            true -> soundManager.play(R.Sounds.WON)
            else -> soundManager.play(R.Sounds.LOST)
        }
        RoundOverDialog(
            dialogManager,
            soundManager,
            assets,
            controller.gameConfig,
            controller.scorecard,
            controller.trump!!,
            controller.trickHistory.toList()
        ).apply {
            setListener {
                // Only EVENT_OK starts the next round; any other result does nothing.
                if (it == RoundOverDialog.EVENT_OK) controller.fireEvent(Event.UI, UIEvent.NEXT_ROUND)
            }
        }.show()
    }

    override fun showGameOverDialog() {
        // Only a SOUTH winner plays the win sound; every other seat counts as a loss.
        when (controller.gameWinner) {
            Seat.SOUTH -> soundManager.play(R.Sounds.WON)
            else -> soundManager.play(R.Sounds.LOST)
        }
        GameOverDialog(dialogManager, soundManager, controller).apply {
            setListener {
                when (it) {
                    GameOverDialog.EVENT_NEW_GAME -> controller.fireUIEvent(UIEvent.NEW_GAME)
                    GameOverDialog.EVENT_EXIT -> screenManager.goBack()
                }
                // The interstitial shows after every result, including values other than these two.
                game.adService.showInterstitial()
            }
        }.show()
    }

    override fun showPauseDialog() {
        PauseDialog(dialogManager, soundManager).apply {
            setListener {
                when (it) {
                    PauseDialog.EVENT_RESUME -> controller.resume()
                    // Settings and help change screens without calling resume, unlike
                    // EVENT_RESUME.
                    PauseDialog.EVENT_SETTINGS -> screenManager.set(SettingScreen::class.java)
                    PauseDialog.EVENT_HELP -> screenManager.set(HelpScreen::class.java)
                    PauseDialog.EVENT_LEAVE -> showExitDialog()
                }
            }
        }.show()
    }

    private fun showExitDialog() {
        ExitDialog(dialogManager, soundManager).apply {
            setListener {
                when (it) {
                    // Any result other than EVENT_YES resumes the paused game.
                    ExitDialog.EVENT_YES -> {
                        screenManager.goBack()
                        game.adService.showInterstitial()
                    }
                    else -> controller.resume()
                }
            }
        }.show()
    }

    override fun exchangeBotToBot(exchange: CardExchange) {
        // The single shared cardFace object stands for the card going from one bot to the other;
        // nothing is added to or removed from the hand.
        val tween = animations.createBotToBotExchangeAnimation(cardFace, exchange.from, exchange.to)

        animationManager.play(tween) {
            cardFace.alive = false
            controller.fireUIEvent(UIEvent.CARD_EXCHANGED)
        }
    }

    override fun exchangeHumanToBot(takenCard: Card, returnedCard: Card, to: Seat) {
        // The !! requires takenCard to be in the hand; the exchange slot keeps drawing the object
        // while it is not in the hand.
        val takenObj = handComponent.remove(takenCard)!!
        exchangeComponent.setExchangeObject(takenObj)
        handComponent.playHandAnimation()

        val exchangeTween = animations.createHumanToBotExchangeAnimation(takenObj, to)
        // Two tweens run in sequence: the taken card flies to the bot, then the returned card
        // flies from the bot to the centre. Only after it joins the hand, the hand is sorted and
        // laid out, is the taken object freed and CARD_EXCHANGED fired.
        animationManager.play(exchangeTween) {
            val returnedObj = cardPool.obtain(returnedCard)
            exchangeComponent.setExchangeObject(returnedObj)
            val takebackTween = animations.createBotToCenterExchangeAnimation(returnedObj, to)

            animationManager.play(takebackTween) {
                handComponent.add(returnedObj)
                exchangeComponent.setExchangeObject(null)
                handComponent.sort()
                handComponent.playHandAnimation {
                    cardPool.free(takenObj)
                    controller.fireUIEvent(UIEvent.CARD_EXCHANGED)
                }
            }
        }
    }

    // Bot → human: the taken card moves from the bot into the hand
    override fun exchangeBotToHumanTake(takenCard: Card, from: Seat) {
        // The card taken from the bot is not in the hand yet, so it gets a new pooled object, held
        // by the exchange slot while it flies.
        val obj = cardPool.obtain(takenCard)
        exchangeComponent.setExchangeObject(obj)

        val tween = animations.createBotToCenterExchangeAnimation(obj, from)
        // The object joins the hand only when the tween ends, after which the slot is emptied and
        // the hand sorted and laid out again before CARD_TAKEN is fired.
        animationManager.play(tween) {
            handComponent.add(obj)
            exchangeComponent.setExchangeObject(null)
            handComponent.sort()
            handComponent.playHandAnimation {
                controller.fireUIEvent(UIEvent.CARD_TAKEN)
            }
        }
    }

    // Bot → human: a card from the hand goes back to the bot
    override fun exchangeBotToHumanReturn(returnedCard: Card, to: Seat) {
        // The !! requires returnedCard to be in the hand; the remaining cards close up while it
        // flies to the bot.
        val obj = handComponent.remove(returnedCard)!!
        exchangeComponent.setExchangeObject(obj)
        handComponent.playHandAnimation()

        val tween = animations.createHumanToBotExchangeAnimation(obj, to)
        // The object is returned to the pool only after the tween ends, because the exchange slot
        // draws it until then; CARD_EXCHANGED is fired last.
        animationManager.play(tween) {
            cardPool.free(obj)
            exchangeComponent.setExchangeObject(null)
            controller.fireUIEvent(UIEvent.CARD_EXCHANGED)
        }
    }
}
