package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the NetworkBench APM agent's trace engine; nothing is traced.
 */
public final class NBSTraceEngine {

    private NBSTraceEngine() {
    }

    public static void startTracingInFragment(String name) {
    }
}
