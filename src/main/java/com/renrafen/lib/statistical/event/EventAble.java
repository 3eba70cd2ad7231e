package com.renrafen.lib.statistical.event;

import android.content.Context;
import android.os.Bundle;

/**
 * An analytics backend that StatisticalManager hands events to.
 */
public interface EventAble {
    /**
     * One of the StatisticalManager.EVENT_TYPE_* bits, which StatisticalManager.sendEvent
     * selects backends by.
     */
    int getEventType();

    /**
     * @param params  may be null
     * @param sendNow asks the backend to upload at once instead of in its next batch
     */
    void sendEvent(Context context, String eventName, Bundle params, boolean sendNow);
}
