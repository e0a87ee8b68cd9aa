// Stand-in for AgentWeb's PermissionInterceptor: only named as a type by the app (always passed as null).
package com.just.agentweb;

public interface PermissionInterceptor {
}
