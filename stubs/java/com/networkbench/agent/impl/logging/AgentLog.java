package com.networkbench.agent.impl.logging;

/**
 * Stand-in for the NetworkBench APM agent's log type.
 */
public interface AgentLog {
}
