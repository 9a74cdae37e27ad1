package model;

import com.airbnb.lottie.model.MutablePair;

/**
 * The pair of strings FontAssetManager caches typefaces under (font family and style): Lottie's
 * MutablePair, set again before each lookup.
 */
public class StringKey<T> extends MutablePair<T> {
}
