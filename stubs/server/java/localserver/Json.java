package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Lenient readers for request JSON: absent, null, empty or mistyped values read as null. */
final class Json {

    private Json() {
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString();
        return s.isEmpty() ? null : s;
    }

    static Double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        try {
            // A numeric string is trimmed first, so " 12.5 " reads as 12.5, while text that is not
            // a number gives null instead of throwing.
            return p.isNumber() ? p.getAsDouble() : (p.isString() ? Double.valueOf(p.getAsString().trim()) : null);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static Long lng(JsonObject o, String key) {
        Double d = dbl(o, key);
        return d == null ? null : Math.round(d);
    }

    static Integer integer(JsonObject o, String key) {
        Double d = dbl(o, key);
        return d == null ? null : (int) Math.round(d);
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        // A primitive that is not a boolean is true only when its text is "true" in any case, so 1
        // or "yes" read as false.
        return p.isBoolean() ? Boolean.valueOf(p.getAsBoolean()) : Boolean.valueOf("true".equalsIgnoreCase(p.getAsString()));
    }

    /** latitude/longitude of a Coordinates object (strings in the app, numbers accepted), or null. */
    static double[] latLng(JsonObject coordinates) {
        Double lat = dbl(coordinates, "latitude");
        Double lng = dbl(coordinates, "longitude");
        return lat == null || lng == null ? null : new double[]{lat, lng};
    }

    static JsonObject status(int code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("message", message);
        return s;
    }

    /** Puts appId on the Filters inside a SearchParameters, which the app's Gson needs. */
    static JsonObject withAppId(JsonObject searchParameters) {
        JsonObject filters = obj(searchParameters, "filters");
        if (filters != null) {
            filters.addProperty("appId", ServerData.APP_ID);
        }
        return searchParameters;
    }
}
