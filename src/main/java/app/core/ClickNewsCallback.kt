package app.core

/** Run once the ad a news click may bring is over; [adShown] tells whether one showed. */
interface ClickNewsCallback {
    fun onClick(adShown: Boolean)
}
