// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class L4 {
}
