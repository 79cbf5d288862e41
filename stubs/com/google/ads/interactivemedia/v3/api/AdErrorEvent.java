package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for IMA's AdErrorEvent; the IMA stand-in loads no ad, so it reports none.
 */
public interface AdErrorEvent {
    /**
     * IMA's event also gives the error through getError; this stub has none.
     */
    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
