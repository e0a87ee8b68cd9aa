// Stand-in for the Tongdun device-fingerprint SDK's options.
package cn.tongdun.android.shell;

public class TDOption {
}
