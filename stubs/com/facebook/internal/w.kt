// Stands in for com.facebook.internal.w, the R8 short name of the Facebook SDK's FeatureManager.Feature (no served version holds this name).
package com.facebook.internal

typealias w = FeatureManager.Feature
