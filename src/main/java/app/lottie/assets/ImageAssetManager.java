/*
 * Supplies the bitmaps for Lottie image assets held in a map by id, decoding each one on request
 * and storing it back on its asset. getBitmap returns the asset's existing bitmap when there is
 * one. Otherwise it decodes an inline base64 data URI, or opens imagesFolder plus the file name
 * from the app's assets, and cacheBitmap records the result. recycleBitmaps frees every stored
 * bitmap and clears it from its asset. cacheBitmap and recycleBitmaps both hold one static lock.
 */
package app.lottie.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains methods for handling image assets caching, parsing and loading
 */
public class ImageAssetManager {

    /**
     * Static, so one lock covers cache writes and recycling across every instance.
     */
    private static final Object bitmapLock = new Object();
    private final Context context;
    private String imagesFolder;
    private final Map<String, LottieImageAsset> bitmapsById;

    public ImageAssetManager(Drawable.Callback callback, String imagesFolder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        this.imagesFolder = imagesFolder;
        // Ensures a trailing slash: "images" becomes "images/", while a null or empty folder is
        // left unchanged.
        if (!TextUtils.isEmpty(this.imagesFolder) && this.imagesFolder.charAt(this.imagesFolder.length() - 1) != '/') {
            this.imagesFolder += '/';
        }

        // Without a View the given assets are ignored and the map is empty, so getBitmap returns
        // null for any id and contextEquals matches only null.
        if (!(callback instanceof View)) {
            bitmapsById = new HashMap<>();
            context = null;
        } else {
            this.context = ((View)callback).getContext();
            this.bitmapsById = imageAssets;
            setDelegate(delegate);
        }
    }

    public void setDelegate(@Nullable ImageAssetDelegate delegate) {
        // The delegate is not used.
    }

    @Nullable
    public Bitmap getBitmap(String id) {
        LottieImageAsset imageAsset = bitmapsById.get(id);
        if (imageAsset == null) {
            return null;
        } else {
            Bitmap bitmap = imageAsset.getBitmap();
            if (bitmap != null) {
                return bitmap;
            } else {
                String filename = imageAsset.getFileName();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                // Declares the source images as 160 dpi for BitmapFactory's density scaling.
                opts.inDensity = 160;
                // A name such as "data:image/png;base64,<payload>" is treated as inline data, and
                // the text after the first comma is decoded.
                if (filename.startsWith("data:") && filename.indexOf("base64,") > 0) {
                    byte[] data;
                    try {
                        data = Base64.decode(filename.substring(filename.indexOf(',') + 1), 0);
                    } catch (IllegalArgumentException e) {
                        // Malformed base64 yields null and caches nothing, so the next call tries
                        // again.
                        return null;
                    }

                    return this.cacheBitmap(id, BitmapFactory.decodeByteArray(data, 0, data.length, opts));
                } else {
                    try {
                        if (!TextUtils.isEmpty(imagesFolder)) {
                            AssetManager am = this.context.getAssets();
                            InputStream is = am.open(imagesFolder + filename);
                            return this.cacheBitmap(id, BitmapFactory.decodeStream(is, null, opts));
                        } else {
                            // This exception is not caught by the IOException handler below, so it
                            // reaches the caller.
                            throw new IllegalStateException("You must set an images folder before loading an image. Set it with LottieComposition#setImagesFolder or LottieDrawable#setImagesFolder");
                        }
                    } catch (IOException e) {
                        // A missing or unreadable file gives null without caching, so later calls
                        // retry.
                        return null;
                    }
                }
            }
        }
    }

    private Bitmap cacheBitmap(String id, @Nullable Bitmap bitmap) {
        synchronized(bitmapLock) {
            (this.bitmapsById.get(id)).setBitmap(bitmap);
            return bitmap;
        }
    }

    public boolean contextEquals(Context context) {
        return this.context == null ? context == null : this.context.equals(context);
    }

    public void recycleBitmaps() {
        synchronized(bitmapLock) {
            for (Map.Entry<String, LottieImageAsset> entry : this.bitmapsById.entrySet()) {
                LottieImageAsset asset = entry.getValue();
                Bitmap bitmap = asset.getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                    // Clearing the reference makes the next getBitmap decode afresh instead of
                    // returning a recycled bitmap.
                    asset.setBitmap(null);
                }
            }

        }
    }
}
