/*
 * Supplies Conscrypt-backed TLS as a subclass of a21. The static probe yields an instance only
 * when Conscrypt loads and reports itself available. The overrides build SSLContexts from a fresh
 * Conscrypt provider, set hostname, session tickets and application protocols on Conscrypt
 * sockets, and read back the negotiated protocol. Non-Conscrypt sockets go to the superclass, and
 * non-Conscrypt factories are left unchanged.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

public class ConscryptPlatform extends a21 {
  private ConscryptPlatform() {}

  // Returns null when Conscrypt is missing or not usable on this device.
  public static ConscryptPlatform b() {
    try {
      // Loading by name first turns a missing library into null, not a NoClassDefFoundError at
      // isAvailable.
      Class.forName("org.conscrypt.Conscrypt");
    } catch (ClassNotFoundException e) {
      return null;
    }

    if (!Conscrypt.isAvailable()) {
      return null;
    }

    return new ConscryptPlatform();
  }

  /**
   * Each call builds a new provider that also supplies Conscrypt's trust manager.
   */
  private Provider c() {
    return Conscrypt.newProviderBuilder()
        .provideTrustManager()
        .build();
  }

  @Override public SSLContext a() {
    try {
      // TLSv1.3 is tried first, then plain TLS; if both fail, the first exception is kept as the
      // cause.
      return SSLContext.getInstance("TLSv1.3", c());
    } catch (NoSuchAlgorithmException e) {
      try {
        return SSLContext.getInstance("TLS", c());
      } catch (NoSuchAlgorithmException e1) {
        throw new IllegalStateException("No TLS provider", e);
      }
    }
  }

  @Override public void a(SSLSocket sslSocket, String hostname,
      List<sz0> protocols) throws IOException {
    if (Conscrypt.isConscrypt(sslSocket)) {
      // A null hostname skips tickets and hostname, but application protocols are still set.
      if (hostname != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, hostname);
      }
      Conscrypt.setApplicationProtocols(
          sslSocket, a21.a(protocols).toArray(new String[0]));
    } else {
      super.a(sslSocket, hostname, protocols);
    }
  }

  // Makes Conscrypt socket factories hand out engine-based sockets.
  @Override public void a(SSLSocketFactory socketFactory) {
    if (Conscrypt.isConscrypt(socketFactory)) {
      Conscrypt.setUseEngineSocket(socketFactory, true);
    }
  }

  @Override public @Nullable String b(SSLSocket socket) {
    if (Conscrypt.isConscrypt(socket)) {
      return Conscrypt.getApplicationProtocol(socket);
    } else {
      return super.b(socket);
    }
  }
}
