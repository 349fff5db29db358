// Stand-in for the support library's android.support.v4.app.FragmentManager: works the platform
// android.app.FragmentManager of the activity (or of the parent fragment) on support fragments.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    final android.app.FragmentManager fm;

    /**
     * Unlike the support library, where FragmentManager is abstract and keeps its own fragment
     * state, this stub forwards every call to a platform FragmentManager.
     */
    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment f : fm.getFragments()) {
            if (f instanceof Fragment.HostFragment) {
                fragments.add(((Fragment.HostFragment) f).owner);
            }
        }
        return fragments;
    }

    public int getBackStackEntryCount() {
        return fm.getBackStackEntryCount();
    }

    public void popBackStack() {
        fm.popBackStack();
    }

    public void popBackStack(String name, int flags) {
        fm.popBackStack(name, flags);
    }

    public boolean popBackStackImmediate() {
        return fm.popBackStackImmediate();
    }
}
