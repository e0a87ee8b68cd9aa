// Stand-in for the ad SDK (com.polestar.core): a failed answer of an SDK function.
package com.polestar.core.base.services.function.common;

public class CommonResp {
    private final String message;

    public CommonResp(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
