/*
 * Holds three fixed integer layout resource IDs under named constants.
 */
package app.camera2;

/** Layout resource IDs */
public final class LayoutIds {
  public static final int layoutA = 2131558435;

  public static final int layoutB = 2131558437;

  public static final int layoutC = 2131558438;
}
