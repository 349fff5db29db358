// Stand-in for the support library's android.support.v4.net.ConnectivityManagerCompat (called by
// android-job): the platform's answer.
package android.support.v4.net;

import android.net.ConnectivityManager;

public class ConnectivityManagerCompat {
    public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }
}
