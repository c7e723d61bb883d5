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
 * Stand-in for Glide's request chain (Glide 3 itself needs the support library, which is not
 * served): gets the image on a thread of its own, decodes it with BitmapFactory and shows it at
 * the asked size on the main thread.
 */
public class Glide {
    private Uri uri;
    private int width;
    private int height;
    private boolean centerCrop;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** The size to show the image at. */
    public Glide override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Crops the image to fill its view. */
    public Glide centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView view) {
        // Each call starts its own thread with no cache or cancelling, unlike Glide, which caches
        // images and cancels a view's earlier request.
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
