// Stand-in for the support library's android.support.v4.app.FragmentTransaction: a platform
// android.app.FragmentTransaction on the fragments' hosts. Enter animations are view (anim) resources,
// which the platform transaction cannot take: the fragment starts its enter animation when its view is
// made; exit animations are not played.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction ft;
    private int enter;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        this.enter = enter;
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.enterAnim = enter;
        ft.add(containerViewId, fragment.host, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        fragment.enterAnim = enter;
        ft.replace(containerViewId, fragment.host, tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ft.remove(fragment.host);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        ft.addToBackStack(name);
        return this;
    }

    public int commit() {
        return ft.commit();
    }

    public int commitAllowingStateLoss() {
        return ft.commitAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        ft.commitNowAllowingStateLoss();
    }
}
