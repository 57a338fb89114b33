package welsara;

// The owner DelegatingHostnameVerifier is made for.
final class CertificateHolder {
}
