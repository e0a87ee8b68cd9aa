// Stand-in for the Umeng share SDK's third-party authorization listener (only passed as null).
package com.umeng.socialize;

public interface UMAuthListener {
}
