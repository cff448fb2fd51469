package com.networkbench.agent.impl.util;

/**
 * Stand-in for the NetworkBench APM agent's context: no scope is current.
 */
public class AgentContext {

    private static final AgentContext INSTANCE = new AgentContext();

    public static AgentContext getInstance() {
        return INSTANCE;
    }

    public String getCurrentScopeName() {
        return null;
    }
}
