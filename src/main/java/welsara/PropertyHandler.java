package welsara;

// A target of ReflectiveProperties that takes the prefixed properties itself.
interface PropertyHandler {
    void set(String key, Object value);
}
