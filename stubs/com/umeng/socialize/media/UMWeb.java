// Stand-in for the Umeng share SDK's web link content.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url, String title, String description, UMImage thumb) {
        setTitle(title);
        setDescription(description);
    }
}
