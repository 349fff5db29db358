// Stand-in for Glide 4 (com.bumptech.glide.Glide): with(context) gives the RequestManager that loads into views.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
