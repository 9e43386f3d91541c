// Stand-in for Firebase Performance's Trace: records its times, attributes and metrics in memory.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Trace implements Parcelable {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startTimeMillis;
    private long stopTimeMillis;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Stopping here only records the time, whereas the library sends the finished trace.
     */
    public void stop() {
        stopTimeMillis = System.currentTimeMillis();
    }

    public void putAttribute(String attribute, String value) {
        // Any number of attributes is kept here, whereas the library enforces limits on their
        // count and names.
        attributes.put(attribute, value);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(startTimeMillis);
        dest.writeLong(stopTimeMillis);
        dest.writeMap(attributes);
        dest.writeMap(metrics);
    }

    public static final Creator<Trace> CREATOR = new Creator<Trace>() {
        @Override
        public Trace createFromParcel(Parcel in) {
            Trace trace = new Trace(in.readString());
            trace.startTimeMillis = in.readLong();
            trace.stopTimeMillis = in.readLong();
            in.readMap(trace.attributes, String.class.getClassLoader());
            in.readMap(trace.metrics, Long.class.getClassLoader());
            return trace;
        }

        @Override
        public Trace[] newArray(int size) {
            return new Trace[size];
        }
    };
}
