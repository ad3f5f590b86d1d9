/*
 * Receives the signaling agent's callbacks and turns them into client actions. A parameter offer
 * opens a NegotiationDialog centred on the screen. An established session records the gallery
 * named in the service description, sends the HTTP request from the profile file through a
 * ServiceRequestInitiator, then pushes the text of establishedupdatecontent.txt as changed service
 * requirements. An updated session pushes that same text only when the named gallery differs from
 * the last one. The agent, the ServiceHandling and the profile file name come in through the
 * setters and must be set before these events arrive.
 */
package client.matrix.deck.eai;

import hr.fer.tel.nims.dsa.client.SignalingAgent;
import hr.fer.tel.nims.dsa.client.SignalingAgentException;
import hr.fer.tel.nims.dsa.client.SignalingEventListener;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class SignalingEventListenerImpl implements SignalingEventListener {

    private SignalingAgent signalingAgent;
    /**
     * Set by ServiceHandling.accessService; used as the request file once a session is
     * established.
     */
    private String profileFileName;
    private String serviceDescription;
    /**
     * Last gallery name seen in a service description; both the established and the updated
     * handler use it to tell whether the gallery changed.
     */
    private String version = null;
    /**
     * Replaced with a new instance on each established session.
     */
    private ServiceRequestInitiator serviceRequestInitiator;

    private ServiceHandling serviceHandling;

    public SignalingEventListenerImpl() {
    }

    public void handleClientRegisteredEvent() {
    }

    public void handleClientRegistrationFailedEvent() {
    }

    public void handleServiceRequirementsChangedEvent(String message) {
        System.out.println("Uspjesno poslana update poruka.");
        System.out.println(message);
    }

    public void handleSessionParameterOffer(String sdpParameters) {
        NegotiationDialog snd = new NegotiationDialog(
                signalingAgent, "Call incoming diaog", true, sdpParameters);
        // The dialog is clamped to the screen size, then centred; e.g. a 500x500 dialog on a
        // 1280x1024 screen is placed at (390, 262).
        Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d_size = snd.getSize();
        if (screen_size.getHeight() < d_size.getHeight()) {
            d_size.height = screen_size.height;
        }

        if (screen_size.getWidth() < d_size.getWidth()) {
            d_size.width = screen_size.width;
        }
        snd.setLocation(
                (screen_size.width - d_size.width) / 2,
                (screen_size.height - d_size.height) / 2);
        snd.setVisible(true);
    }

    public void handleSessionEstablishedEvent(String serviceDescription) {
        System.out.println("Session successfully established");
        this.serviceDescription = serviceDescription;
        // Checks run in order and stop at the first match, so a description containing both
        // gallery2 and gallery3 gives gallery2; one with no gallery leaves version as it was.
        if(this.serviceDescription.contains("gallery1")) version = "gallery1";
        else if(this.serviceDescription.contains("gallery2")) version = "gallery2";
        else if(this.serviceDescription.contains("gallery3")) version = "gallery3";
        else if(this.serviceDescription.contains("gallery4")) version = "gallery4";
        // Runs synchronously on the callback thread with sendRequest true and this host's address
        // as callId; profileFileName must already be set.
        serviceRequestInitiator = new ServiceRequestInitiator(serviceHandling, this.profileFileName, true);
            try {
                 serviceRequestInitiator.run(
                                        InetAddress.getLocalHost().
                                        getHostAddress());
            }
            catch (UnknownHostException e) {
                // If the local host can't be resolved, no request is sent, but the update below
                // still goes out.
                e.printStackTrace();
            }
        StringBuffer contentString = null;
        try {
                // The buffer exists before the file is opened, so a missing or unreadable file
                // leaves it empty or partial, and that text is still sent.
                contentString = new StringBuffer();
                FileReader reader = new FileReader("establishedupdatecontent.txt");
                // Reads one char at a time with the platform default charset until read returns
                // -1.
                for (int charRead = reader.read(); charRead != -1;
                     charRead = reader.read()) {
                    contentString.append((char) charRead);
                }
                reader.close();
            }
            catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
            try {
                signalingAgent.changeInServiceRequirements(contentString.toString());
            }
            catch (SignalingAgentException e) {
                e.printStackTrace();
            }

    }

    public void handleSessionUpdatedEvent(String serviceDescription) {
        // sendUpdate turns true only when the description names a gallery other than version; e.g.
        // with version gallery2, a gallery3 description sends the update and stores gallery3, and
        // a second gallery3 update then sends nothing.
        boolean sendUpdate = false;
        System.out.println("Uspjesno updateana sjednica.");
        this.serviceDescription = serviceDescription;
        if(this.serviceDescription.contains("gallery1")) {
            // version is null until a description named a gallery, so it is the argument here.
            if(!"gallery1".equals(version)) {
                sendUpdate = true;
                version = "gallery1";
            }
        }
        else if(this.serviceDescription.contains("gallery2")) {
            if(!"gallery2".equals(version)) {
                sendUpdate = true;
                version = "gallery2";
            }
        }
        else if(this.serviceDescription.contains("gallery3")) {
            if(!"gallery3".equals(version)) {
                sendUpdate = true;
                version = "gallery3";
            }
        }
        else if(this.serviceDescription.contains("gallery4")) {
            if(!"gallery4".equals(version)) {
                sendUpdate = true;
                version = "gallery4";
             }
        }
        if(sendUpdate) {
            StringBuffer contentString = null;
            try {
                // Same reading as in handleSessionEstablishedEvent, so a missing file also sends
                // the empty text.
                contentString = new StringBuffer();
                FileReader reader = new FileReader("establishedupdatecontent.txt");
                for (int charRead = reader.read(); charRead != -1;
                     charRead = reader.read()) {
                    contentString.append((char) charRead);
                }
                reader.close();
            }
            catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
            try {
                signalingAgent.changeInServiceRequirements(contentString.toString());
            }
            catch (SignalingAgentException e) {
                e.printStackTrace();
            }
        }
    }

    public void handleSessionEstablishmentFailedEvent(String message) {
        System.out.println("Neuspjesno uspostavljena sjednica.");
        System.out.println(message);
    }

    public void handleSessionUpdateFailedEvent(String message) {
        System.out.println("Sjednica neuspjesno updateana...");
        System.out.println(message);
    }

    public void handleSessionTerminatedEvent() {
    }

    /**
     * Must be set before an offer or established event, since both handlers use the agent.
     */
    public void setSignalingAgent(SignalingAgent signalingAgent) {
        this.signalingAgent = signalingAgent;
    }

    /**
     * Needed by handleSessionEstablishedEvent, which passes it to ServiceRequestInitiator.
     */
    public void setServiceHandling(ServiceHandling serviceHandling) {
        this.serviceHandling = serviceHandling;
    }

    public String getProfileFileName() {
        return profileFileName;
    }

    public void setProfileFileName(String profileFileName) {
        this.profileFileName = profileFileName;
    }

}
