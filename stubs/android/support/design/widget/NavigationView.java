// Stand-in for the design library's android.support.design.widget.NavigationView: a FrameLayout holding
// the drawer's content.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context, AttributeSet attrs) {
        // The menu and header attributes go unread here; the library inflates them from attrs.
        super(context, attrs);
    }
}
