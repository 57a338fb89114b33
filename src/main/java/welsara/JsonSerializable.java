package welsara;

// An object that writes itself as JSON text.
interface JsonSerializable {
    String toJson();
}
