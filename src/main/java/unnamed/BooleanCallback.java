/*
 * Single-method callback that reports one true-or-false outcome.
 */
package unnamed;

/**
 * Boolean的回调
 */
public interface BooleanCallback {

    void onResult(boolean result);

}
