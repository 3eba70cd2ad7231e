package x

/** Rounded corners (the list binders' short name), each radius in px, clockwise from the top left. */
typealias vm0 = coil.transform.RoundedCornersTransformation
