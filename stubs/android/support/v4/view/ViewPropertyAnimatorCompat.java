// Stand-in for the support library's android.support.v4.view.ViewPropertyAnimatorCompat: passes each
// call to the platform ViewPropertyAnimator.
package android.support.v4.view;

import android.view.ViewPropertyAnimator;

public final class ViewPropertyAnimatorCompat {
    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewPropertyAnimatorCompat setDuration(long value) {
        animator.setDuration(value);
        return this;
    }

    public void start() {
        animator.start();
    }
}
