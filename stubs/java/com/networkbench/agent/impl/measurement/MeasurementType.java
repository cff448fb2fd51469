package com.networkbench.agent.impl.measurement;

/**
 * Stand-in for the NetworkBench APM agent's kinds of measurement.
 */
public enum MeasurementType {
    Network
}
