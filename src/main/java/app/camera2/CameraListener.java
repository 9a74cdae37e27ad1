/*
 * Abstract callback base for camera events in which every method body is empty, so a subclass
 * overrides only the events it handles and the rest are ignored. Nothing here calls these methods;
 * the dispatching code decides when each one fires.
 */
package app.camera2;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

/** Receives camera events. All callbacks run on the UI thread and do nothing by default. */
public abstract class CameraListener {

  @UiThread
  public void onCameraOpened() {}

  @UiThread
  public void onCameraError(@NonNull CameraException exception) {}

  @UiThread
  public void onCameraOptions(@NonNull CameraOptions options) {}

  /**
   * fingers is nullable, so an override must null-check it before reading touch points, while
   * bounds is never null.
   */
  @UiThread
  public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {}

  /**
   * Follows the same rule as onZoomChanged: fingers may be null.
   */
  @UiThread
  public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds,
                                          @Nullable PointF[] fingers) {}

  @UiThread
  public void onFocusChanged(boolean success, @NonNull PointF region) {}

  @UiThread
  public void onPictureTaken(@NonNull PictureResult result) {}

  @UiThread
  public void onVideoRecordingStart() {}

  @UiThread
  public void onVideoRecordingEnd() {}

  @UiThread
  public void onVideoTaken(@NonNull VideoResult result) {}

  @UiThread
  public void onOrientationChanged(int orientation) {}

  @UiThread
  public void onShutter() {}

  @UiThread
  public void onTap(@NonNull PointF where) {}
}
