/*
 * Checks that the first certificate a TLS peer presents names the host being connected to. verify
 * takes that certificate from the session and verifyCertificate routes it. Hosts classified as IP
 * addresses are compared case-insensitively with iPAddress subject alternative names (type 7).
 * Other hosts are compared with dNSName entries (type 2) through matchesHostname, which allows a
 * wildcard only as the whole leftmost label. The subject common name is never consulted, and
 * failures to read the peer chain or parse the names result in rejection.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/** A {@link javax.net.ssl.HostnameVerifier} that matches the host against the peer certificate's
 * subject alternative names. */
public final class OkHostnameVerifier implements HostnameVerifier {
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

  /**
   * Returns a list containing IP address subject alternative names followed by DNS subject
   * alternative names.
   */
  public static List<String> getSubjectAltNames(X509Certificate certificate) {
    List<String> ipSubjectAltNames = getSubjectAltNamesOfType(certificate, 7);
    List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, 2);
    List<String> result = new ArrayList<>(ipSubjectAltNames.size() + subjectAltNames.size());
    result.addAll(ipSubjectAltNames);
    result.addAll(subjectAltNames);
    return result;
  }

  /** Returns subject alternative names that match the provided type. */
  private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<>();
    Collection<?> subjectAltNames;
    try {
      // Each entry is a two-element list holding an Integer type and a value. A parse failure is
      // treated the same as a certificate with no alternative names.
      subjectAltNames = certificate.getSubjectAlternativeNames();
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }
    if (subjectAltNames == null) {
      return Collections.emptyList();
    }
    for (Object subjectAltName : subjectAltNames) {
      if (subjectAltName == null) {
        continue;
      }
      // Null entries, entries with fewer than two elements, and entries with a null type are
      // skipped rather than failing the whole lookup.
      List<?> entry = (List<?>) subjectAltName;
      if (entry.size() < 2) {
        continue;
      }
      Integer altNameType = (Integer) entry.get(0);
      if (altNameType == null) {
        continue;
      }
      if (altNameType.intValue() != type) {
        continue;
      }
      String altName = (String) entry.get(1);
      if (altName != null) {
        result.add(altName);
      }
    }
    return result;
  }

  private boolean verifyDnsName(String host, X509Certificate certificate) {
    // The host is lowercased here and the pattern in matchesHostname, so DNS comparison ignores
    // case.
    String lowercaseHost = host.toLowerCase(Locale.US);
    List<String> altNames = getSubjectAltNamesOfType(certificate, 2);
    for (String altName : altNames) {
      if (matchesHostname(lowercaseHost, altName)) {
        return true;
      }
    }
    return false;
  }

  private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
    for (String altName : getSubjectAltNamesOfType(certificate, 7)) {
      if (ipAddress.equalsIgnoreCase(altName)) {
        return true;
      }
    }
    return false;
  }

    public boolean matchesHostname(String hostname, String pattern) {
        // Check that both hostname and pattern are usable domain names.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".")
                || hostname.endsWith("..") || pattern == null || pattern.length() == 0
                || pattern.startsWith(".") || pattern.endsWith("..")) {
            // Invalid domain name
            return false;
        }
        // Appending a trailing dot to both sides makes "example.com" and "example.com." compare as
        // equal.
        if (!hostname.endsWith(".")) {
            hostname += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        pattern = pattern.toLowerCase(Locale.US);
        // pattern is a wildcard pattern
        if (pattern.contains("*")) {
            // "*.example.com." passes this check. "f*.example.com." and "*.*.com." are rejected.
            if (!pattern.startsWith("*.")
                    || pattern.indexOf('*', 1) != -1) {
                // Asterisk is only valid in the left-most DNS label.
                return false;
            }
            if (hostname.length() < pattern.length()) {
                // hostname too short
                return false;
            }
            // A bare "*" normalizes to "*." and is refused, so it cannot match every host.
            if ("*.".equals(pattern)) {
                return false;
            }
            // Strip "*"
            pattern = pattern.substring(1);
            if (!hostname.endsWith(pattern)) {
                // Not a match
                return false;
            }
            // Test that asterisk did not match a dot.
            final int embeddedDotIndex = hostname.length() - pattern.length();
            return embeddedDotIndex <= 0
                    || hostname.lastIndexOf('.', embeddedDotIndex - 1) == -1;
        }
        // Pattern is concrete
        return hostname.equals(pattern);
    }

  public boolean verifyCertificate(String host, X509Certificate certificate) {
    // The check uses InetAddressUtil's classification of the host string to choose between IP and
    // DNS matching.
    return InetAddressUtil.verifyAsIpAddress(host)
            ? verifyIpAddress(host, certificate)
            : verifyDnsName(host, certificate);
  }

  @Override public boolean verify(String host, SSLSession session) {
    try {
      Certificate[] certificates = session.getPeerCertificates();
      // Only the leaf certificate at index 0 is checked. An unverified peer raises an
      // SSLPeerUnverifiedException, an SSLException, and ends as a rejection.
      return verifyCertificate(host, (X509Certificate) certificates[0]);
    } catch (SSLException e) {
      return false;
    }
  }

}
