/*
 * Checks HTTPS hostnames by passing each verify call to the platform's current default hostname
 * verifier, and rejects the host when no usable default exists.
 */
package welsara;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {
   protected final transient CertificateHolder owner;
   protected static transient String marker = "16663";

   DelegatingHostnameVerifier(CertificateHolder holder) {
      this.owner = holder;
   }

   @Override
   public final boolean verify(String hostname, SSLSession session) {
      HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
      // An instance of this class installed as the default would call back into verify without
      // end, so that case returns false.
      if (platformVerifier == null || platformVerifier instanceof DelegatingHostnameVerifier) {
         return false;
      }

      return platformVerifier.verify(hostname, session);
   }
}
