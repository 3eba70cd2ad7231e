/*
 * Tells a banner controller, once, whether to go ahead with its ad creative: one method reports a
 * bidding failure to show, the other delivers the stored creative, and both log the reason. They
 * share the notified flag, so whichever is called first wins and later calls to either return at
 * once.
 */
package app.core

class AdCreativeNotifier(val controller: AdController3) {

    var notified = false
    /**
     * Null when the controller is not an AdBannerController; then both methods only set notified.
     */
    val adController = controller as? AdBannerController


    fun notifyNotRequestAdCreative(reason: String) {
        if (notified) return
        notified = true
  
        this.adController?.apply {
            if (!allowNotifyNotRequestCreative) {
                allowNotifyNotRequestCreative = true
                
                notify_bidding_fail_to_show.notify(this, AdError2.create(
                  this,
                  "Be notified do not request ad creative")
                )
            }
            requestLog("${(this@AdCreativeNotifier.controller as AdOwnerInfo).logTag} NotifyNotRequestAdCreative:$reason")
        }
    }
    
    
    
    fun notifyRequestAdCreative(reason: String) {
        if (notified) return
        notified = true
        
        this@AdCreativeNotifier.adController?.apply {
            if (!allowNotifyNotRequestCreative) {
                allowNotifyNotRequestCreative = true
                mCreative?.also {
                    notifyReceiveAdCreative(it)
                }

            }
            requestLog("${(this@AdCreativeNotifier.controller as AdOwnerInfo).logTag} NotifyRequestAdCreative:$reason")
        }
    }

}
