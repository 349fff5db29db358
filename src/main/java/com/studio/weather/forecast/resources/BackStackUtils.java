/*
 * Empties a fragment back stack.
 */
package com.studio.weather.forecast.resources;

import android.support.v4.app.FragmentManager;

public class BackStackUtils {
    public static void clearBackStack(FragmentManager fragmentManager){
        for(int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            // popBackStack only queues the pop, so the count stays unchanged here. The final
            // inclusive pop with a null name clears every entry.
            fragmentManager.popBackStack();
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
