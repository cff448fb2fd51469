package com.networkbench.agent.impl.measurement;

/**
 * Stand-in for the NetworkBench APM agent's BaseMeasurement (the base of the project's
 * HttpActionMeasurement): a named, timed value in a scope.
 */
public class BaseMeasurement {

    private final MeasurementType type;
    private String name;
    private String scope;
    private long startTime;
    private long endTime;
    private long duration;

    public BaseMeasurement(MeasurementType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getValue() {
        return 0;
    }
}
