package app.core

/** Rounded corners under the short name some image loads import it by. */
typealias vm0 = coil.transform.RoundedCornersTransformation
