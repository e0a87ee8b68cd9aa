// Stand-in for AgentWeb's AgentWebUIControllerImplBase: only named as a type by the app (always passed as null).
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
