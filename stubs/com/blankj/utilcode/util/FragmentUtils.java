// Stand-in for blankj utilcode (com.blankj.utilcode.util.FragmentUtils): adds and replaces support fragments (tagged
// with their class name, optionally on the back stack, marked so in their arguments) and pops a manager's stack.
package com.blankj.utilcode.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public final class FragmentUtils {
    private static final String ARGS_IS_ADD_STACK = "args_is_add_stack";

    public static void add(FragmentManager fm, Fragment add, int containerId) {
        add(fm, add, containerId, false, 0, 0);
    }

    public static void add(FragmentManager fm, Fragment add, int containerId, boolean isAddStack,
                           int enterAnim, int exitAnim) {
        FragmentTransaction ft = fm.beginTransaction();
        if (enterAnim != 0 || exitAnim != 0) ft.setCustomAnimations(enterAnim, exitAnim);
        commit(ft.add(containerId, add, mark(add, isAddStack)), add, isAddStack);
    }

    public static void replace(FragmentManager fm, Fragment fragment, int containerId, boolean isAddStack) {
        commit(fm.beginTransaction().replace(containerId, fragment, mark(fragment, isAddStack)), fragment, isAddStack);
    }

    public static List<Fragment> getFragmentsInStack(FragmentManager fm) {
        List<Fragment> result = new ArrayList<>();
        for (Fragment fragment : fm.getFragments()) {
            Bundle args = fragment == null ? null : fragment.getArguments();
            if (args != null && args.getBoolean(ARGS_IS_ADD_STACK)) result.add(fragment);
        }
        return result;
    }

    public static void popAll(FragmentManager fm) {
        while (fm.getBackStackEntryCount() > 0) fm.popBackStackImmediate();
    }

    private static String mark(Fragment fragment, boolean isAddStack) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putBoolean(ARGS_IS_ADD_STACK, isAddStack);
        return fragment.getClass().getName();
    }

    private static void commit(FragmentTransaction ft, Fragment fragment, boolean isAddStack) {
        if (isAddStack) ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }
}
