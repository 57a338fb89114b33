package welsara;

// The owner AcceptAllHostnameVerifier is made for.
final class CertificateHolder {
}
