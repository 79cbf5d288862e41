package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for IMA's AdEvent.
 */
public interface AdEvent {
    AdEventType getType();

    /**
     * IMA defines many more event types than these three.
     */
    enum AdEventType {
        AD_BREAK_STARTED,
        SKIPPABLE_STATE_CHANGED,
        AD_BREAK_ENDED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
