/*
 * Holds four fixed integer color resource IDs under named constants.
 */
package app.ids2;

/** Color resource IDs */
public final class ColorIds {
  public static final int colorRes = 2131099728;

  public static final int iconRes = 2131099876;

  public static final int textRes = 2131100433;

  public static final int titleRes = 2131100546;
}
