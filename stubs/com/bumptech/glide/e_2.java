package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide's request chain under its shortened names (Glide 3 itself needs the support
 * library, which is not served): gets the image on a thread of its own, decodes it with
 * BitmapFactory and shows it at the asked size on the main thread.
 */
public class e_2 {
    private Uri uri;
    private int width;
    private int height;
    private boolean centerCrop;

    public static e_2 a(Context context) {
        return new e_2();
    }

    public e_2 a(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** The size to show the image at. */
    public e_2 a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Crops the image to fill its view. */
    public e_2 a() {
        centerCrop = true;
        return this;
    }

    public void a(final ImageView view) {
        new Thread(() -> {
            try (InputStream in = new URL(uri.toString()).openStream()) {
                Bitmap image = BitmapFactory.decodeStream(in);
                if (image == null) throw new IOException("not an image: " + uri);
                Bitmap sized = Bitmap.createScaledBitmap(image, width, height, true);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(sized);
                });
            } catch (IOException e) {
                Log.w("Glide", "loading " + uri + " failed", e);
            }
        }).start();
    }
}
