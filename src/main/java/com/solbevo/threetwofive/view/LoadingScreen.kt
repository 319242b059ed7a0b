/*
 * Shows a splash built from a separately read atlas while queued assets load in the background,
 * polling the asset manager once per frame. When loading completes, it builds the default UI skin
 * from the loaded fonts and UI atlas. It then registers a fresh instance of each follow-up screen.
 * Finally it switches to the privacy policy screen or the home screen, depending on stored
 * consent. show() must queue the assets before render() starts polling.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.asset.AssetLoader
import com.solbevo.threetwofive.asset.R
import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.assets.loaders.SkinLoader
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.ObjectMap
import ktx.assets.ManagedAsset
import ktx.scene2d.Scene2DSkin

const val SPLASH_ATLAS = "graphics/splash.atlas"

class LoadingScreen(game: ThreeTwoFive) : Screen(game) {
    // The splash atlas is read directly, not through the asset manager, so it can be drawn
    // before the queued assets finish; dispose() frees it.
    private val atlas = TextureAtlas(fileResolver.resolve(SPLASH_ATLAS))

    override fun show() {
        // Queues the game's assets on the shared asset manager; render() then loads them step by
        // step.
        AssetLoader(assets).load()
        initStage()
    }

    private fun initStage() {
        // Clearing first keeps a repeated show() from stacking a second table onto the stage.
        stage.clear()

        val worldWidth = viewport.worldWidth
        val worldHeight = viewport.worldHeight

        val table = Table()
        // Sizing the table to the world size lets the cells centre, while the last cell's expandY
        // pushes its image to the bottom edge.
        table.setSize(worldWidth, worldHeight)

        table.add(Image(atlas.findRegion("logo"))).width(375f).height(375f).pad(50f).row()
        table.add(Image(atlas.findRegion("loading_text"))).width(82f).height(24f).pad(50f).row()
        table.add(Image(atlas.findRegion("angel_text"))).width(181f).height(19f).padTop(50f).padBottom(50f).fillY().expandY().align(Align.bottom)

        stage.addActor(table)
    }

    override fun render(delta: Float) {
        stage.act(delta)
        stage.draw()
        if (assets.update()) { // Returns true when all assets are loaded
            onLoadingFinished()
        }
    }

    private fun onLoadingFinished() {
        val fontMap = ObjectMap<String, Any>()
        // The fonts are already loaded at this point, so the skin loader can resolve the skin's
        // font names to these instances.
        R.Font.values().forEach { fontMap.put(it.fontName, assets[it.fontName]) }
        val parameter = SkinLoader.SkinParameter(R.Atlas.UI.descriptor.fileName, fontMap)
        val descriptor = AssetDescriptor(R.Skin.DEFAULT.fileName, Skin::class.java, parameter)
        assets.load(descriptor)
        val managedSkin = ManagedAsset(assets, descriptor)
        // finishLoading blocks until the skin is ready, so defaultSkin is set before any screen
        // below is constructed.
        managedSkin.finishLoading()
        Scene2DSkin.defaultSkin = managedSkin.asset

        val privacyPolicyScreen = PrivacyPolicyScreen(game)
        // ktx's addScreen rejects a type that is already registered, so each old instance is
        // removed before its replacement is added.
        game.removeScreen<PrivacyPolicyScreen>()
        game.addScreen<PrivacyPolicyScreen>(privacyPolicyScreen)
        val adsConsentScreen = AdsConsentScreen(game)
        game.removeScreen<AdsConsentScreen>()
        game.addScreen<AdsConsentScreen>(adsConsentScreen)
        val adsConsentMoreOptionsScreen = AdsConsentMoreOptionsScreen(game)
        game.removeScreen<AdsConsentMoreOptionsScreen>()
        game.addScreen<AdsConsentMoreOptionsScreen>(adsConsentMoreOptionsScreen)
        val homeScreen = HomeScreen(game)
        game.removeScreen<HomeScreen>()
        game.addScreen<HomeScreen>(homeScreen)
        val lobbyScreen = LobbyScreen(game)
        game.removeScreen<LobbyScreen>()
        game.addScreen<LobbyScreen>(lobbyScreen)
        val aboutScreen = AboutScreen(game)
        game.removeScreen<AboutScreen>()
        game.addScreen<AboutScreen>(aboutScreen)
        val settingScreen = SettingScreen(game)
        game.removeScreen<SettingScreen>()
        game.addScreen<SettingScreen>(settingScreen)
        val helpScreen = HelpScreen(game)
        game.removeScreen<HelpScreen>()
        game.addScreen<HelpScreen>(helpScreen)

        // Show the privacy policy screen until consent has been obtained.
        if (!preferences.consentObtained) {
            screenManager.set<PrivacyPolicyScreen>()
        } else {
            screenManager.set<HomeScreen>()
            // Ads start only once consent is recorded, using its personalized-content choice.
            game.adService.initialize(game.consentManager.isPersonalizedContent)
        }
    }

    override fun dispose() {
        // Assets loaded through the asset manager, including the skin, are not released here.
        atlas.dispose()
    }
}
