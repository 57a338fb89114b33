package welsara;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;

// Reads one JSON value: objects become JsonMap, arrays JsonArray, whole numbers Long, other numbers Double.
final class JsonParser {
    Object parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        Object value = read(json);
        if (json.peek() != JsonToken.END_DOCUMENT) {
            throw new IOException("Unexpected data after the JSON value");
        }
        return value;
    }

    private static Object read(JsonReader json) throws IOException {
        switch (json.peek()) {
            case BEGIN_OBJECT:
                JsonMap map = new JsonMap();
                json.beginObject();
                while (json.hasNext()) {
                    map.put(json.nextName(), read(json));
                }
                json.endObject();
                return map;
            case BEGIN_ARRAY:
                JsonArray list = new JsonArray();
                json.beginArray();
                while (json.hasNext()) {
                    list.add(read(json));
                }
                json.endArray();
                return list;
            case STRING:
                return json.nextString();
            case NUMBER:
                String number = json.nextString();
                try {
                    return Long.valueOf(number);
                } catch (NumberFormatException e) {
                    return Double.valueOf(number);
                }
            case BOOLEAN:
                return json.nextBoolean();
            case NULL:
                json.nextNull();
                return null;
            default:
                throw new IOException("Unexpected " + json.peek());
        }
    }
}
