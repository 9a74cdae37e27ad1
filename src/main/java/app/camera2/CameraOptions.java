package app.camera2;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ib.AspectRatio;
import ib.Size;

import pa.Audio;
import pa.AudioCodec;
import pa.CameraFeature;
import pa.CaptureMode;
import pa.Control;
import pa.Effect;
import pa.Engine;
import pa.Facing;
import pa.Filter;
import pa.GridMode;
import pa.Mode;
import pa.Preview;
import pa.VideoCodec;

/**
 * Subclasses fill these fields, and until they do the zoom and exposure bounds read 0 and every
 * support flag is false. The set capacities are only sizing hints.
 */
public abstract class CameraOptions {

    protected float minZoom;
    protected float maxZoom;

    protected float minExposureCorrection;
    protected float maxExposureCorrection;

    protected Set<Control> supportedControls = new HashSet<>(5);
    protected Set<Filter> supportedFilters = new HashSet<>(2);
    protected Set<Effect> supportedEffects = new HashSet<>(4);
    protected Set<Mode> supportedModes = new HashSet<>(2);
    protected Set<Size> supportedPictureSizes = new HashSet<>(15);
    protected Set<Size> supportedVideoSizes = new HashSet<>(5);
    protected Set<AspectRatio> supportedRatios = new HashSet<>(4);
    protected Set<AspectRatio> supportedFpsRanges = new HashSet<>(3);
    protected Set<Facing> supportedFacings = new HashSet<>(2);
    protected Set<Integer> supportedFrameRates = new HashSet<>(2);

    protected boolean whiteBalanceSupported;
    protected boolean exposureSupported;
    protected boolean focusSupported;

    protected CameraOptions() {}

    /**
     * Returns the minimum zoom value.
     *
     * @return the minimum zoom value
     */
    public final float getMinZoom() {
        return minZoom;
    }

    /**
     * Returns the maximum zoom value.
     *
     * @return the maximum zoom value
     */
    public final float getMaxZoom() {
        return maxZoom;
    }

    /**
     * Returns the minimum exposure correction value.
     *
     * @return the minimum value
     */
    public final float getMinExposureCorrection() {
        return minExposureCorrection;
    }

    /**
     * Returns the maximum exposure correction value.
     *
     * @return the maximum value
     */
    public final float getMaxExposureCorrection() {
        return maxExposureCorrection;
    }

    /**
     * Returns an unordered collection of supported values for the
     * given {@link CameraFeature} subclass.
     *
     * @param valuesClass the values class. Must extend {@link CameraFeature}.
     * @return an unordered collection of supported values, possibly empty.
     */
    @NonNull
    public final <T extends CameraFeature> Collection<T> getSupportedValues(@NonNull Class<T> valuesClass) {
        // Classes are matched by exact equality, so any class not listed here, including a
        // subclass of a listed one, gets an empty list. Audio, GridMode, CaptureMode, VideoCodec,
        // AudioCodec, Engine and Preview return every enum constant rather than a supported
        // subset, while the others read the sets filled by the subclass.
        if (valuesClass.equals(Audio.class)) {
            // Arrays.asList is fixed-size, so add or remove on the result throws
            // UnsupportedOperationException.
            return (Collection<T>) Arrays.asList(Audio.values());

        } else if (valuesClass.equals(Filter.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedFilters();

        } else if (valuesClass.equals(Effect.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedEffects();

        } else if (valuesClass.equals(GridMode.class)) {
            return (Collection<T>) Arrays.asList(GridMode.values());

        } else if (valuesClass.equals(Mode.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedModes();

        } else if (valuesClass.equals(CaptureMode.class)) {
            return (Collection<T>) Arrays.asList(CaptureMode.values());

        } else if (valuesClass.equals(VideoCodec.class)) {
            return (Collection<T>) Arrays.asList(VideoCodec.values());

        } else if (valuesClass.equals(AudioCodec.class)) {
            return (Collection<T>) Arrays.asList(AudioCodec.values());

        } else if (valuesClass.equals(Control.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedControls();

        } else if (valuesClass.equals(Engine.class)) {
            return (Collection<T>) Arrays.asList(Engine.values());

        } else if (valuesClass.equals(Preview.class)) {
            return (Collection<T>) Arrays.asList(Preview.values());

        } else if (valuesClass.equals(Facing.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedFacings();

        } else {
            // This empty list is immutable, so callers cannot add to it either.
            return Collections.emptyList();
        }
    }

    /**
     * Unordered collection of supported filters.
     * @return an unmodifiable collection of supported filters
     */
    @NonNull
    public final Collection<Filter> getSupportedFilters() {
        // This is a read-only view and not a copy, so later changes the subclass makes to
        // supportedFilters show through to callers; the same holds for the getters below.
        return Collections.unmodifiableSet(supportedFilters);
    }

    /**
     * Unordered collection of supported {@link Effect}.
     * @return an unmodifiable collection of supported effects
     */
    @NonNull
    public final Collection<Effect> getSupportedEffects() {
        return Collections.unmodifiableSet(supportedEffects);
    }

    /**
     * Unordered collection of supported {@link Mode}.
     * @return an unmodifiable collection of supported modes
     */
    @NonNull
    public final Collection<Mode> getSupportedModes() {
        return Collections.unmodifiableSet(supportedModes);
    }

    /**
     * Unordered collection of supported {@link Control}.
     * @return an unmodifiable collection of supported controls
     */
    @NonNull
    public final Collection<Control> getSupportedControls() {
        return Collections.unmodifiableSet(supportedControls);
    }

    /**
     * The set of supported {@link Facing}.
     *
     * @return the supported facings
     */
    @NonNull
    public final Collection<Facing> getSupportedFacings() {
        return Collections.unmodifiableSet(supportedFacings);
    }

    /**
     * The set of available picture sizes.
     *
     * @return an unmodifiable collection of supported picture sizes
     */
    @NonNull
    public final Collection<Size> getSupportedPictureSizes() {
        return Collections.unmodifiableSet(supportedPictureSizes);
    }

    /**
     * The set of available video sizes.
     *
     * @return an unmodifiable collection of supported video sizes
     */
    @NonNull
    public final Collection<Size> getSupportedVideoSizes() {
        return Collections.unmodifiableSet(supportedVideoSizes);
    }

    /**
     * Returns whether the camera supports white balance.
     * @return whether white balance is supported
     */
    public final boolean isWhiteBalanceSupported() {
        return whiteBalanceSupported;
    }

    /**
     * Returns whether the camera supports exposure correction.
     * @return whether exposure correction is supported
     */
    public final boolean isExposureSupported() {
        return exposureSupported;
    }

    /**
     * Returns whether the camera supports focusing.
     * @return whether focusing is supported
     */
    public final boolean isFocusSupported() {
        return focusSupported;
    }

    /**
     * Convenient method to check for feature support.
     * @param feature a {@link CameraFeature} to check for
     * @return whether it is supported
     */
    public final boolean supports(@NonNull CameraFeature feature) {
        // This delegates to getSupportedValues, so it is true for every constant of the all-values
        // types and false for any feature whose class matches no branch there.
        return getSupportedValues(feature.getClass()).contains(feature);
    }

}
