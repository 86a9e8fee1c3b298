/*
 * Draws a view that has already been laid out into an ARGB_8888 bitmap of its current size, and
 * saves it as a PNG. write creates missing parent folders first and returns the same File it was
 * given.
 */
package ru.syriren.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws a laid-out view into a Bitmap (needs @GraphicsMode(NATIVE) for real pixels). */
final class Screenshots {
    private Screenshots() {}

    static Bitmap render(View view) {
        // Bitmap.createBitmap throws for a width or height of zero, so this needs a view that has
        // already been measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static File write(View view, File file) throws IOException {
        // getAbsoluteFile gives a bare relative name a parent folder, so getParentFile() is never
        // null here.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            render(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
