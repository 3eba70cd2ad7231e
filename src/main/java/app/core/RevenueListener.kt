package app.core

import com.google.android.gms.ads.AdValue

/** Hears the money an ad earned. */
interface RevenueListener {
    fun onPaid(value: AdValue, ad: Any)

    fun onRevenue(value: AdValue, ad: Any) = onPaid(value, ad)

    /** The name the ad adapters call it by. */
    fun onPaidEvent(value: AdValue, ad: Any) = onPaid(value, ad)
}
