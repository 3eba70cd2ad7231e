// Stands in for the R8 short name of OnBackPressedDispatcher.onBackPressed (c).
package app.core

import androidx.activity.OnBackPressedDispatcher

/** onBackPressed */
fun OnBackPressedDispatcher.c() = onBackPressed()
