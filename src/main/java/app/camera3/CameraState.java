/*
 * Orders camera states by level, OFF lowest and PREVIEW highest; isAtLeast compares levels, so
 * BIND.isAtLeast(ENGINE) is true.
 */
package app.camera3;

import androidx.annotation.NonNull;

/**
 * Camera states, ordered by level.
 */
public enum CameraState {

  OFF(0),
  ENGINE(1),
  BIND(2),
  PREVIEW(3);

  private int level;
  CameraState(int lvl) {
    level = lvl;
  }

  public boolean isAtLeast(@NonNull CameraState target) {
    return level >= target.level;
  }

}
