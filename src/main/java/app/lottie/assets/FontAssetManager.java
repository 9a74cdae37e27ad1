/*
 * Resolves Lottie font families and styles to Android Typeface objects and caches them at two
 * levels. getTypeface first checks a cache keyed by family and style. On a miss, loadTypeface gets
 * the plain family typeface by trying, in order, a cached copy, the delegate's fetchFont, the
 * delegate's getFontPath, and finally fonts/<family>.ttf in assets. applyFontStyle then derives
 * the styled variant, which is cached under the family and style.
 */
package app.lottie.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;

import model.StringKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains methods for handling font assets caching and loading
 */
public class FontAssetManager {

    private String fontExtension = ".ttf";

    @Nullable
    private FontAssetDelegate fontDelegate;

    private final StringKey<String> fontKey = new StringKey<>();
    /**
     * The by-name cache holds unstyled typefaces, so several styles of one family load the font
     * file once.
     */
    private final Map<StringKey<String>, Typeface> typefaceCacheByKey = new HashMap<>();
    private final Map<String, Typeface> typefaceCacheByName = new HashMap<>();

    private final AssetManager assetManager;

    public FontAssetManager(Drawable.Callback callback, @Nullable FontAssetDelegate delegate) {

        this.fontDelegate = delegate;

        // Without a View there is no Context to read assets from, so assetManager stays null.
        if (!(callback instanceof View)) {
            assetManager = null;
            return;
        }

        Context context = ((View) callback).getContext();
        assetManager = context.getAssets();
    }

    /**
     * Load typeface name from cache, delegate or from asset folder
     */
    private Typeface loadTypeface(String fontFamily) {

        Typeface typeface = typefaceCacheByName.get(fontFamily);

        if (typeface != null) {
            return typeface;
        }

        if (fontDelegate != null) {
            typeface = fontDelegate.fetchFont(fontFamily);
        }

        // A path from the delegate is read from the app's assets only when fetchFont returned
        // nothing.
        if (fontDelegate != null && typeface == null) {
            String path = fontDelegate.getFontPath(fontFamily);
            if (path != null) {
                typeface = Typeface.createFromAsset(assetManager, path);
            }
        }

        // Reached when there is no delegate, or when the delegate supplied neither a typeface nor
        // a path.
        if (typeface == null) {
            String path = "fonts/" + fontFamily + fontExtension;
            typeface = Typeface.createFromAsset(assetManager, path);
        }

        typefaceCacheByName.put(fontFamily, typeface);

        return typeface;
    }

    /**
     * Check font style and apply if needed
     */
    private Typeface applyFontStyle(Typeface typeface, String fontStyle) {

        int style;

        // Matching is by case-sensitive substring: "Bold Italic" gives BOLD_ITALIC, "SemiBold"
        // gives BOLD, and "bold" gives NORMAL.
        boolean italic = fontStyle.contains("Italic");
        boolean bold = fontStyle.contains("Bold");

        if (italic && bold) {
            style = Typeface.BOLD_ITALIC;
        } else if (italic) {
            style = Typeface.ITALIC;
        } else if (bold) {
            style = Typeface.BOLD;
        } else {
            style = Typeface.NORMAL;
        }

        // If the loaded font already has the wanted style it is reused; otherwise Typeface.create
        // derives a variant.
        if (typeface.getStyle() == style) {
            return typeface;
        }

        return Typeface.create(typeface, style);
    }

    /**
     * Grab typeface instance from cache or loaded it first from asset
     */
    public Typeface getTypeface(String fontFamily, String fontStyle) {

        fontKey.set(fontFamily, fontStyle);
        Typeface typeface = typefaceCacheByKey.get(fontKey);

        if (typeface != null) {
            return typeface;
        }

        typeface = loadTypeface(fontFamily);

        typeface = applyFontStyle(typeface, fontStyle);

        typefaceCacheByKey.put(fontKey, typeface);

        return typeface;
    }

    /**
     * Set a new {@link FontAssetDelegate} to provide application handled custom font fetch
     *
     * @param delegate the new delegate
     */
    public void setDelegate(@Nullable FontAssetDelegate delegate) {
        // Affects only families not yet in the by-name cache; families loaded earlier keep their
        // cached typeface.
        fontDelegate = delegate;
    }
}
