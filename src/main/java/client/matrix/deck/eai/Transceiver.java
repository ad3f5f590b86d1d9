package client.matrix.deck.eai;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request file to the content server and receives its HTTP answer, or receives an answer
 * pushed to the S-CSCF listener. The body of the answer is kept in the server file, and
 * ServiceHandling is told "wrl", "wml" or "html" for a successful answer of that content type,
 * else the answer's status line.
 */
public class Transceiver {

  private ServiceHandling serviceHandling;
  private InputStream socketInput;
  private OutputStream socketOutput;
  private FileInputStream request;
  private String callId;

  /**
   * run uses every one of these; the one-argument constructor serves ReceiveNewModel only.
   */
  public Transceiver(ServiceHandling serviceHandling, InputStream socketInput,
                     OutputStream socketOutput, FileInputStream request,
                     String callId) {
    this.serviceHandling = serviceHandling;
    this.socketInput = socketInput;
    this.socketOutput = socketOutput;
    this.request = request;
    this.callId = callId;
  }

  public Transceiver(ServiceHandling serviceHandling) {
    this.serviceHandling = serviceHandling;
  }

  /**
   * The request stream has already been read to its end by HttpRequestParser, so it is rewound
   * before it is sent.
   */
  public void run() throws IOException {
    System.out.println("Sending the request of " + callId);
    // A FileInputStream shares its position with its channel, so moving the channel rewinds the
    // stream.
    request.getChannel().position(0);
    request.transferTo(socketOutput);
    socketOutput.flush();
    receive(socketInput);
  }

  public void ReceiveNewModel(Socket socket) throws IOException {
    receive(socket.getInputStream());
    socket.close();
  }

  /**
   * Reads the status line and the headers; the body is the rest of the stream, up to its end.
   */
  private void receive(InputStream input) throws IOException {
    // ISO-8859-1 maps each byte to one char and back, so the body bytes reach the file unchanged.
    BufferedReader in = new BufferedReader(
        new InputStreamReader(input, StandardCharsets.ISO_8859_1));
    String status = in.readLine();
    // This text is then passed on as the response, since it never matches a 200 status.
    if (status == null) {
      status = "No answer from the server";
    }
    String type = "";
    // Headers end at the first empty line or at the end of the stream. The last Content-Type
    // header wins.
    for (String line = in.readLine(); line != null && line.length() > 0;
         line = in.readLine()) {
      if (line.toLowerCase().startsWith("content-type:")) {
        // Lowercased so the content type tests below ignore case.
        type = line.toLowerCase();
      }
    }
    // The server file is overwritten with every answer, even one with an error status.
    Writer file = new OutputStreamWriter(
        new FileOutputStream(serviceHandling.getServerFile()), StandardCharsets.ISO_8859_1);
    in.transferTo(file);
    file.close();
    String response = status;
    // "HTTP/1.1 200 OK" matches, but "HTTP/1.1 2000" does not, because of the word boundary. A 200
    // answer of any other type passes on its status line.
    if (status.matches("HTTP/\\S+ 200\\b.*")) {
      if (type.contains("vrml")) {
        response = "wrl";
      }
      else if (type.contains("wml")) {
        response = "wml";
      }
      else if (type.contains("html")) {
        response = "html";
      }
    }
    serviceHandling.httpResponseReceived(response);
  }
}
