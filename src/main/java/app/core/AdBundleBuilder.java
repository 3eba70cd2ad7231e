package app.core;

import android.os.Bundle;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Utility for converting an {@link Ad} plus its configuration metadata into a
 * {@link Bundle} suitable for statistical event tracking.
 *
 * <p>The bundle gets {@code platform} and {@code placement_id}. If the
 * concrete implementation is an {@link AdController2}, the fields
 * {@code conf_id}, {@code ad_type}, {@code unit_id}, {@code load_method},
 * {@code ad_step} and {@code ecpm} are added as well.
 */
public abstract class AdBundleBuilder {

    public static final List placementList;
    public static final boolean toponDotOpen;

    static {
        boolean dotOpen;

        // Step size from remote config, 5 when no remote value is set.
        LifecycleScopes.ensureInitialized();
        RemoteConfigValue lib_ecpm_hunter_step =
                LifecycleScopes.getRemoteConfig().getValue("lib_ecpm_hunter_step");
        long step = lib_ecpm_hunter_step.source == 2
                ? lib_ecpm_hunter_step.getLong() : 5L;

        // The list runs from step to 1000 in steps of step. Step 5 gives 5, 10, ..., 1000, which
        // is 200 entries. A step above 1000 gives an empty list.
        IntRange intRange = new IntRange((int) step, 1000);
        // The long is cast to int, so a remote value outside int range is truncated.
        placementList = CollectionsKt.toList(RangesKt.step(intRange, (int) step));

        LifecycleScopes.ensureInitialized();
        RemoteConfigValue lib_topon_dot_open =
                LifecycleScopes.getRemoteConfig().getValue("lib_topon_dot_open");
        // The dot stays on unless the remote config explicitly supplies a value.
        if (lib_topon_dot_open.source == 2) {
            dotOpen = lib_topon_dot_open.getBoolean();
        } else {
            dotOpen = true;
        }
        toponDotOpen = dotOpen;
    }

    public static Bundle buildAdBundle(Ad ad) {
        Bundle bundle = new Bundle();

        AnalyticsTracker eventTracker = StatisticalEvents.eventController;
        String platform = String.valueOf(ad.getPlatform());
        AdEventTools.putNonEmptyString(bundle, "platform", platform);
        String placementId = ad.getPlacementId();
        AdEventTools.putNonEmptyString(bundle, "placement_id", placementId);

        // Only AdController2 carries config and unit data. Other Ad types produce a bundle with
        // just platform and placement_id.
        if (ad instanceof AdController2) {
            AdOwnerInfo accessor = (AdController2) ad;
            AdConfig builder = accessor.config;
            AdEventTools.putNonEmptyString(bundle, "conf_id", builder.confId);
            AdEventTools.putNonEmptyString(
                    bundle, "ad_type", String.valueOf(builder.adType));
            AdEventTools.putNonEmptyString(bundle, "unit_id", accessor.adUnitId);
            AdEventTools.putNonEmptyString(bundle, "load_method", builder.loadMethod);
            AdEventTools.putNonEmptyString(
                    bundle, "ad_step", String.valueOf(accessor.step()));
            AdEventTools.putNonEmptyString(
                    bundle, "ecpm", String.valueOf(((AdController2) ad).ecpm()));
        }

        return bundle;
    }
}
