/*
 * Picasso transformation that builds a square ARGB bitmap whose side is the source's shorter edge,
 * then paints a filled anti-aliased circle on it using the source as the shader. Pixels outside
 * the circle stay transparent.
 */
package ru.syriren.app.ui.table.user;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a user's photo to a circle, as a Picasso Transformation.
 */
final class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (result != source) {
            // Picasso expects the input to be recycled whenever a different bitmap is returned.
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The key is constant because the result depends on nothing but the source.
        return "circle";
    }
}
