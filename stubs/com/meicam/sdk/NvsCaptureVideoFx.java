// Stand-in for the Meishe video SDK's capture effect type; the stand-in context creates none.
package com.meicam.sdk;

public interface NvsCaptureVideoFx {
}
