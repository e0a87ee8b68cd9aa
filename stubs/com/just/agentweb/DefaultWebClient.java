// Stand-in for AgentWeb's DefaultWebClient: only its OpenOtherPageWays option is named by the app.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }
}
