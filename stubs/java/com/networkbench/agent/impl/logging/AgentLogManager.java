package com.networkbench.agent.impl.logging;

/**
 * Stand-in for the NetworkBench APM agent's log manager: one log that writes nothing.
 */
public final class AgentLogManager {

    private static final AgentLog LOG = new AgentLog() {
    };

    private AgentLogManager() {
    }

    public static AgentLog getAgentLog() {
        return LOG;
    }
}
