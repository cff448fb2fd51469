package com.networkbench.agent.impl.util;

/**
 * Stand-in for the NetworkBench APM agent's scope helper: a scope is its name.
 */
public final class ScopeUtil {

    private ScopeUtil() {
    }

    public static String toScope(String name) {
        return name;
    }
}
