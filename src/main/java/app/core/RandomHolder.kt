/*
 * Gives each thread its own Random, created lazily through ThreadLocal.initialValue on first get.
 */
package app.core

import java.util.Random

class RandomHolder : ThreadLocal<Random> {
    constructor()

    override fun initialValue(): Random {
        return Random()
    }

    constructor(marker: Int)

}
