/*
 * RecyclerView holder that records its bound position and, on each bind, resets its content
 * through the subclass's clear hook.
 */
package com.studio.weather.forecast.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position){
        this.position = position;
        clear();
    }

    protected abstract void clear();
}
