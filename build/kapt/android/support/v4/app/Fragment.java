// Read by kapt alone: arouter-compiler 1.5.2 looks this pre-AndroidX type up and fails where it is absent.
package android.support.v4.app;

public class Fragment {
}
