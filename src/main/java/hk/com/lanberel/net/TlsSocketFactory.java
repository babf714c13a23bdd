/*
 * Wraps the default TLS SSLSocketFactory. Every createSocket overload first asks the delegate for
 * a socket and then passes it through enableTls before returning it. The constructor builds the
 * delegate once. The cipher suite queries go straight to the delegate without change.
 */
package hk.com.lanberel.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory whose SSL sockets only enable the TLSv1.1 and TLSv1.2 protocols.
 */
public final class TlsSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException
    {
        SSLContext context = SSLContext.getInstance("TLS");
        // Passing null key managers, trust managers and random source makes the SSLContext use the
        // platform defaults for each.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }


    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket() throws IOException {
        // This socket is not yet connected, so the protocol limit is in place before its first
        // handshake.
        return enableTls(delegate.createSocket());
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s. autoClose decides whether closing the TLS socket
        // also closes s.
        return enableTls(delegate.createSocket(s,host,port,autoClose));
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost,int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress,int localPort) throws IOException {
        return enableTls(delegate.createSocket(address,port,localAddress,localPort));
    }

    private static Socket enableTls(Socket s) {
        // A null socket or a socket that is not an SSLSocket is returned unchanged.
        // setEnabledProtocols throws IllegalArgumentException if the platform does not support one
        // of the two named protocols.
        if (s != null && s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(new String[] {"TLSv1.1", "TLSv1.2"});
        }
        return s;
    }
}
