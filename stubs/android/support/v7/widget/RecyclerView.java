// Stand-in for the support library's android.support.v7.widget.RecyclerView: a LinearLayout that holds a
// view per item of its adapter, made by onCreateViewHolder and bound by onBindViewHolder, and that
// follows the adapter's change notices. Views are not recycled.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The support library's RecyclerView scrolls its own content. This LinearLayout stub lays out
 * every item at once and does not scroll.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends LinearLayout {
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A null layout manager throws here, because its orientation is read at once. The support
    // library accepts null.
    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        setOrientation(layout.orientation);
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holders.add(holder);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView, layoutManager.reverseLayout ? 0 : i);
        }
    }

    void itemChanged(int position) {
        if (position >= 0 && position < holders.size()) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    void itemRemoved(int position) {
        if (position >= 0 && position < holders.size()) {
            removeView(holders.remove(position).itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : views) {
                view.itemChanged(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView view : views) {
                view.itemRemoved(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        boolean reverseLayout;
    }
}
