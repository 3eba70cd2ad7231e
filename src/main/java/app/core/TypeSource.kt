package app.core

import java.lang.reflect.Type

/** Names the type it stands for. */
interface TypeSource {
    val type: Type
}
