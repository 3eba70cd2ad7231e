// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

/** A value to rank, with an object the caller attaches to it. */
public class ATCustomContentInfo {
    private final int value;
    private final Object customContentObject;

    public ATCustomContentInfo(int value, Object customContentObject) {
        this.value = value;
        this.customContentObject = customContentObject;
    }

    public int getValue() {
        return value;
    }

    public Object getCustomContentObject() {
        return customContentObject;
    }
}
