/*
 * Stand-in for the image loader's request (called through com.b.a.ak under shrunk names): hands on
 * to Picasso's RequestCreator.
 */
package com.b.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public final class ImageRequest {

    private final RequestCreator request;

    ImageRequest(RequestCreator request) {
        this.request = request;
    }

    /** Applies a transformation to the loaded image. */
    public ImageRequest a(n transformation) {
        request.transform(transformation);
        return this;
    }

    /** Loads the image into the view. */
    public void a(ImageView view) {
        request.into(view);
    }
}
