/*
 * Routes ad events from one AdListener3 to two listeners. Request, load and load-failure events go
 * to loadListener; click, close, show, reward, finish and show-failure events go to showListener.
 * The first request, load and show each stamp SystemClock.elapsedRealtime() into the shared
 * AdTimings. All three fields must be set before any callback arrives.
 */
package app.core;

import android.os.SystemClock;

public final class AdListenerDelegate implements AdListener3 {
   /**
    * A time field is written only while it is still 0, so the first event wins. A request at 1000
    * ms and a load at 1500 ms store 1000 and 1500, and a later load at 3000 ms leaves 1500.
    */
   public AdTimings timings;
   public MenuListener loadListener;
   public AdListener4 showListener;

   @Override
   public final void onAdClicked(Ad ad) {
      this.showListener.onAdClicked(ad);
   }

   @Override
   public final void onAdClosed(Ad ad) {
      this.showListener.onAdClosed(ad);
   }

   @Override
   public final void onAdShown(Ad ad) {
      AdTimings timings = this.timings;
      if(timings.showTime == 0L) {
         timings.showTime = SystemClock.elapsedRealtime();
      }

      this.showListener.onAdShown(ad);
   }

   @Override
   public final void onAdLoaded(Ad ad) {
      AdTimings timings = this.timings;
      if(timings.loadTime == 0L) {
         timings.loadTime = SystemClock.elapsedRealtime();
      }

      this.loadListener.onAdLoaded(ad);
   }

   @Override
   public final void onAdRequest(Ad ad) {
      AdTimings timings = this.timings;
      if(timings.requestTime == 0L) {
         timings.requestTime = SystemClock.elapsedRealtime();
      }

      this.loadListener.onAdRequest(ad);
   }

   @Override
   public final void onAdRewarded(Ad ad) {
      this.showListener.onAdRewarded(ad);
   }

   @Override
   public final void onAdRequestStartFailure(AdConfig2 config, AdState state) {
      // Both request-start callbacks throw, so this delegate must not be given to code that
      // reports request starts.
      throw new RuntimeException("Delegate onAdRequestStartFailure should be not execute.");
   }

   @Override
   public final void onAdFinished() {
      this.showListener.onAdFinished();
   }

   @Override
   public final void onAdLoadFailed(Ad ad, AdError2 error) {
      this.loadListener.onAdLoadFailed(ad, error);
   }

   @Override
   public final void onAdShowFailed(Ad ad, AdError2 error) {
      this.showListener.onAdShowFailed(ad, error);
   }

   @Override
   public final void onAdRequestStartSuccess(AdConfig2 config, AdState state) {
      throw new RuntimeException("Delegate onAdRequestStartSuccess should be not execute.");
   }
}
