package app.core;

import android.content.Context;
import android.view.View;

import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public final class AdmobAdvancedAdapter extends BaseAd2 implements RewardedAdHost {

   public AdViewBinder viewBinder;
   public NativeAdHolder2 nativeAdHolder;
   public AdLoader adLoader;
   public View adView;
   public AdHelper helper;
   // What the last loaded ad shows, copied from it when it loads.
   public String headline;
   public String body;
   public String imageUrl;
   public String iconUrl;
   public String callToAction;
   // Auto refresh: reloads the ad every refreshInterval ms while it is on; isRefreshScheduled is
   // set while a reload is posted, isLoadNotified once the first load was reported.
   public boolean isAutoRefresh;
   public boolean isRefreshScheduled;
   public boolean isLoadNotified;
   public long refreshInterval;
   // The holder of the view the ad is shown in, once it was prepared.
   public Object viewHolder;
   // Another hook told of the first load, besides the load listener.
   public AdController2.LoadListener loadCallback = new AdController2.LoadListener() {};
   // Told of what each shown ad earned.
   public RevenueListener paidEventTracker = RevenueReporter::report;

   public AdmobAdvancedAdapter(AdUnitConfig config) {
      super(config);
   }

   @Override
   public final AdResult2 renderAdView(View view) {
      AdLog.debug("Admob advanced\uff1arenderAdView");
      this.adView = view;
      return null;
   }

   @Override
   public final AdTracker getAdTracker() {
      return this.tracker;
   }

   public final void loadAd() {
      AdLog.debug("Admob advanced\uff1aloadAd");
      AdLoader loader = this.adLoader;
      // Without a loader the failure is reported once; failureReported suppresses repeat reports
      // on later calls.
      if(loader == null) {
         if(!this.failureReported) {
            this.failureReported = true;
            this.listener.onAdLoadFailed(this, AdError2.create(this, "Failed to build AdLoader."));
         }

      } else {
         Context context = this.getContext();
         // Unless consent is exempt, the ConsentManager singleton is created on demand before its
         // status is read.
         if(!AdIdProvider.consentExempt) {
            if(ConsentManager.instance == null) {
               ConsentManager.instance = new ConsentManager(context);
            }

            if(ConsentManager.instance.consentInfo.getConsentStatus() != 1) {
               if(ConsentManager.instance == null) {
                  ConsentManager.instance = new ConsentManager(context);
               }

               boolean consentObtained = ConsentManager.instance.consentInfo.getConsentStatus() == 3;
            } else {
               boolean collectionAllowed = !PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context);
            }
         }

         // Non-null extras end loading with ClassCastException before any request is sent.
         if(this.adParams.extras != null) {
            throw new ClassCastException();
         }

         AdRequest request = AdRequestFactory.build(null);
         // The listener hears onAdRequest before the load starts; tracking follows the load call.
         this.listener.onAdRequest(this);
         loader.loadAd(request);
         this.tracker.trackRequest(this);
      }
   }

   @Override
   public final View createAdView() {
      AdLog.debug("Admob advanced\uff1acreateAdView");
      if(this.viewBinder == null) {
         return null;
      } else {
         Context context = this.getContext();
         return null;
      }
   }

   @Override
   public final void destroy() {
      // A reused native ad is kept alive; only non-reused ads are destroyed before release.
      if(!this.getAdConfig().reuseNativeAd) {
         NativeAdHolder2 holder = this.nativeAdHolder;
         if(holder != null) {
            holder.nativeAd.destroy();
         }
      }

      this.release();
   }
}
