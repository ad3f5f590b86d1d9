/*
 * Drives a SIP client wired the way ServiceHandling.main wires it: a SignalingAgent, a recording
 * Listener and a ServiceHandling subclass. It runs against a local GalleryService and a small HTTP
 * server that answers any path with an HTML page naming a .wrl address. Tests write profile files
 * naming that server, call accessService and wait on queued listener events. The events are
 * session established or updated, requirements changed and parameter offers. Other tests push HTTP
 * answers through ScscfListener and check HttpRequestParser.
 */
package client.matrix.deck.eai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import hr.fer.tel.nims.dsa.client.SignalingAgent;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GalleryService;

/** The SIP client joined as ServiceHandling.main joins it, against the gallery service stand-in. */
public class ServiceHandlingTest {

    /**
     * Each handler queues a word in arrival order; the session handlers call the base handling
     * first.
     */
    static class Listener extends SignalingEventListenerImpl {
        final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        /**
         * The offer reaches the base handler only when true; acceptedOfferReachesService sets it
         * to get the NegotiationDialog.
         */
        boolean dialog;

        public void handleSessionEstablishedEvent(String description) {
            super.handleSessionEstablishedEvent(description);
            events.add("established");
        }

        public void handleSessionUpdatedEvent(String description) {
            super.handleSessionUpdatedEvent(description);
            events.add("updated");
        }

        /**
         * Records only; the base handling is not called.
         */
        public void handleServiceRequirementsChangedEvent(String message) {
            events.add("requirements");
        }

        public void handleSessionParameterOffer(String sdp) {
            if (dialog) {
                super.handleSessionParameterOffer(sdp);
            }
            events.add("offer");
        }
    }

    /** Keeps each answer with the server file's content instead of opening the browser. */
    static class Handling extends ServiceHandling {
        final LinkedBlockingQueue<String> responses = new LinkedBlockingQueue<>();

        Handling(SignalingAgent agent, SignalingEventListenerImpl listener) {
            super(agent, listener);
        }

        protected void httpResponseReceived(String response) {
            try {
                // Each entry is the answer's kind, a space, then the server file's content, as in
                // "html <HTML>\nx\n".
                responses.add(response + " " + Files.readString(Path.of(getServerFile())));
            } catch (IOException e) {
                // A read failure is queued as text, so it shows up in the value a test compares.
                responses.add(e.toString());
            }
        }
    }

    GalleryService service;
    HttpServer content;
    Path dir;
    Listener listener = new Listener();
    Handling handling;

    @Before
    public void setUp() throws IOException {
        // Port 0 gives a free port, read back by uri(); daemon lets the JVM exit with the service
        // running.
        service = new GalleryService(0);
        service.setDaemon(true);
        service.start();
        content = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        content.createContext("/", exchange -> {
            byte[] page = ("<HTML>\nhttp://127.0.0.1" + exchange.getRequestURI() + ".wrl\n").getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length must be the byte count and be sent before the body is written.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        content.start();
        // Holds the profiles, the parser's request file and the server file.
        dir = Files.createTempDirectory("sip");
        SignalingAgent agent = new SignalingAgent(listener);
        handling = new Handling(agent, listener);
        // Agent and handling both take the listener, and the listener needs both back, so it is
        // wired once both exist.
        listener.setSignalingAgent(agent);
        listener.setServiceHandling(handling);
        // HttpResponseReceived reads this path, so it must be set before any answer arrives.
        handling.setServerFile(dir.resolve("page.html").toString());
    }

    @After
    public void tearDown() {
        // Only the content server is stopped; the daemon GalleryService is left to end with the
        // JVM.
        content.stop(0);
    }

    /** A profile whose request names the test's content server. */
    String profile(String name, String terminal, int kbits) throws IOException {
        // Files.writeString returns the written path, whose string is passed to accessService as
        // the profile.
        return Files.writeString(dir.resolve(name), "GET /" + name + " HTTP/1.0\nHost: 127.0.0.1:"
                + content.getAddress().getPort() + "\nTerminal: " + terminal + "\nBandwidth: " + kbits + "\n\n").toString();
    }

    String uri() {
        return "sip:gallery.qmop@127.0.0.1:" + service.getPort();
    }

    String next() throws InterruptedException {
        // Null after five seconds, which then fails the comparison instead of hanging.
        return listener.events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void establishedSessionFetchesPageAndSendsRequirements() throws Exception {
        handling.accessService(profile("a", "PC", 384), uri());
        assertEquals("established", next());
        // The answer to the page request is recognised as html, and the fetched page is written to
        // the server file.
        assertEquals("html <HTML>\nhttp://127.0.0.1/a.wrl\n", handling.responses.poll(5, TimeUnit.SECONDS));
        // The requirements and the offer come after the page.
        assertEquals(Arrays.asList("requirements", "offer"), Arrays.asList(next(), next()));
    }

    @Test
    public void secondProfileSendsRequirementsOnlyWhenGalleryChanges() throws Exception {
        handling.accessService(profile("a", "PC", 384), uri());
        assertEquals(Arrays.asList("established", "requirements", "offer"), Arrays.asList(next(), next(), next()));
        // A null URI continues the same session; at 1000 the gallery stays the same, so only
        // updated follows, while at 40 it changes and requirements and offer follow again.
        handling.accessService(profile("b", "PC", 1000), null);
        assertEquals("updated", next());
        handling.accessService(profile("c", "PC", 40), null);
        assertEquals(Arrays.asList("updated", "requirements", "offer"), Arrays.asList(next(), next(), next()));
    }

    @Test
    public void updateBeforeAnyGalleryIsKnownIsHandled() throws Exception {
        // Called directly with no session set up, the update naming gallery2 is still handled and
        // recorded.
        listener.handleSessionUpdatedEvent("s=gallery2\n");
        assertEquals("updated", next());
    }

    @Test
    public void acceptedOfferReachesService() throws Exception {
        listener.dialog = true;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The answer to the offer is printed, so stdout is captured to read it.
        System.setOut(new PrintStream(printed, true));
        try {
            handling.accessService(profile("a", "iPAQ", 40), uri());
            NegotiationDialog dialog = null;
            // Checks open windows up to 50 times, 100 ms apart, for a showing NegotiationDialog.
            for (int i = 0; i < 50 && dialog == null; i++, Thread.sleep(100)) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof NegotiationDialog && window.isShowing()) {
                        dialog = (NegotiationDialog) window;
                    }
                }
            }
            // InvokeAndWait clicks on the event dispatch thread, as Swing requires, and returns
            // once the click has run.
            SwingUtilities.invokeAndWait(dialog.acceptButton::doClick);
            // Waits up to five seconds for the answer naming gallery3 to be printed.
            for (int i = 0; i < 50 && !printed.toString().contains("s=gallery3"); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(out);
        }
        String answer = printed.toString();
        // Drops everything printed before the answer.
        answer = answer.substring(answer.indexOf("Answer to the parameter offer:"));
        assertTrue(answer, answer.startsWith("Answer to the parameter offer:\nSIP/2.0 200 OK\n"));
        assertTrue(answer, answer.contains("s=gallery3"));
    }

    @Test
    public void pushedAnswersReachServiceHandling() throws Exception {
        // Backlog 1 on loopback; each answer below is pushed through this socket.
        try (ServerSocket scscf = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            for (String answer : new String[] {"200 OK\nContent-Type: text/html\n\n<HTML>\nx\n",
                    "200 OK\nContent-Type: x-world/x-vrml\n\n#VRML", "200 OK\nContent-Type: text/vnd.wap.wml\n\n",
                    "404 Not Found\nContent-Type: text/html\n\ngone"}) {
                // Writing the whole answer and shutting output gives the reader end of stream; run
                // on this thread handles one socket at a time, so answers reach handling in order.
                try (Socket push = new Socket("127.0.0.1", scscf.getLocalPort())) {
                    push.getOutputStream().write(("HTTP/1.0 " + answer).getBytes());
                    push.shutdownOutput();
                    new ScscfListener(scscf.accept(), handling).run();
                }
            }
        }
        // Content-Type picks the kind: text/html gives html, x-world/x-vrml gives wrl,
        // text/vnd.wap.wml gives wml, and the 404 comes through as its status line followed by the
        // body.
        assertEquals(Arrays.asList("html <HTML>\nx\n", "wrl #VRML", "wml ", "HTTP/1.0 404 Not Found gone"),
                Arrays.asList(handling.responses.toArray()));
    }

    @Test
    public void parserFindsAddressAndPort() throws Exception {
        // Host gives address and port; an IPv6 address loses its brackets.
        assertArrayEquals(new String[] {"127.0.0.1", "8000"}, parse("GET / HTTP/1.0\nHost: 127.0.0.1:8000\n\n"));
        assertArrayEquals(new String[] {"::1", "8000"}, parse("GET / HTTP/1.0\nHost: [::1]:8000\n\n"));
        try {
            // A Host without a port throws IOException with this message.
            parse("GET / HTTP/1.0\nHost: 127.0.0.1\n\n");
            fail();
        } catch (IOException e) {
            assertEquals("Port number missing or invalid format!", e.getMessage());
        }
    }

    String[] parse(String request) throws IOException {
        // The parser reads a stream, so the request goes through a file; try-with-resources closes
        // it.
        try (FileInputStream in = new FileInputStream(Files.writeString(dir.resolve("request"), request).toFile())) {
            HttpRequestParser parser = new HttpRequestParser(in);
            return new String[] {parser.getServerAddress(), parser.getServerPort()};
        }
    }
}
