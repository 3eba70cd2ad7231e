// Stand-in for the Mintegral ad SDK, not served: the members this app calls.
package com.mbridge.msdk.setting;

public class g {
}
