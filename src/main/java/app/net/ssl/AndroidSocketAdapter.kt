/*
 * Lets OkHttp set up TLS through the platform SSLSockets API. It reports support only on Android
 * at SDK 29 or above and accepts only the sockets that API recognises. It reads the negotiated
 * ALPN protocol from a socket. When configuring a socket, it turns on session tickets and sets the
 * ALPN list built from the given protocols.
 */
package app.net.ssl

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import http.Protocol
import okhttp3.internal.platform.Platform
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

  object SdkCheck {
    fun isSupported(): Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
  }

  override fun isSupported(): Boolean = SdkCheck.isSupported()

  @SuppressLint("NewApi")
  override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
    // An empty protocol means ALPN was not negotiated
    return sslSocket.applicationProtocol.let {
      if (it == "") null else it
    }
  }

  override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(sslSocket)
  }

  @SuppressLint("NewApi")
  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // The parameters are read, given the new ALPN list and set back on the socket, so the socket
      // uses the updated list.
      val sslParameters = sslSocket.sslParameters
      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()

      sslSocket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      throw IOException("Android internal error", e)
    }
  }
}
