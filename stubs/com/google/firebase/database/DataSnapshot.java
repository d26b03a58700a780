// Stand-in for the realtime database client: a snapshot of one JSON value.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String key) {
        if (value instanceof JSONObject) {
            return new DataSnapshot(((JSONObject) value).opt(key));
        }
        return new DataSnapshot(null);
    }

    public Object getValue() {
        return value;
    }
}
