/*
 * Drives the frame's menu actions on daemon threads, because each action waits on a modal dialog,
 * while the test thread finds the shown dialog, fills in its text field and clicks its button on
 * the event thread. showing waits for a window, find searches a component tree, and answer uses
 * both to answer one option pane. The last test runs a real signaling session against a
 * GalleryService on a free local port and reads the listener's events from a queue.
 */
package client.matrix.guiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import client.matrix.deck.eai.ServiceHandling;
import client.matrix.deck.eai.SignalingEventListenerImpl;

import hr.fer.tel.nims.dsa.client.SignalingAgent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import server.GalleryService;

/** The frame's dialogs and menu items, under a display (xvfb-run). */
public class ClientFrameTest {

    /** The showing window of that type, waited for up to five seconds. */
    static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        // The sleep runs after each pass, so 50 passes of 100 ms give about five seconds before
        // the AssertionError.
        for (int i = 0; i < 50; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Depth-first in child order; the first match wins, or null when none, so in answer the first
     * JButton of the pane is the one clicked.
     */
    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            T found = type.isInstance(component) ? type.cast(component)
                    : component instanceof Container ? find((Container) component, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the text (if any) into the option pane shown and presses OK; returns its message. */
    static Object answer(String text) throws Exception {
        JOptionPane pane = find(showing(JDialog.class), JOptionPane.class);
        if (text != null) {
            find(pane, JTextField.class).setText(text);
        }
        // invokeAndWait makes the click finish on the event thread before getMessage reads the
        // pane that was answered.
        SwingUtilities.invokeAndWait(find(pane, JButton.class)::doClick);
        return pane.getMessage();
    }

    static Thread start(Runnable action) {
        Thread thread = new Thread(action);
        // Daemon, so a thread still blocked in a dialog after a failed test does not keep the JVM
        // running.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Test
    public void aboutBoxClosesWithOk() throws Exception {
        ClientFrame frame = new ClientFrame(null);
        // The action returns only when the box closes, so it runs on its own thread; the join and
        // assertFalse check that it returned within five seconds.
        Thread about = start(() -> frame.jMenuHelpAbout_actionPerformed(null));
        ClientFrame_AboutBox box = showing(ClientFrame_AboutBox.class);
        SwingUtilities.invokeAndWait(box.button1::doClick);
        about.join(5000);
        assertFalse(about.isAlive());
        frame.dispose();
    }

    @Test
    public void requestAsksAgainUntilUriIsSip() throws Exception {
        List<String> requests = new ArrayList<>();
        // Null agent and listener, with accessService overridden to record "profile uri" instead
        // of signaling.
        ClientFrame frame = new ClientFrame(new ServiceHandling(null, null) {
            public synchronized void accessService(String profile, String uri) {
                requests.add(profile + " " + uri);
            }
        });
        Thread request = start(() -> frame.jMenuRequestMatrixWithTexturesHQ_actionPerformed(null));
        answer("http://127.0.0.1:4040");
        // The http URI from the line before is refused with an error pane; answer(null) presses OK
        // on it and returns its message, then the frame asks for the URI again.
        assertEquals("URI scheme must be \"sip\" !", answer(null));
        answer("sip:gallery.qmop@127.0.0.1:4040");
        request.join(5000);
        // Exactly one request came through, only after the sip URI, naming the HQ profile file.
        assertEquals(List.of("UMTS_PCHQ_gallery.txt sip:gallery.qmop@127.0.0.1:4040"), requests);
        frame.dispose();
    }

    @Test
    public void terminateSessionEndsSessionAndNextRequestEstablishesAnother() throws Exception {
        // Port 0 binds a free port, read back by getPort for the URI below.
        GalleryService service = new GalleryService(0);
        service.setDaemon(true);
        service.start();
        // Filled by the agent's reader thread; poll waits up to five seconds for each event in
        // order.
        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        SignalingEventListenerImpl listener = new SignalingEventListenerImpl() {
            public void handleSessionEstablishedEvent(String description) {
                events.add("established");
            }

            public void handleSessionTerminatedEvent() {
                events.add("terminated");
            }
        };
        SignalingAgent agent = new SignalingAgent(listener);
        ServiceHandling handling = new ServiceHandling(agent, listener);
        // Agent and listener need each other, so the listener is wired after both exist.
        listener.setSignalingAgent(agent);
        listener.setServiceHandling(handling);
        handling.run();
        // Read only after run, which is called on the test thread.
        ClientFrame frame = handling.getFrame();
        Runnable request = () -> frame.jMenuRequestMatrixWithTexturesHQ_actionPerformed(null);
        String uri = "sip:gallery.qmop@127.0.0.1:" + service.getPort();
        start(request);
        answer(uri);
        assertEquals("established", events.poll(5, TimeUnit.SECONDS));
        frame.jMenuFileTerminateSession_actionPerformed(null);
        assertEquals("terminated", events.poll(5, TimeUnit.SECONDS));
        // The same frame must open a fresh session after BYE, checked by a second "established".
        start(request);
        answer(uri);
        assertEquals("established", events.poll(5, TimeUnit.SECONDS));
        frame.dispose();
    }
}
