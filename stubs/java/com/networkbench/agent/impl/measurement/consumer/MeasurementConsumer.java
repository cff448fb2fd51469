package com.networkbench.agent.impl.measurement.consumer;

/**
 * Stand-in for the NetworkBench APM agent's measurement consumer type.
 */
public interface MeasurementConsumer {
}
