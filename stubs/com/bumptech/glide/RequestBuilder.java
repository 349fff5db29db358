// Stand-in for Glide 4 (com.bumptech.glide.RequestBuilder): puts the model's drawable (a drawable resource id or a
// Drawable) into the ImageView at once; the error drawable, else the placeholder, when there is none.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder {
    private final Context context;
    private final Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        Drawable drawable = model instanceof Drawable ? (Drawable) model : null;
        try {
            if (model instanceof Integer) drawable = context.getDrawable((Integer) model);
        } catch (Resources.NotFoundException e) {
            drawable = null;
        }
        int fallback = options.getErrorId() != 0 ? options.getErrorId() : options.getPlaceholderId();
        if (drawable == null && fallback != 0) drawable = context.getDrawable(fallback);
        if (options.isTransformed()) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageDrawable(drawable);
    }
}
