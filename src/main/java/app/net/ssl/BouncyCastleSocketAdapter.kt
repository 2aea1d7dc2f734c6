/*
 * Adapts Bouncy Castle JSSE sockets for OkHttp. It counts as supported whenever
 * BouncyCastlePlatform does and accepts only BCSSLSocket instances. For those sockets it reads the
 * negotiated ALPN protocol and writes the ALPN list into their parameters.
 */
package app.net.ssl

import http.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

  override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

  override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
    // The socket is cast straight to BCSSLSocket, so callers pass one that passed
    // isSupportedSocket. An empty protocol becomes null.
    return (sslSocket as BCSSLSocket).applicationProtocol.let {
      if (it == "") null else it
    }
  }

  override fun isSupportedSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Sockets of any other type are skipped silently and left unconfigured.
    if (isSupportedSocket(sslSocket)) {
      val bcSocket = sslSocket as BCSSLSocket
      val parameters = bcSocket.parameters
      parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      bcSocket.parameters = parameters
    }
  }

}
