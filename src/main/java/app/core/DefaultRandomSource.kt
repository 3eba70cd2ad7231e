package app.core

import kotlin.random.Random
import kotlin.random.asKotlinRandom

/** The platform generator that [DefaultRandom] delegates every call to. */
internal val defaultRandom: Random = java.util.Random().asKotlinRandom()
