// Stand-in for the Tongdun device-fingerprint SDK's result callback.
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
