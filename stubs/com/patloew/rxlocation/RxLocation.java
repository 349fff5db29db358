// Stands in for patloew's RxLocation (com.patloew.rxlocation, RxJava 2): location comes from the platform LocationManager.
package com.patloew.rxlocation;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class RxLocation {
    private final FusedLocation location;

    public RxLocation(Context context) {
        location = new FusedLocation(context.getApplicationContext());
    }

    // The library times out its Play services calls; the platform LocationManager answers at once.
    public void setDefaultTimeout(long time, TimeUnit timeUnit) {
    }

    public FusedLocation location() {
        return location;
    }
}
