package app.camera2;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.AudioCodec;
import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.VideoCodec;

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
    protected Set<Facing> supportedFilters = new HashSet<>(2);
    protected Set<Flash> supportedEffects = new HashSet<>(4);
    protected Set<Hdr> supportedModes = new HashSet<>(2);
    protected Set<Size> supportedPictureSizes = new HashSet<>(15);
    protected Set<Size> supportedVideoSizes = new HashSet<>(5);
    protected Set<AspectRatio> supportedRatios = new HashSet<>(4);
    protected Set<AspectRatio> supportedFpsRanges = new HashSet<>(3);
    protected Set<PictureFormat> supportedFacings = new HashSet<>(2);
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
    public final <T extends Control> Collection<T> getSupportedValues(@NonNull Class<T> valuesClass) {
        // Classes are matched by exact equality, so any class not listed here, including a
        // subclass of a listed one, gets an empty list. Audio, GridMode, CaptureMode, VideoCodec,
        // AudioCodec, Engine and Preview return every enum constant rather than a supported
        // subset, while the others read the sets filled by the subclass.
        if (valuesClass.equals(Audio.class)) {
            // Arrays.asList is fixed-size, so add or remove on the result throws
            // UnsupportedOperationException.
            return (Collection<T>) Arrays.asList(Audio.values());

        } else if (valuesClass.equals(Facing.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedFilters();

        } else if (valuesClass.equals(Flash.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedEffects();

        } else if (valuesClass.equals(Grid.class)) {
            return (Collection<T>) Arrays.asList(Grid.values());

        } else if (valuesClass.equals(Hdr.class)) {
            //noinspection unchecked
            return (Collection<T>) getSupportedModes();

        } else if (valuesClass.equals(Mode.class)) {
            return (Collection<T>) Arrays.asList(Mode.values());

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

        } else if (valuesClass.equals(PictureFormat.class)) {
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
    public final Collection<Facing> getSupportedFilters() {
        // This is a read-only view and not a copy, so later changes the subclass makes to
        // supportedFilters show through to callers; the same holds for the getters below.
        return Collections.unmodifiableSet(supportedFilters);
    }

    /**
     * Unordered collection of supported {@link Effect}.
     * @return an unmodifiable collection of supported effects
     */
    @NonNull
    public final Collection<Flash> getSupportedEffects() {
        return Collections.unmodifiableSet(supportedEffects);
    }

    /**
     * Unordered collection of supported {@link Mode}.
     * @return an unmodifiable collection of supported modes
     */
    @NonNull
    public final Collection<Hdr> getSupportedModes() {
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
    public final Collection<PictureFormat> getSupportedFacings() {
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
    public final boolean supports(@NonNull Control feature) {
        // This delegates to getSupportedValues, so it is true for every constant of the all-values
        // types and false for any feature whose class matches no branch there.
        return getSupportedValues(feature.getClass()).contains(feature);
    }

}
