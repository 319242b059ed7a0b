/*
 * Runs the desktop game on its own thread and lets a test act on it from outside. Any work that
 * touches the game is posted to the libGDX thread through onGdx, and the caller blocks for the
 * result. Taps and keys are faked by converting actor or world positions into window coordinates
 * and calling the game's registered input processor directly. At startup the app logger and
 * Gdx.net are wrapped, so log lines and opened URIs collect in lists that tests read. Every action
 * ends with settle, so the next check sees its effect.
 */
package com.solbevo.threetwofive.desktop

import com.badlogic.gdx.ApplicationLogger
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.solbevo.threetwofive.stub.StandInAdService
import com.solbevo.threetwofive.view.LoadingScreen
import com.solbevo.threetwofive.view.Screen
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Starts the desktop launcher's game in a real window (under Xvfb here) and drives it through the
 * input processors that the game registers, as a user's taps and keys would.
 */
class DesktopHarness(freshPreferences: Boolean = true) : AutoCloseable {
    val game = DesktopLauncher.createGame()
    val ads = game.adService as StandInAdService
    /**
     * These lists are copy-on-write because the libGDX thread appends to them while the test
     * thread reads them.
     */
    val logs = CopyOnWriteArrayList<String>()
    val openedUris = CopyOnWriteArrayList<String>()
    private val thread: Thread

    init {
        // Deleting the stored preferences makes the game start as on a first run. Passing false
        // keeps whatever an earlier harness saved.
        if (freshPreferences) File(System.getProperty("user.home"), ".prefs").deleteRecursively()
        // Gdx.app is static and may still point at an earlier harness's app in the same JVM, so
        // the wait below needs a new instance, not just a non-null one.
        val previous = Gdx.app
        // The Lwjgl3Application constructor runs the main loop and returns only when the app
        // exits. It therefore gets its own thread, and thread.isAlive means the game is still
        // running.
        thread = Thread { Lwjgl3Application(game, DesktopLauncher.configuration()) }.apply { start() }
        poll(20) { Gdx.app != null && Gdx.app !== previous }
        onGdx {
            val logger = Gdx.app.applicationLogger
            // Delegation passes every other logger call through unchanged. Only log and debug are
            // also copied into logs, and they still reach the original logger.
            Gdx.app.applicationLogger = object : ApplicationLogger by logger {
                override fun log(tag: String, message: String) {
                    logs += "[$tag] $message"
                    logger.log(tag, message)
                }

                override fun debug(tag: String, message: String) {
                    logs += "[$tag] $message"
                    logger.debug(tag, message)
                }
            }
            val net = Gdx.net
            Gdx.net = object : Net by net {
                // Opening a URI only records it and reports success, so no browser is started.
                override fun openURI(URI: String): Boolean = openedUris.add(URI)
            }
        }
        // Blocks until the loading screen has been replaced, so each test begins on the first real
        // screen.
        waitFor { game.shownScreen !is LoadingScreen }
    }

    val screen: Screen get() = onGdx { game.shownScreen }
    val isRunning get() = thread.isAlive

    fun <T> onGdx(block: () -> T): T {
        val result = CompletableFuture<T>()
        // runCatching moves any exception into the future, so it surfaces in the test thread from
        // get, wrapped in an ExecutionException, instead of being lost on the game thread.
        Gdx.app.postRunnable { runCatching(block).fold(result::complete, result::completeExceptionally) }
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                // Short waits in a loop let the check below notice a dead game thread at once,
                // instead of blocking for the full 30 seconds.
                return result.get(100, TimeUnit.MILLISECONDS)
            } catch (e: TimeoutException) {
                check(thread.isAlive && System.currentTimeMillis() < end) { "The game is not answering" }
            }
        }
    }

    fun waitFor(seconds: Long = 20, condition: () -> Boolean) = poll(seconds, condition)

    /**
     * Tests the condition first, so one that already holds returns without sleeping. Otherwise it
     * retries every 50 ms until the deadline, then check throws IllegalStateException.
     */
    private fun poll(seconds: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(50)
        }
    }

    /**
     * The dialog stage comes first, so a dialog's button is found before anything on the screen
     * behind it with the same text.
     */
    private fun stages(): List<Stage> = listOf(game.dialogManager.getInputProcessor() as Stage, game.shownScreen.stage)

    /**
     * An actor counts as shown only if it and every ancestor up to the root are visible.
     */
    private fun Actor.shown(): Boolean = isVisible && (parent == null || parent.shown())

    /**
     * Depth-first: each group is listed before its own children.
     */
    private fun all(group: Group): List<Actor> = group.children.flatMap { if (it is Group) listOf(it) + all(it) else listOf(it) }

    /** Every shown actor of the dialogs and the current screen, dialogs first. */
    fun actors(): List<Actor> = onGdx { stages().flatMap { all(it.root) }.filter { it.shown() } }

    inline fun <reified T : Actor> actorsOf(): List<T> = actors().filterIsInstance<T>()

    fun find(text: String): Actor? = actors().firstOrNull {
        (it is TextButton && it.text.toString() == text) || (it is Label && it.text.toString() == text)
    }

    fun has(text: String) = find(text) != null

    fun click(text: String) = click(checkNotNull(find(text)) { "No '$text' on screen" })

    /** Presses [button] on a dialog and waits until the dialog, known by [title], has faded out. */
    fun dismiss(button: String, title: String) {
        click(button)
        waitFor { !has(title) }
    }

    fun click(actor: Actor) {
        onGdx {
            // Takes the centre of the actor and converts it into its stage's coordinates.
            val point = actor.localToStageCoordinates(Vector2(actor.width / 2, actor.height / 2))
            tap(actor.stage, point)
        }
        settle()
    }

    /** Taps the current screen at a point in world units. */
    fun tapWorld(x: Float, y: Float) {
        onGdx { tap(game.shownScreen.stage, Vector2(x, y)) }
        settle()
    }

    /**
     * stageToScreenCoordinates rewrites point in place into window pixels with y pointing down,
     * which is the form touchDown and touchUp expect.
     */
    private fun tap(stage: Stage, point: Vector2) {
        stage.stageToScreenCoordinates(point)
        // Events go to the processor the game registered, not straight to a stage, so the game's
        // own input routing decides who receives the tap.
        val input = Gdx.input.inputProcessor
        input.touchDown(point.x.toInt(), point.y.toInt(), 0, 0)
        input.touchUp(point.x.toInt(), point.y.toInt(), 0, 0)
    }

    fun key(keycode: Int) {
        onGdx { Gdx.input.inputProcessor.keyDown(keycode); Gdx.input.inputProcessor.keyUp(keycode) }
        settle()
    }

    /** Lets a few frames pass. */
    fun settle() {
        // Each empty onGdx returns only after a runnable has run on the game thread, once per
        // frame. Failures are swallowed, so settle does not throw when the game has just exited.
        repeat(3) { runCatching { onGdx { } } }
    }

    fun waitForExit() = poll(20) { !thread.isAlive }

    override fun close() {
        if (thread.isAlive) {
            // exit is posted so that it runs on the libGDX thread. join then waits up to 20
            // seconds for the main loop to end.
            Gdx.app.postRunnable { Gdx.app.exit() }
            thread.join(20_000)
        }
    }
}
