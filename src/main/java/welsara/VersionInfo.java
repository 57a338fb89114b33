package welsara;

// The class being read, as ParamQuery holds it.
final class VersionInfo {
}
