/*
 * Adapts Conscrypt sockets for OkHttp. Support follows ConscryptPlatform, and a socket is handled
 * only if Conscrypt recognises it. For such sockets it reads the negotiated ALPN protocol and,
 * when configuring, turns on session tickets and sets the ALPN list built from the given
 * protocols.
 */
package app.net.ssl

import http.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

  override fun isSupported(): Boolean = ConscryptPlatform.isSupported

  override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
    // Sockets Conscrypt does not recognise yield null here, and configureTls leaves them
    // untouched.
    return if (isSupportedSocket(sslSocket)) {
      Conscrypt.getApplicationProtocol(sslSocket)
    } else {
      null
    }
  }

  override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(sslSocket)
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    if (isSupportedSocket(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      Conscrypt.setApplicationProtocols(
          sslSocket,
          Platform.alpnProtocolNames(protocols).toTypedArray()
      )
    }
  }
}
