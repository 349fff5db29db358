// Stand-in for the support library's android.support.v4.graphics.drawable.DrawableCompat (called by
// ButterKnife's Utils): the drawable's own tint.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
