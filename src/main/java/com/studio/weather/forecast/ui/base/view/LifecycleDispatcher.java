/*
 * Forwards one lifecycle event at a time to every registered subview, in registration order, and
 * never removes a view once it is added.
 */
package com.studio.weather.forecast.ui.base.view;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {
    private final List<BaseSubview> views = new ArrayList<>();

    public void addView(BaseSubview baseView){
        // Duplicates are allowed and then receive each event twice.
        views.add(baseView);
    }
    /**
     * A null or unmatched event reaches no subview. Because size is re-read on each pass, a
     * subview added during dispatch also receives the current event.
     */
    public void dispatchLifecycle(LifecycleEvent lifecycleEvent){
        if(views != null){
           for (int i = 0; i < views.size(); i++){
               if (lifecycleEvent == LifecycleEvent.ON_CREATE){
                   views.get(i).onCreate();
               }else if (lifecycleEvent == LifecycleEvent.ON_START){
                   views.get(i).onStart();
               }else if (lifecycleEvent == LifecycleEvent.ON_RESUME){
                   views.get(i).onResume();
               }else if (lifecycleEvent == LifecycleEvent.ON_PAUSE){
                   views.get(i).onPause();
               }else if (lifecycleEvent == LifecycleEvent.ON_STOP){
                   views.get(i).onStop();
               }else if (lifecycleEvent == LifecycleEvent.ON_DESTROY){
                   views.get(i).onDestroy();
               }
           }
        }
    }
}
