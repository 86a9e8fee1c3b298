/*
 * Stand-in for the image loader library that the app calls under shrunk names (com.b.a.ak):
 * hands on to the served Picasso 2.5.2, which does the work.
 */
package com.b.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ak {

    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    /** Starts a request for the image at the given address. */
    public ImageRequest a(String url) {
        return new ImageRequest(picasso.load(url));
    }
}
