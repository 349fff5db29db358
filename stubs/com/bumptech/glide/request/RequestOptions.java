// Stand-in for Glide 4 (com.bumptech.glide.request.RequestOptions): the options RequestBuilder honours.
package com.bumptech.glide.request;

public class RequestOptions {
    private int placeholderId, errorId;
    private boolean centerCrop;

    // This stand-in keeps no memory cache, so every load already skips it.
    public RequestOptions skipMemoryCache(boolean skip) {
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public boolean isTransformed() {
        return centerCrop;
    }
}
