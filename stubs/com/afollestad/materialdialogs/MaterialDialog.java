// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs.MaterialDialog and its Builder): a platform
// AlertDialog whose body holds the content, progress, item list and custom view; callbacks fire on buttons and items.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * Builds one platform AlertDialog whose body stacks content text, an optional progress bar, an
 * item list and an optional custom view; list clicks and button presses reach the builder's
 * callbacks through onItemClick and onButton. Nothing here moves the progress bar after build, so
 * a determinate bar stays at zero, unlike material-dialogs, whose dialog offers setProgress and
 * incrementProgress.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    private final Builder builder;
    private final TextView contentView;
    private ListView listView;
    private int selectedIndex;
    private final TreeSet<Integer> selectedIndices = new TreeSet<>();

    protected MaterialDialog(Builder b) {
        super(b.context);
        builder = b;
        Context c = b.context;
        int pad = (int) (24 * c.getResources().getDisplayMetrics().density);
        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad / 2, pad, 0);
        contentView = new TextView(c);
        body.addView(contentView);
        setContent(b.content);
        if (b.progress) {
            ProgressBar bar = new ProgressBar(c, null, b.indeterminate
                    ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            bar.setMax(b.progressMax);
            body.addView(bar);
        }
        if (b.items != null) {
            int layout = android.R.layout.simple_list_item_1;
            listView = new ListView(c);
            selectedIndex = b.selectedIndex;
            if (b.singleChoiceCallback != null) {
                layout = android.R.layout.simple_list_item_single_choice;
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            } else if (b.multiChoiceCallback != null) {
                layout = android.R.layout.simple_list_item_multiple_choice;
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                selectedIndices.addAll(Arrays.asList(b.selectedIndices));
            }
            listView.setAdapter(new ArrayAdapter<>(c, layout, b.items));
            if (selectedIndex >= 0) listView.setItemChecked(selectedIndex, true);
            for (int i : selectedIndices) listView.setItemChecked(i, true);
            listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(view, position));
            body.addView(listView);
        }
        if (b.customView != null) {
            View custom = b.customView;
            if (b.wrapInScrollView) {
                ScrollView scroll = new ScrollView(c);
                scroll.addView(custom);
                custom = scroll;
            }
            body.addView(custom);
        }
        setView(body);
        if (b.title != null) setTitle(b.title);
        button(BUTTON_POSITIVE, b.positiveText, DialogAction.POSITIVE);
        button(BUTTON_NEGATIVE, b.negativeText, DialogAction.NEGATIVE);
        button(BUTTON_NEUTRAL, b.neutralText, DialogAction.NEUTRAL);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        setCancelable(b.cancelable);
    }

    private void button(int whichButton, CharSequence text, DialogAction action) {
        if (text != null) setButton(whichButton, text, (d, w) -> onButton(action));
    }

    private void onItemClick(View view, int position) {
        if (builder.singleChoiceCallback != null) {
            if (!builder.alwaysCallSingleChoiceCallback
                    || builder.singleChoiceCallback.onSelection(this, view, position, builder.items[position])) {
                selectedIndex = position;
            }
            if (selectedIndex >= 0) listView.setItemChecked(selectedIndex, true);
            else listView.setItemChecked(position, false);
        } else if (builder.multiChoiceCallback != null) {
            TreeSet<Integer> next = new TreeSet<>(selectedIndices);
            if (!next.remove(position)) next.add(position);
            Integer[] which = next.toArray(new Integer[0]);
            if (!builder.alwaysCallMultiChoiceCallback
                    || builder.multiChoiceCallback.onSelection(this, which, texts(which))) {
                selectedIndices.clear();
                selectedIndices.addAll(next);
            }
            listView.setItemChecked(position, selectedIndices.contains(position));
        }
    }

    private void onButton(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (builder.singleChoiceCallback != null && !builder.alwaysCallSingleChoiceCallback) {
                builder.singleChoiceCallback.onSelection(this, null, selectedIndex,
                        selectedIndex >= 0 && selectedIndex < builder.items.length ? builder.items[selectedIndex] : null);
            }
            if (builder.multiChoiceCallback != null && !builder.alwaysCallMultiChoiceCallback) {
                Integer[] indices = getSelectedIndices();
                builder.multiChoiceCallback.onSelection(this, indices, texts(indices));
            }
        }
        SingleButtonCallback callback = which == DialogAction.POSITIVE ? builder.onPositive
                : which == DialogAction.NEGATIVE ? builder.onNegative : builder.onNeutral;
        if (callback != null) callback.onClick(this, which);
    }

    private CharSequence[] texts(Integer[] indices) {
        List<CharSequence> texts = new ArrayList<>();
        for (int i : indices) if (i < builder.items.length) texts.add(builder.items[i]);
        return texts.toArray(new CharSequence[0]);
    }

    public final void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives 0 for a dialog built without items, because the field is then never set, unlike
     * material-dialogs, which gives -1 whenever no single-choice callback is set.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Gives an empty array when no multi-choice callback is set, unlike material-dialogs, which
     * gives null.
     */
    public Integer[] getSelectedIndices() {
        return selectedIndices.toArray(new Integer[0]);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title, content, positiveText, negativeText, neutralText;
        SingleButtonCallback onPositive, onNegative, onNeutral;
        View customView;
        boolean wrapInScrollView, progress, indeterminate;
        int progressMax;
        boolean cancelable = true, canceledOnTouchOutside = true;
        CharSequence[] items;
        int selectedIndex = -1;
        Integer[] selectedIndices;
        ListCallbackSingleChoice singleChoiceCallback;
        ListCallbackMultiChoice multiChoiceCallback;
        boolean alwaysCallSingleChoiceCallback, alwaysCallMultiChoiceCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            negativeText = message;
            return this;
        }

        public Builder neutralText(int neutralRes) {
            neutralText = context.getText(neutralRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            onNeutral = callback;
            return this;
        }

        /**
         * Takes a custom view even when content or items are already set and shows them all
         * together, and content accepts text after a custom view too; material-dialogs throws
         * IllegalStateException in both of those cases.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            this.indeterminate = indeterminate;
            progressMax = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder items(Collection collection) {
            List<CharSequence> list = new ArrayList<>();
            for (Object item : collection) list.add(item.toString());
            return items(list.toArray(new CharSequence[0]));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            singleChoiceCallback = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices == null ? new Integer[0] : selectedIndices;
            multiChoiceCallback = callback;
            return this;
        }

        public Builder alwaysCallSingleChoiceCallback() {
            alwaysCallSingleChoiceCallback = true;
            return this;
        }

        public Builder alwaysCallMultiChoiceCallback() {
            alwaysCallMultiChoiceCallback = true;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
