/*
 * Three scope values that a PresenterField stores and returns from getScope.
 */
package presenter.field;

public enum PresenterScope {
    LOCAL,

    WEAK,

    GLOBAL
}
