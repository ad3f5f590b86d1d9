/*
 * Reads a web page line by line and prints the next line after each "Your IP Is" marker if it
 * holds an h1 tag, minus five characters at each end.
 */
package client.custom_nodes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * A command to get the address of the router
 *
 */
public class IPRouter {

	public static void main(String args[]) throws Exception {
		URL url = new URL("http://www.whatismyip.com/");
		InputStreamReader in = new InputStreamReader(url.openStream());
		BufferedReader buffer = new BufferedReader(in);
		String line;
		
		while ((line = buffer.readLine()) != null) {
			if (line.indexOf("Your IP Is") != -1) {
				// The value sits on the line after the marker, and this read also moves the loop's
				// reader past it.
				line = buffer.readLine();
				if (line.indexOf("<h1>") != -1) {
					line = line.substring(5, line.length() - 5);
					System.out.println(line);
				}
			}
		}
		buffer.close();
	}
}
