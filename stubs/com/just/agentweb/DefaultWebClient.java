// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb): the client used when none is
// given, and the choice of how a link into another app is opened.
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {

    /** How a link that another app handles is opened. */
    public enum OpenOtherPageWays {
        DIRECT, ASK, DISALLOW
    }
}
