// Stand-in for the realtime database client: a snapshot of one JSON value.
package d.b.b.b;

import org.json.JSONObject;

public class b_2 {
    private final Object value;

    public b_2(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean a() {
        return value != null;
    }

    public b_2 a(String key) {
        if (value instanceof JSONObject) {
            return new b_2(((JSONObject) value).opt(key));
        }
        return new b_2(null);
    }

    public Object g() {
        return value;
    }
}
