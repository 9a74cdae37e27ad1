/*
 * Mirrors three view IDs from the generated R.id class under local constant names.
 */
package app.camera2;

import com.weldano.app.R;

/** View IDs */
public final class ViewIds {
  public static final int cameraViewId = R.id.cameraViewId;

  public static final int gridViewId = R.id.gridViewId;

  public static final int shutterViewId = R.id.shutterViewId;
}
