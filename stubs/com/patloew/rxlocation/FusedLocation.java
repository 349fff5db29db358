// Stands in for RxLocation's FusedLocation: the newest last-known fix, then every fix the platform LocationManager reports.
package com.patloew.rxlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

public class FusedLocation {
    private final Context context;

    FusedLocation(Context context) {
        this.context = context;
    }

    @SuppressWarnings("MissingPermission")
    public Observable<Location> updates(LocationRequest request) {
        return Observable.create(emitter -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only priority and interval are used; the fused provider the library wraps also
            // honours the request's fastest interval, displacement, update count and expiry.
            List<String> providers = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                    : Arrays.asList(LocationManager.NETWORK_PROVIDER);
            Location last = null;
            LocationListener listener = emitter::onNext;
            for (String provider : providers) {
                if (!manager.getAllProviders().contains(provider)) continue;
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) last = fix;
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, Looper.getMainLooper());
            }
            emitter.setCancellable(() -> manager.removeUpdates(listener));
            if (last != null) emitter.onNext(last);
        });
    }
}
