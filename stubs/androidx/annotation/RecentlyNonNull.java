// Stands in for androidx.annotation.RecentlyNonNull of the Android SDK's android.jar (not in Robolectric's android-all).
package androidx.annotation;

public @interface RecentlyNonNull {
}
