/*
 * Sends consumer and producer registrations, and clearing, to one MeasurementEngine that the
 * collector owns. Each method passes its argument on unchanged, and the compile-time type of the
 * argument picks the add or remove overload.
 */
package com.networkbench.agent.impl.measurement;

import com.networkbench.agent.impl.measurement.consumer.MeasurementConsumer;
import com.networkbench.agent.impl.measurement.producer.MeasurementProducer;

public class MeasurementCollector {
    /**
     * Created once per collector and never replaced, so every call here reaches the same engine.
     */
    private final MeasurementEngine delegate = new MeasurementEngine();

    public void add(MeasurementConsumer measurement) {
        delegate.addMeasurementConsumer(measurement);
    }

    public void remove(MeasurementConsumer measurement) {
        delegate.removeMeasurementConsumer(measurement);
    }

    public void add(MeasurementProducer measurement) {
        delegate.addMeasurementProducer(measurement);
    }

    public void remove(MeasurementProducer measurement) {
        delegate.removeMeasurementProducer(measurement);
    }

    public void clear() {
        delegate.clear();
    }
}
