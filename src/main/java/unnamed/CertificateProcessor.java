/*
 * Contract for a step that maps one X509 certificate to another.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateProcessor {
    X509Certificate process(X509Certificate x509Certificate);
}
