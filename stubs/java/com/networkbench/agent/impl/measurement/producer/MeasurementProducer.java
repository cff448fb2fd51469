package com.networkbench.agent.impl.measurement.producer;

/**
 * Stand-in for the NetworkBench APM agent's measurement producer type.
 */
public interface MeasurementProducer {
}
