package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the NetworkBench APM agent's fragment session timer; nothing is timed.
 */
public class NBSFragmentSession {

    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String name) {
    }

    public void fragmentSessionStopped(String name, boolean visible) {
    }
}
