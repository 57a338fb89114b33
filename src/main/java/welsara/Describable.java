package welsara;

// Marker of the JSON library's own value types (JsonMap).
interface Describable {
}
