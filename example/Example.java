import client.custom_nodes.Avatar;
import client.custom_nodes.Control;
import client.custom_nodes.Matrix_Gate;
import client.custom_nodes.NetworkMFString;
import client.custom_nodes.NetworkSFFloat;
import client.custom_nodes.NetworkSFInt32;
import client.custom_nodes.NetworkState;
import client.custom_nodes.SharedObject;
import client.matrix.deck.Network;
import client.matrix.deck.eai.Beta;
import client.matrix.vrml.SFString;
import client.matrix.vrml.SFVec3f;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.MatrixServer;
import shout3d.core.Shout3DViewer;
import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.field.EventInSFBool;
import vrml.external.field.EventInSFString;
import vrml.external.field.EventOutMFFloat;
import vrml.external.field.EventOutMFNode;
import vrml.external.field.EventOutSFBool;
import vrml.external.field.EventOutSFString;

/**
 * Two clients on a matrix server. The program plays the Shout3D engine, which makes the custom
 * nodes and joins them to the deck, and the VRML browser, which holds the worlds the EAI deck
 * (Beta) goes through.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The clients connect to whatever port getPort reports, so the port passed here is never
        // used directly.
        MatrixServer server = new MatrixServer(0);
        // As a daemon, the server does not keep the program running after main returns.
        server.setDaemon(true);
        server.start();
        Network one = new Network("127.0.0.1", server.getPort());
        Network two = new Network("127.0.0.1", server.getPort());
        System.out.println("matrix server on 127.0.0.1:" + server.getPort() + ", clients 1 and 2 connect");

        // The engine's part. The first message also tells that client 2 is known to the server.
        Avatar guest = new Avatar();
        guest.setName("guest");
        guest.setViewer(new Shout3DViewer());
        guest.setNetwork(one);
        one.addConsumer(guest);
        // The consumer is registered on client 1 before this send; a value that reaches a client
        // with no consumer of its tag is printed and dropped.
        two.sendRealTime("guest", new SFString("wave"), false);
        System.out.println("client 2 sends gesture 'wave' to avatar guest");
        // Everything arrives on client 1's reader thread, so main polls for it instead of reading
        // right after the send.
        await(() -> "wave".equals(guest.doGesture.getValue()));
        System.out.println("  client 1: guest.doGesture = " + guest.doGesture.getValue());

        // Both clients register before the set so that each one's update request is answered
        // before the value changes.
        NetworkSFInt32 score1 = join(new NetworkSFInt32(), "score", one), score2 = join(new NetworkSFInt32(), "score", two);
        // Setting before the update answers arrive would let an answer overwrite the value just
        // set.
        loaded();
        score1.setValue.setValue(42);
        System.out.println("client 1: NetworkSFInt32 score set_value = 42");
        await(() -> score2.valueChanged.getValue() == 42);
        System.out.println("  client 2: score value_changed = " + score2.valueChanged.getValue());

        NetworkMFString names1 = join(new NetworkMFString(), "names", one), names2 = join(new NetworkMFString(), "names", two);
        String[] names = {"Ana", "Ivo"};
        loaded();
        names1.setValue.setValue(names);
        System.out.println("client 1: NetworkMFString names set_value = " + Arrays.toString(names));
        await(() -> Arrays.equals(names, names2.valueChanged.getValue()));
        System.out.println("  client 2: names value_changed = " + Arrays.toString(names2.valueChanged.getValue()));

        NetworkSFFloat speed = new NetworkSFFloat();
        speed.tag.setValue("speed");
        SharedObject car = new SharedObject();
        car.setName("car");
        car.states.setValue(new shout3d.core.Node[] {speed});
        car.setViewer(new Shout3DViewer());
        car.setNetwork(two);
        two.addConsumer(car);
        System.out.println("client 2: SharedObject car, its state registered as " + speed.getName());
        float[] pos = {3, 0, -5};
        // Client 1 has no consumer named car; the value goes to client 2 only, where car was
        // registered just above.
        one.sendRealTime("car", new SFVec3f(pos), false);
        System.out.println("client 1 sends position " + Arrays.toString(pos) + " to car");
        await(() -> Arrays.equals(pos, car.translation.getValue()));
        System.out.println("  client 2: car translation = " + Arrays.toString(car.translation.getValue()));

        Control control = new Control();
        control.b2.setValue(false);
        System.out.println("Control: button b2 turned false, choice = " + control.choice.getValue());

        // The browser's part: each client has the worlds "gallery" and "hall", and a deck in gallery.
        EventOutSFString[] tonet = new EventOutSFString[2], isActive = new EventOutSFString[2];
        EventInSFString[] fromnet = new EventInSFString[2];
        EventInSFBool[] hallView = new EventInSFBool[2];
        Beta[] beta = new Beta[2];
        // Index 0 belongs to client 1 and index 1 to client 2, in every array built here.
        for (int i = 0; i < 2; i++) {
            Browser browser = new Browser();
            tonet[i] = new EventOutSFString("");
            fromnet[i] = new EventInSFString();
            isActive[i] = new EventOutSFString("");
            // The door's value_tonet and value_fromnet are kept outside the node, so main can fire
            // one and read the other.
            Node door = new Node("NetworkSFString").add("tag", new EventOutSFString("door"))
                    .add("cont", new EventOutSFBool(false)).add("echo", new EventOutSFBool(false))
                    .add("value_tonet", tonet[i]).add("value_fromnet", fromnet[i]);
            browser.addNode("gallery", world(new EventInSFBool(), new Node("ProximitySensor"), door,
                    new Node("Matrix_Gate").add("isActive", isActive[i])));
            // The hall viewpoint's set_bind is kept so main can see whether a gate bound it.
            browser.addNode("hall", world(hallView[i] = new EventInSFBool()));
            beta[i] = new Beta(browser, i == 0 ? one : two, "gallery", 1);
        }
        System.out.println("browser: worlds gallery and hall built, each client's Beta is in gallery");

        // Each Beta registered its world on the network, so the update answers have to settle
        // first.
        loaded();
        tonet[0].setValue("open");
        System.out.println("client 1: door value_tonet = open");
        await(() -> "open".equals(fromnet[1].getValue()));
        System.out.println("  client 2: door value_fromnet = " + fromnet[1].getValue());

        isActive[0].setValue("hall");
        System.out.println("client 1: gate isActive fires 'hall'");
        System.out.println("  client 1: hall viewpoint bound = " + hallView[0].getValue());

        Matrix_Gate gate = new Matrix_Gate();
        gate.target.setValue("hall");
        gate.setGateListener(beta[1]);
        gate.activate.setValue(false);
        System.out.println("client 2: Matrix_Gate to hall, activate turned false");
        System.out.println("  client 2: hall viewpoint bound = " + hallView[1].getValue());
    }

    /**
     * Names the node by its tag and joins it to the network, as the scene does.
     */
    static <T extends NetworkState> T join(T node, String tag, Network network) {
        node.tag.setValue(tag);
        node.setNetwork(network);
        network.addConsumer(node);
        return node;
    }

    /**
     * A world as the browser holds it: Transform, Group, a Viewpoint, a NavigationInfo and the
     * given nodes.
     */
    static Node world(EventInSFBool viewpoint, Node... more) {
        // copyOf pads the two fixed children with nulls up to 2 + more.length, and arraycopy fills
        // those slots. For example, three extra nodes give Viewpoint, NavigationInfo, then the
        // three. The Viewpoint is always child 0.
        Node[] children = Arrays.copyOf(new Node[] {new Node("Viewpoint").add("set_bind", viewpoint),
                new Node("NavigationInfo").add("set_bind", new EventInSFBool())
                        .add("avatarSize", new EventOutMFFloat(new float[] {0.25f, 1.6f, 0.75f}))},
                2 + more.length);
        System.arraycopy(more, 0, children, 2, more.length);
        Node group = new Node("Group").add("children", new EventOutMFNode(children));
        // The world is a Transform whose only child is this Group.
        return new Node("Transform").add("children_changed", new EventOutMFNode(new Node[] {group}));
    }

    /**
     * The user acts only once the scene has loaded, when the other client has answered the update
     * requests of the names both clients have just registered: an answer that came after a set
     * would overwrite it.
     */
    static void loaded() throws InterruptedException {
        // A fixed delay only; nothing checks that the answers have arrived.
        Thread.sleep(300);
    }

    /**
     * Waits up to five seconds for the condition.
     */
    static void await(BooleanSupplier arrived) throws InterruptedException {
        // 100 tries of 50 ms gives the five seconds. The condition is checked once more after the
        // last sleep.
        for (int i = 0; i < 100 && !arrived.getAsBoolean(); i++)
            Thread.sleep(50);
        // A timeout is only printed, and main goes on to the next step.
        if (!arrived.getAsBoolean())
            System.out.println("  nothing arrived within 5 s");
    }
}
