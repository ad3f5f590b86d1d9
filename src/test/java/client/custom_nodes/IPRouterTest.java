/*
 * Starts an AddressPage server on a free port and makes IPRouter reach it as its HTTP proxy. The
 * test then checks that what IPRouter prints is the loopback address it called from.
 */
package client.custom_nodes;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Test;

public class IPRouterTest {

    @Test
    public void printsTheCallersAddressFromThePage() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is closed at once so AddressPage can
        // bind that same port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server.AddressPage.main(new String[] {"" + port});
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each print land in the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            IPRouter.main(new String[0]);
        } finally {
            // Restoring stdout and clearing the proxy properties in finally keeps them from
            // reaching later tests even when main throws.
            System.setOut(out);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("127.0.0.1", printed.toString().trim());
    }
}
