package client.matrix.deck.eai;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class parses HTTP HEADERS and extracts the server's IP address and port
 * from them.
 */
public class HttpRequestParser {

	/**
	 * Holds every line read from the stream, each ended with "\n", so both getters can rescan it.
	 */
	String httpRequest = "";

	public HttpRequestParser(FileInputStream request) throws IOException {

		String line = null;
		BufferedReader buf = new BufferedReader(new InputStreamReader(
				request));

		// Reads until end of stream, so the constructor blocks until the sender closes its side.
		while ((line = buf.readLine()) != null) {
			httpRequest += line + "\n";
		}

	}

	public String getServerAddress() throws IOException {

		String line = null;
		String address = null;
		BufferedReader buf = new BufferedReader(new StringReader(httpRequest));

		// We take only the first line that starts with "Host:"

		while ((line = buf.readLine()) != null) {
			StringTokenizer tok = new StringTokenizer(line);
			while (tok.hasMoreElements()) {
				// The first "Host:" token on any line wins, in any letter case; the token after it
				// is taken as host and port. A bare "Host:" at line end makes nextToken throw
				// NoSuchElementException.
				if (tok.nextToken().compareToIgnoreCase("Host:") == 0) {
					address = tok.nextToken();
					break;
				}
			}
			if (address != null) {
				break;
			}
		}

		// When no "Host:" line exists, address stays null and null is returned.
		if (address != null) {
			// Check if the IP address is in IPv6 format
			if (address.indexOf('[') != -1) {
				// This IP address is in IPv6 format
				// The correct format of an IPv6 address
				// is [IPv6_address]:port_number
				if (address.indexOf(']') != -1 && address.indexOf('[') == 0) {
					// For "[::1]:5060" this yields "::1"; brackets must open at index 0 and a
					// closing bracket must exist.
					address = address.substring(1, address.indexOf(']'));
				} else {
					throw new IOException("Invalid format for IPv6 address!");
				}
			} else {
				// Maybe the IPv4 address is in format <dotted_decimal>:port
				// The tokenizer skips a leading colon, so that case is refused here
				if (address.startsWith(":")) {
					throw new IOException("Invalid format for IPv4 address!");
				}
				StringTokenizer tok = new StringTokenizer(address, ":");
				try {
					address = tok.nextToken();
				} catch (NoSuchElementException nsee) {
					// Nothing precedes the colon
					throw new IOException("Invalid format for IPv4 address!");
				}

			}
		}

		try {
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return address;
	}

	public String getServerPort() throws IOException {

		String line = null;
		String port = null;
		BufferedReader buf = new BufferedReader(new StringReader(httpRequest));

		// We take only the first line that starts with "Host:"

		while ((line = buf.readLine()) != null) {
			StringTokenizer tok = new StringTokenizer(line);
			while (tok.hasMoreElements()) {
				if (tok.nextToken().compareToIgnoreCase("Host:") == 0) {
					port = tok.nextToken();
					break;
				}
			}
			if (port != null) {
				break;
			}
		}

		if (port != null) {
			// The port follows the last colon, which for [IPv6_address]:port must come after ']'
			if (port.lastIndexOf(':') > port.lastIndexOf(']')) {
				try {
					port = port.substring(
							port.lastIndexOf(':') + 1,
							port.length());
				} catch (IndexOutOfBoundsException ioobe) {
					throw new IOException("Port number missing!");
				}

			} else {
				// A Host value without any colon is rejected, so the port must be given
				// explicitly.
				throw new IOException("Port number missing or invalid format!");
			}
		}

		try {
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return port;
	}

}
