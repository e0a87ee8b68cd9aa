// Stand-in for the JVerification one-key sign-in SDK: one-key sign-in is never available, so
// loginAuth answers the listener at once with a failure code and no token.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    private static final int CODE_NOT_AVAILABLE = 6001;

    public static void loginAuth(Context context, int timeout, VerifyListener listener) {
        listener.onResult(CODE_NOT_AVAILABLE, "one-key sign-in is not available", null);
    }
}
