/*
 * Returns the calling thread's Random from a RandomHolder, so each thread gets its own instance.
 */
package app.core

import java.util.Random

class ThreadLocalRandomSource : RandomSourceBase(0) {
    val threadRandom = RandomHolder(0)
    override fun getRandom(): Random {
        return threadRandom.get()
    }

}
