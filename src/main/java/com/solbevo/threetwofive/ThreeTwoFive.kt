/*
 * Sets up the shared world dimensions, the asset resolutions and the main game object that owns
 * rendering, input and the service singletons. The services are built lazily on first use, so they
 * share one batch, viewport and preferences instance. create() applies the log level and shows the
 * loading screen. Each setScreen rebuilds the input chain, render draws the screen and then any
 * dialogs, and dispose frees the shared resources. Tween settings are registered during
 * construction, before create runs.
 */
package com.solbevo.threetwofive

import aurelienribon.tweenengine.Tween
import com.solbevo.threetwofive.common.AdService
import com.solbevo.threetwofive.common.Framework
import com.solbevo.threetwofive.view.DialogManager
import com.solbevo.threetwofive.view.LoadingScreen
import com.solbevo.threetwofive.view.Screen
import com.solbevo.threetwofive.view.ScreenManager
import com.solbevo.threetwofive.view.SoundManager
import com.solbevo.threetwofive.view.animation.GameObjectAccessor
import com.solbevo.threetwofive.view.`object`.GameObject
import com.solbevo.threetwofive.viewmodel.GamePreferences
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver
import com.badlogic.gdx.graphics.Camera
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.ExtendViewport
import com.badlogic.gdx.utils.viewport.Viewport
import ktx.app.KtxGame
import ktx.assets.disposeSafely
import kotlin.math.asin

const val WORLD_WIDTH = 450f
const val WORLD_HEIGHT = 900f
const val CARD_WIDTH = 115f
const val CARD_HEIGHT = 160f
const val ARC_RADIUS_OUTER = 350f
const val ARC_RADIUS_MIDDLE = 275f
const val ARC_RADIUS_INNER = 200f

/**
 * Angle one card spans on the outer arc, taken from its chord width: 2·asin(115 / 700) ≈ 0.330 rad
 * ≈ 18.9 degrees.
 */
val CARD_WIDTH_DEGREES = 2f * asin(CARD_WIDTH / (2f * ARC_RADIUS_OUTER)) * MathUtils.radiansToDegrees

/**
 * ResolutionFileResolver picks one entry by screen size and loads assets from the folder named by
 * its suffix.
 */
val RESOLUTIONS = arrayOf(
  // Asset resolutions, smallest first
  ResolutionFileResolver.Resolution(337, 600, "md"),
  ResolutionFileResolver.Resolution(450, 800, "hd"),
  ResolutionFileResolver.Resolution(585, 1040, "hd"),
  ResolutionFileResolver.Resolution(720, 1280, "hd"),
)

val DEFAULT_BATCH_COLOR: Color = Color(1f, 1f, 1f, 1f)

class ThreeTwoFive(val framework: Framework, val adService: AdService) : KtxGame<Screen>() {
  var drawDebugLines: Boolean = false
    private set
  /**
   * Fixed at debug level; create() applies it to Gdx.app.
   */
  val logLevel: Int = Application.LOG_DEBUG

  // Lazy, so fileResolver, declared below, is already set when the manager is first built.
  val assetManager: AssetManager by lazy { AssetManager(fileResolver) }
  val batch: SpriteBatch by lazy { SpriteBatch() }
  val camera: Camera by lazy { OrthographicCamera() }
  val viewport: Viewport by lazy { ExtendViewport(WORLD_WIDTH , WORLD_HEIGHT, camera) }
  // drawDebugLines is read only once, when the stage is first built.
  val stage: Stage by lazy { Stage(viewport, batch).apply {
    if (drawDebugLines) {
      this.setDebugAll(true)
    }
  }}
  val dialogManager: DialogManager by lazy { DialogManager(viewport) }
  val screenManager: ScreenManager by lazy { ScreenManager(this) }
  // Loaded on first access; soundManager and consentManager share this one instance.
  val preferences: GamePreferences by lazy { GamePreferences().load() }
  val soundManager: SoundManager by lazy { SoundManager(assetManager, preferences) }
  val consentManager: ConsentManager by lazy { ConsentManager(preferences, adService) }

  val fileResolver = ResolutionFileResolver(InternalFileHandleResolver(), *RESOLUTIONS)

  override fun create() {
    Gdx.app.logLevel = logLevel
    Gdx.input.setCatchKey(Input.Keys.BACK, true)

    addScreen(LoadingScreen::class.java, LoadingScreen(this))
    setScreen(LoadingScreen::class.java)

    if (Gdx.app.logLevel >= Application.LOG_DEBUG) Gdx.app.debug("DEBUG", "App created")
  }

  override fun resize(width: Int, height: Int) {
    // ExtendViewport keeps at least 450×900 world units and extends one axis. A 1080×2400 screen
    // scales by 2.4, which gives a 450×1000 world. The true argument recentres the camera.
    viewport.update(width, height, true)

    if (Gdx.app.logLevel >= Application.LOG_DEBUG) {
      Gdx.app.debug("DEBUG",
              "Resize W=" + width +
                      ", H=" + height + " | World  W=" +
                      viewport.worldWidth + ", H=" +
                      viewport.worldHeight)
    }

    super.resize(width, height)
  }

  override fun <Type: Screen> setScreen(type: Class<Type>) {
    super.setScreen(type)

    // InputMultiplexer: Stages return true when they handle events. If the stage handled the event, then the ScreenManager processor won't catch the event.
    val multiPlexer = InputMultiplexer()
    // Order matters: dialogs get events first, then screenManager, then the screen. The chain is
    // rebuilt on every screen change so that it points at the new screen.
    multiPlexer.addProcessor(dialogManager.getInputProcessor())
    multiPlexer.addProcessor(screenManager)
    multiPlexer.addProcessor((currentScreen as Screen).inputProcessor)
    Gdx.input.inputProcessor = multiPlexer
  }

  fun currentGameScreen() : Screen {
    return currentScreen as Screen
  }

  override fun render() {
    // Delta is read once so dialogs advance by the same frame time as the screen, and dialogs are
    // drawn after the screen so they appear over it.
    val deltaTime = Gdx.graphics.deltaTime
    super.render()
    dialogManager.render(deltaTime)
  }

  override fun dispose() {
    // Screens are disposed first, then the back key is released and the shared resources are
    // freed.
    super.dispose()
    Gdx.input.setCatchKey(Input.Keys.BACK, false)
    assetManager.disposeSafely()
    batch.disposeSafely()
    dialogManager.disposeSafely()

    if (Gdx.app.logLevel >= Application.LOG_DEBUG) Gdx.app.debug("DEBUG", "App disposed")
  }

  private fun initTweenManagement() {
    // Caps each tween at 10 waypoints and 2 combined attributes, and lets GameObject properties be
    // animated through GameObjectAccessor.
    Tween.setWaypointsLimit(10)
    Tween.setCombinedAttributesLimit(2)
    Tween.registerAccessor(GameObject::class.java, GameObjectAccessor())
  }

  // Register the tween accessors once the game is constructed
  init {
    initTweenManagement()
  }
}
