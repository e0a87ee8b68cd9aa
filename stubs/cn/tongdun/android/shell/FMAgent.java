// Stand-in for the Tongdun device-fingerprint SDK: it collects nothing, so init does nothing and
// no fingerprint token (an empty one) is ever produced.
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {
    public static void init(Context context, TDOption option) {
    }

    public static String onEvent(Context context) {
        return "";
    }

    public static class Builder {
        public Builder production(boolean production) {
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }

        public Builder callback(FMCallback callback) {
            return this;
        }

        public TDOption build() {
            return new TDOption();
        }
    }
}
