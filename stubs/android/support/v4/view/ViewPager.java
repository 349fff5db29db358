// Stand-in for the support library's android.support.v4.view.ViewPager: keeps the current page and its
// neighbours instantiated through the adapter, shows the current one, and switches pages on
// setCurrentItem or on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final SparseArray<Object> items = new SparseArray<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int currentItem;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        // The library reports onPageScrolled many times while a page slides and calls
        // onPageScrollStateChanged. Here the switch is instant, with one onPageScrolled at offset
        // 0 and no onPageScrollStateChanged.
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageSelected(item);
            l.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        adapter.startUpdate(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            boolean keep = Math.abs(i - currentItem) <= 1;
            Object item = items.get(i);
            if (keep && item == null) {
                items.put(i, adapter.instantiateItem(this, i));
            } else if (!keep && item != null) {
                adapter.destroyItem(this, i, item);
                items.remove(i);
            }
        }
        adapter.finishUpdate(this);
        showCurrent();
    }

    private void showCurrent() {
        Object current = adapter == null ? null : items.get(currentItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(current != null && adapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > getWidth() / 4f) {
            // Only drag distance counts, and it must exceed a quarter of the width; the library
            // also turns a fast fling into a page change, which this ignores.
            setCurrentItem(currentItem + (ev.getX() < downX ? 1 : -1));
        }
        return adapter != null;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
