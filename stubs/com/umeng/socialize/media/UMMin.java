// Stand-in for the Umeng share SDK's WeChat mini-program content.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String userName;

    public UMMin(String url) {
    }

    public void setPath(String path) {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
