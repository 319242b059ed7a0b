/*
 * Builds the pre-game lobby, where the player picks two bot opponents, whether cards are
 * exchanged, and how many rounds to play, then starts a game with those choices. Each time the
 * screen is shown, show() clears the stage and rebuilds every spinner and the layout. It then
 * restores the saved choices from preferences and attaches listeners. Pressing Play reads the four
 * spinners and builds a GameConfig from them. It writes the choices back to preferences and swaps
 * in a new GameScreen before switching to it.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.common.ui.BooleanLabel
import com.solbevo.threetwofive.common.ui.DataSpinnerWidget
import com.solbevo.threetwofive.common.ui.NumberLabel
import com.solbevo.threetwofive.common.util.DataSpinnerGroup
import com.solbevo.threetwofive.model.Difficulty
import com.solbevo.threetwofive.model.PlayerType
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.view.component.PlayerThumbnail
import com.solbevo.threetwofive.viewmodel.GameConfig
import com.solbevo.threetwofive.viewmodel.PlayerData
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Array
import ktx.scene2d.actors
import ktx.scene2d.label
import ktx.scene2d.table
import ktx.scene2d.textButton

class LobbyScreen(game: ThreeTwoFive): Screen(game) {

    /**
     * Public and lateinit: they are only assigned inside show(), so reading them before the first
     * show() throws.
     */
    lateinit var oppo1Spinner: DataSpinnerWidget<PlayerThumbnail>
    lateinit var oppo2Spinner: DataSpinnerWidget<PlayerThumbnail>
    lateinit var exchangeCardsSpinner: DataSpinnerWidget<BooleanLabel>
    lateinit var numberOfRoundsSettingSpinner: DataSpinnerWidget<NumberLabel>

    private lateinit var playButton: TextButton
    /**
     * Lookup tables from a stored preference value to the actor that represents it, used to turn
     * saved settings back into spinner selections.
     */
    private lateinit var thumbnailsMap: Map<String, PlayerThumbnail>
    private lateinit var exchangeCardsSettingMap: Map<Boolean, BooleanLabel>
    private lateinit var numberOfRoundsSettingMap: Map<Int, NumberLabel>

    /**
     * The order matters: the init calls must assign the lateinit spinners before add() reads them,
     * and setDefaultsSelection and addListeners need both the spinners and playButton to exist.
     */
    override fun show() {
        super.show()
        // Every show() rebuilds the widgets from scratch, so clearing stops actors from an earlier
        // visit from piling up on the stage.
        stage.clear()
        stage.setDebugAll(false)

        // set assets
        val atlas = assets[R.Atlas.GAME.descriptor]

        // set layout
        stage.actors {
            table {
                setFillParent(true)

                initOpponents(atlas)
                initExchangeCardsSetting(atlas)
                initNumberOfRoundsSetting(atlas)

                row().pad(10f)
                label( text = "Opponents" )
                row()
                add(oppo1Spinner)
                row()
                add(oppo2Spinner)

                row().padTop(30f)
                label("Exchange Cards")
                row()
                add(exchangeCardsSpinner)

                row().padTop(30f)
                label("Number of Rounds")
                row()
                add(numberOfRoundsSettingSpinner)

                row().padTop(30f)
                // Kept so addListeners can attach the click handler after the layout is built.
                playButton = textButton("Play")

                // An empty label whose cell is bannerHeight tall reserves space at the bottom of
                // the table.
                row(); label(text = "", style = "default") { cell ->
                    cell.height(bannerHeight)
                    cell.pad(5f)
                    cell.align(Align.bottom)
                }
            }
        }

        // set defaults selection
        setDefaultsSelection()

        // add listeners
        addListeners()
    }

    /**
     * Both opponent spinners are built from the same thumbnails array, so they share the same
     * actor instances.
     */
    private fun initOpponents(atlas: TextureAtlas) {
        val thumbnails = thumbnails()
        // Keys are playerId, which is the value saved as preferences.opponent1 and opponent2, so a
        // saved id maps straight back to its thumbnail.
        thumbnailsMap = thumbnails.associateBy { it.playerId }

        oppo1Spinner = createSpinner(thumbnails, atlas)
        oppo2Spinner = createSpinner(thumbnails, atlas)
        // Joins the two opponent spinners through DataSpinnerGroup, the only call here that links
        // them.
        DataSpinnerGroup.with(oppo1Spinner.spinner, oppo2Spinner.spinner)
    }

    private fun initExchangeCardsSetting(atlas: TextureAtlas) {
        val exchangeCardsYes = BooleanLabel(true, "YES", "title").apply { setAlignment(Align.center); setFillParent(true) }
        val exchangeCardsNo = BooleanLabel(false, "NO", "title").apply { setAlignment(Align.center); setFillParent(true) }
        exchangeCardsSettingMap = mapOf(true to exchangeCardsYes, false to exchangeCardsNo)
        // The array order sets the spinner order: YES first, then NO.
        val exchangeCardsSetting = Array<BooleanLabel>().apply { add(exchangeCardsYes); add(exchangeCardsNo) }
        exchangeCardsSpinner = createSpinner(exchangeCardsSetting, atlas)
    }

    private fun initNumberOfRoundsSetting(atlas: TextureAtlas) {
        val numberOfRounds3 = NumberLabel(3, "THREE", "title").apply { setAlignment(Align.center); setFillParent(true) }
        val numberOfRounds6 = NumberLabel(6, "SIX", "title").apply { setAlignment(Align.center); setFillParent(true) }
        val numberOfRounds9 = NumberLabel(9, "NINE", "title").apply { setAlignment(Align.center); setFillParent(true) }
        // Only 3, 6 and 9 are keys, so a saved round count outside these values finds no label in
        // the lookup.
        numberOfRoundsSettingMap = mapOf(3 to numberOfRounds3, 6 to numberOfRounds6, 9 to numberOfRounds9)
        val numberOfRounds = Array<NumberLabel>().apply { add(numberOfRounds3); add(numberOfRounds6); add(numberOfRounds9) }
        numberOfRoundsSettingSpinner = createSpinner(numberOfRounds, atlas)
    }

    /**
     * Each lookup takes the stored preference as a key; a key with no entry yields null, which is
     * passed to the spinner as is.
     */
    private fun setDefaultsSelection() {
        oppo1Spinner.selectedItem = thumbnailsMap[preferences.opponent1]
        oppo2Spinner.selectedItem = thumbnailsMap[preferences.opponent2]
        exchangeCardsSpinner.selectedItem = exchangeCardsSettingMap[preferences.exchangeCards]
        numberOfRoundsSettingSpinner.selectedItem = numberOfRoundsSettingMap[preferences.numberOfRounds]
    }

    private fun addListeners() {
        // A single listener instance is shared by all four spinners, so any spinner change plays
        // the same click sound.
        val spinnerSound: ChangeListener = object : ChangeListener() {
            override fun changed(event: ChangeEvent, actor: Actor) {
                soundManager.play(R.Sounds.CLICK)
            }
        }
        oppo1Spinner.setListener(spinnerSound)
        oppo2Spinner.setListener(spinnerSound)
        exchangeCardsSpinner.setListener(spinnerSound)
        numberOfRoundsSettingSpinner.setListener(spinnerSound)

        playButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                val oppo1 = oppo1Spinner.selectedItem
                val oppo2 = oppo2Spinner.selectedItem
                // For the settings, the spinner items themselves carry the values, so .value gives
                // the Boolean or Int directly, for example 6 for the "SIX" label.
                val exchangeCards = exchangeCardsSpinner.selectedItem.value
                val numberOfRounds = numberOfRoundsSettingSpinner.selectedItem.value

                // Seats are fixed by the spinner: the first opponent always sits WEST and the
                // second EAST, while the human sits SOUTH with an empty id.
                val oppo1PlayerData = PlayerData(oppo1.playerName, oppo1.playerId, PlayerType.BOT, Seat.WEST)
                val oppo2PlayerData = PlayerData(oppo2.playerName, oppo2.playerId, PlayerType.BOT, Seat.EAST)
                val you = PlayerData("You", "", PlayerType.HUMAN, Seat.SOUTH)
                // The player list is in the order first opponent, second opponent, human, and
                // difficulty is always EASY here.
                val gameConfig = GameConfig(Difficulty.EASY, arrayListOf(oppo1PlayerData, oppo2PlayerData, you), exchangeCards, numberOfRounds)

                // Preferences are saved before the screen switch, so the next show() restores
                // these same choices.
                preferences.opponent1 = oppo1.playerId
                preferences.opponent2 = oppo2.playerId
                preferences.exchangeCards = exchangeCards
                preferences.numberOfRounds = numberOfRounds
                preferences.save()

                soundManager.play(R.Sounds.CLICK)

                // replace any registered game screen with a fresh one for this configuration
                val newGame = GameScreen(game, gameConfig)
                // The old instance is removed before the new one is registered, so
                // screenManager.set finds the GameScreen built from this configuration rather than
                // an earlier one.
                game.removeScreen(GameScreen::class.java)
                game.addScreen(GameScreen::class.java, newGame)

                screenManager.set(GameScreen::class.java)
            }
        })
    }

    /**
     * Creates six fixed opponents, each tied to an atlas region name and a display name; capacity
     * 6 matches the number added.
     */
    private fun thumbnails(): Array<PlayerThumbnail> {
        val thumbnails = Array<PlayerThumbnail>(6)
        thumbnails.add(PlayerThumbnail("avatar_male1", "John", assets))
        thumbnails.add(PlayerThumbnail("avatar_male2", "Sharma", assets))
        thumbnails.add(PlayerThumbnail("avatar_male3", "Kasun", assets))
        thumbnails.add(PlayerThumbnail("avatar_female1", "Mary", assets))
        thumbnails.add(PlayerThumbnail("avatar_female2", "Preti", assets))
        thumbnails.add(PlayerThumbnail("avatar_female3", "Amaya", assets))
        return thumbnails
    }

    /**
     * Wraps any actor list in a spinner with left and right arrow buttons; item cells are 175 by
     * 100 and arrow cells 50 by 70, all padded by 5.
     */
    private fun <T : Actor> createSpinner(items: Array<T>, atlas: TextureAtlas) : DataSpinnerWidget<T> {
        val naviButtonFactory : (Int) -> ImageButton.ImageButtonStyle = { direction -> createNavButtonStyle(direction, atlas) }
        // createNavButtonStyle mirrors the art only when the Align.right bit is set, so the second
        // button points right.
        val spinner = DataSpinnerWidget(items, naviButtonFactory(Align.left), naviButtonFactory(Align.right))
        spinner.itemCell.width(175f).height(100f).pad(5f).align(Align.center)
        spinner.leftNaviCell.width(50f).height(70f).pad(5f).align(Align.left)
        spinner.rightNaviCell.width(50f).height(70f).pad(5f).align(Align.right)
        return spinner
    }

    private fun createNavButtonStyle(direction: Int, atlas: TextureAtlas): ImageButtonStyle  {
        val style = ImageButtonStyle()
        // Copying into a new TextureRegion means flip() changes only this copy and not the region
        // held by the atlas, which the other spinners' buttons also use.
        val up = TextureRegion(atlas.findRegion("navi_button_up"))
        val down = TextureRegion(atlas.findRegion("navi_button_down"))
        // right-pointing buttons mirror the left-pointing art
        if ((direction and Align.right) != 0) {
            up.flip(true, false)
            down.flip(true, false)
        }

        style.up = TextureRegionDrawable(up)
        style.down = TextureRegionDrawable(down)
        return style
    }

}
