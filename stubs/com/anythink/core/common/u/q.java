// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.common.u;

import android.content.Context;

public class q {
    /**
     * The id of a named resource, or 0: a last argument with a dot is a package to find a view id
     * in, otherwise a resource type in the app's package.
     */
    public static int a(Context context, String name, String typeOrPackage) {
        if (context == null || name == null) {
            return 0;
        }
        android.content.res.Resources resources = context.getResources();
        if (typeOrPackage != null && typeOrPackage.indexOf('.') >= 0) {
            return resources.getIdentifier(name, "id", typeOrPackage);
        }
        return resources.getIdentifier(name, typeOrPackage, context.getPackageName());
    }

    /** A length in dp converted to pixels, rounded. */
    public static int b(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
