/*
 * Stand-in for the public address page that client.custom_nodes.IPRouter reads, which can't be
 * reached here: a small HTTP server that answers every GET with a page holding the caller's own
 * address as this server sees it, in the layout IPRouter expects. IPRouter reaches it as its HTTP
 * proxy: java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT client.custom_nodes.IPRouter
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class AddressPage {

    /** Serves the page on 127.0.0.1 at the port args[0] gives. */
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            byte[] page = ("<html><body>\nYour IP Is\n\t<h1>" + address + "</h1>\n</body></html>\n").getBytes("US-ASCII");
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        System.out.println("Address page on port " + server.getAddress().getPort());
    }
}
