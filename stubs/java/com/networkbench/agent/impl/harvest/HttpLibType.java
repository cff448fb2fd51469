package com.networkbench.agent.impl.harvest;

/**
 * Stand-in for the NetworkBench APM agent's kinds of HTTP library.
 */
public enum HttpLibType {
}
