// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): checks the permissions with the platform;
// when one is missing it asks with Activity.requestPermissions and, when the activity resumes from the system's
// permission screen, emits whether all of them are granted now.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || granted(permissions)) return Observable.just(true);
            PublishSubject<Boolean> result = PublishSubject.create();
            // Unlike the library, which reads the answer from the permissions-result callback,
            // this takes it from the next time this activity resumes and re-checks every
            // permission then.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity resumed) {
                    if (resumed != activity) return;
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    result.onNext(granted(permissions));
                    result.onComplete();
                }

                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed != activity) return;
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    result.onComplete();
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
            activity.requestPermissions(permissions, REQUEST_CODE);
            return result;
        });
    }

    private boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
