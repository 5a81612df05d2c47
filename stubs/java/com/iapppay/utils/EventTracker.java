// Stand-in for the iAppPay account SDK click statistics (EventTracker): analytics are off here.
package com.iapppay.utils;

public class EventTracker {

    public static void track(String event) {
    }
}
