package app.camera;

import android.annotation.SuppressLint;
import android.media.CamcorderProfile;

import androidx.annotation.NonNull;

import app.camera2.CameraLogger;

import com.otaliastudios.cameraview.size.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps frame sizes to CamcorderProfile quality ids.
 */
public class CamcorderProfiles {

    private final static CameraLogger log = CameraLogger.create(CamcorderProfiles.class.getSimpleName());

    /**
     * Known sizes and their quality ids.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Size, Integer> resolutionProfiles = new HashMap<>();

    static {
        resolutionProfiles.put(new Size(176, 144), CamcorderProfile.QUALITY_QCIF);
        resolutionProfiles.put(new Size(320, 240), CamcorderProfile.QUALITY_QVGA);
        resolutionProfiles.put(new Size(352, 288), CamcorderProfile.QUALITY_CIF);
        resolutionProfiles.put(new Size(720, 480), CamcorderProfile.QUALITY_480P);
        resolutionProfiles.put(new Size(1280, 720), CamcorderProfile.QUALITY_720P);
        resolutionProfiles.put(new Size(1920, 1080), CamcorderProfile.QUALITY_1080P);
        resolutionProfiles.put(new Size(3840, 2160), CamcorderProfile.QUALITY_2160P);
    }

    /**
     * Returns the suggested CamcorderProfile for this id and size.
     * We first try to get the closest available size, and then find the corresponding profile. If this fails,
     * another closest size is attempted.
     *
     * @param cameraLegacyId the camera id
     * @param targetSize the desired size
     * @return a valid CamcorderProfile
     */
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public static CamcorderProfile getClosestProfile(final int cameraLegacyId, @NonNull final Size targetSize) {
        // Widened to long before multiplying, so large target sizes cannot overflow int.
        final long targetArea = (long) targetSize.getWidth() * (long) targetSize.getHeight();
        List<Size> orderedSizes = new ArrayList<>(resolutionProfiles.keySet());

        // Order by distance from the target area.
        Collections.sort(orderedSizes, new Comparator<Size>() {
            @Override
            public int compare(Size s1, Size s2) {
                // Keys top out at 3840x2160 = 8,294,400, so this int product fits before it is
                // widened.
                long s1Area = s1.getWidth() * s1.getHeight();
                long s2Area = s2.getWidth() * s2.getHeight();

                long diff1 = Math.abs(s1Area - targetArea);
                long diff2 = Math.abs(s2Area - targetArea);

                // Example: a 1280x960 target (area 1,228,800) puts 720P (diff 307,200) ahead of
                // 1080P (diff 844,800). Equal diffs keep HashMap iteration order, which is
                // unspecified.
                return diff1 < diff2 ? -1 : (diff1 == diff2 ? 0 : 1);
            }
        });

        // From closest to farthest, try to get a profile for this size.
        while (orderedSizes.size() > 0) {
            Size size = orderedSizes.remove(0);
            // Unboxing cannot hit null, because every size comes from the map's own keys.
            int videoProfile = resolutionProfiles.get(size);
            if (CamcorderProfile.hasProfile(cameraLegacyId, videoProfile)) {
                return CamcorderProfile.get(cameraLegacyId, videoProfile);
            }
        }

        // Couldn't find. Fall back to the lowest quality.
        return CamcorderProfile.get(cameraLegacyId, CamcorderProfile.QUALITY_LOW);
    }

    /**
     * Same as getClosestProfile, for a camera id given as a string.
     *
     * @param cameraLegacyId the camera id
     * @param targetSize the desired size
     * @return a valid CamcorderProfile
     */
    @NonNull
    public static CamcorderProfile getClosestProfileForId(@NonNull final String cameraLegacyId,
                                                          @NonNull final Size targetSize) {
        try {
            return getClosestProfile(Integer.parseInt(cameraLegacyId), targetSize);
        } catch (NumberFormatException e) {
            log.logWarning("NumberFormatException for Camera2 id:", cameraLegacyId);
            // On this path targetSize is ignored. The one-argument get uses the device's first
            // back-facing camera.
            return CamcorderProfile.get(0);
        }
    }
}
