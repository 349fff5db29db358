// Stand-in for the support library's android.support.v4.app.FragmentActivity: a platform Activity whose
// FragmentManager carries the support fragments; back pops their back stack first. Fragments are not
// restored from a saved state (their hosts cannot be rebuilt without their owners): the activity adds
// them again in onCreate.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            // Wraps the platform manager, so both kinds of fragment share one back stack, unlike
            // the library's separate managers.
            fragmentManager = new FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }
}
