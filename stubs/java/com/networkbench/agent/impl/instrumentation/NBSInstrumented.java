package com.networkbench.agent.impl.instrumentation;

/**
 * Placeholder for the NetworkBench (Tingyun) APM agent's class marker; it records nothing.
 * (Minimal local placeholder until the library stand-ins land.)
 */
public @interface NBSInstrumented {
}
