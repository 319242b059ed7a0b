package ktx.app

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.PerformanceCounter

/**
 * Creates a new [PerformanceCounter] instance with the specified [name] and
 * post-runs specified [operation] [repeats] times. This method might be useful for isolated
 * performance tests, which contain as little application-specific code as possible.
 *
 * If [printResults] is set to true, then the method will print time stats after
 * executing the [operation]. The printed message contains:
 * - Number of repeats: amount of measurements in this counter.
 * - Average OP Time: average measured execution time with standard deviation,
 *if there was enough data.
 * - Minimum OP Time: measured shortest operation execution time.
 * - Maximum OP Time: measured longest operation execution time.
 */
inline fun profile(name: String = "Profiler", repeats: Int = 10, printResults: Boolean = true, operation: () -> Unit): PerformanceCounter {
    // The repeat count also sets the window size of the counter's moving mean, so its mean has
    // enough data only after that many samples.
    val counter = PerformanceCounter(name, repeats)
    if (counter.time.count == 0) counter.tick() // Ensuring that counter can receive data.

    // Only operation() is timed between start and stop; each tick then stores that run as one
    // sample.
    repeat(repeats) {
        counter.start()
        operation() // Running specific operation we want to profile.
        counter.stop()
        counter.tick()
    }
    if (printResults) {
        counter.prettyPrint()
    }
    return counter
}

/**
 * Post-runs [operation] with this [PerformanceCounter] [repeats] times.
 * Printing process is described in the [profile] doc.
 *
 * This method might be used with existing PerformanceCounter instances to measure some portion
 * of the code that runs inside the game flow that changes after every invocation.
 * This counter will use previously measured data to print average values, if its mean has enough data.
 */
inline fun PerformanceCounter.profile(repeats: Int = time.mean?.windowSize ?: 10, printResults: Boolean = true, operation: () -> Unit) {
    if (time.count == 0) tick() // Ensuring that counter can receive data.

    // By default repeats equals the mean's window size, so one call can fill the window; without a
    // windowed mean it falls back to 10.
    repeat(repeats) {
        start()
        operation() // Running specific operation we want to profile.
        stop()
        tick()
    }
    if (printResults) {
        prettyPrint()
    }
}

/**
 * Prints profiling results stored in this [PerformanceCounter] through [Application] logger.
 * Can be safely used with empty counters. The method is used by [profile] any time printResults is set to true.
 *
 * [decimalFormat] is the format used to print time values in seconds (time unit spent per operation).
 * Default format is "%.6fs". Change it if you want to use milliseconds or just reduce the number of decimal places.
 */
fun PerformanceCounter.prettyPrint(decimalFormat: String = "%.6fs") {
    Gdx.app.log(name, "--------------------------------------------")
    Gdx.app.log(name, "Number of repeats: ${time.count}")
    val min: Float
    val max: Float
    val mean = time.mean
    // The windowed mean is printed only once its window is full, e.g. not after 3 of 10 samples;
    // otherwise the overall average, min and max are used.
    if (mean != null && mean.hasEnoughData()) {
        // decimalFormat is a String.format pattern applied to seconds, e.g. 0.0012 with "%.6fs"
        // prints 0.001200s.
        Gdx.app.log(name, "Average OP time: ${decimalFormat.format(mean.mean)} ± ${decimalFormat.format(mean.standardDeviation())}")
        // These cover only the samples still inside the window.
        min = mean.lowest
        max = mean.highest
    } else {
        Gdx.app.log(name, "Average OP time: ${decimalFormat.format(time.average)}")
        min = time.min
        max = time.max
    }
    Gdx.app.log(name, "Minimum OP time: ${decimalFormat.format(min)}")
    Gdx.app.log(name, "Maximum OP time: ${decimalFormat.format(max)}")
    Gdx.app.log(name, "--------------------------------------------")
}
