/*
 * Indexes a fixed set of X.509 certificates by subject name so that the issuer of a given
 * certificate can be found. The constructor groups the certificates once. process then looks up
 * the certificate's issuer name and tries each candidate's public key against its signature.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class IssuerCertificateIndex implements CertificateProcessor {

    private final Map<X500Principal, Set<X509Certificate>> issuersByPrincipal = new LinkedHashMap<>();

    /**
     * Certificates that share a subject go into one insertion-ordered set, so process tries them
     * in the order given. A certificate passed twice is kept once.
     */
    public IssuerCertificateIndex(X509Certificate... certificates) {
        for (X509Certificate x509Certificate : certificates) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Set<X509Certificate> set = this.issuersByPrincipal.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet<>(1);
                this.issuersByPrincipal.put(subjectX500Principal, set);
            }
            set.add(x509Certificate);
        }
    }

    /**
     * Returns the indexed certificate whose subject matches the issuer of the given
     * certificate and whose public key verifies its signature, or null.
     */
    @Override
    public X509Certificate process(X509Certificate x509Certificate) {
        Set<X509Certificate> set = this.issuersByPrincipal.get(x509Certificate.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        for (X509Certificate candidate : set) {
            PublicKey publicKey = candidate.getPublicKey();
            try {
                // verify throws on a key mismatch or any other failure. Any exception moves on to
                // the next candidate, and the first key that verifies wins.
                x509Certificate.verify(publicKey);
                return candidate;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two indexes are equal when their subject-to-certificate maps are equal, which matches
        // hashCode.
        return (obj instanceof IssuerCertificateIndex) && ((IssuerCertificateIndex) obj).issuersByPrincipal.equals(this.issuersByPrincipal);
    }

    @Override
    public int hashCode() {
        return this.issuersByPrincipal.hashCode();
    }
}
