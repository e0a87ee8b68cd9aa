// Stand-in for AgentWeb's IWebLayout: only named as a type by the app (always passed as null).
package com.just.agentweb;

public interface IWebLayout {
}
