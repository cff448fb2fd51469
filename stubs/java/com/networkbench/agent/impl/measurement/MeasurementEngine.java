package com.networkbench.agent.impl.measurement;

import com.networkbench.agent.impl.measurement.consumer.MeasurementConsumer;
import com.networkbench.agent.impl.measurement.producer.MeasurementProducer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetworkBench APM agent's MeasurementEngine (used by the project's
 * MeasurementCollector): it keeps the consumers and producers registered with it.
 */
public class MeasurementEngine {

    private final List<MeasurementConsumer> consumers = new ArrayList<>();
    private final List<MeasurementProducer> producers = new ArrayList<>();

    public void addMeasurementConsumer(MeasurementConsumer consumer) {
        consumers.add(consumer);
    }

    public void removeMeasurementConsumer(MeasurementConsumer consumer) {
        consumers.remove(consumer);
    }

    public void addMeasurementProducer(MeasurementProducer producer) {
        producers.add(producer);
    }

    public void removeMeasurementProducer(MeasurementProducer producer) {
        producers.remove(producer);
    }

    public void clear() {
        consumers.clear();
        producers.clear();
    }
}
