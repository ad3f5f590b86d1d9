package client.matrix.deck.eai;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Used for reading SDP Session description files.
 */
public class SdpFileReader {

	/**
	 * Used for reading from SDP files.
	 */
	private FileReader fileReader;

	/**
	 * Used for reading from SDP files.
	 */
	private BufferedReader bufferedReader;

	/**
	 * The character used to separate SDP parameters.
	 */
	public static final String SDP_PARAMETER_SEPARATOR = "\n";

	/**
	 * Read-ahead limit used when marking the beginning of an SDP file.
	 */
	public static final int SDP_MESSAGE_MAX_LENGTH = 1024;

	/**
	 * Standard constructor that creates reader for the specified SDP file.
	 * 
	 * @param filePath
	 *            the path of the SDP file.
	 * @throws FileNotFoundException
	 *             thrown if the file does not exist.
	 * @throws IOException
	 *             thrown in case of general I/O exceptions.
	 */
	public SdpFileReader(String filePath) throws FileNotFoundException,
			IOException {
		// Initialize the file reader
		fileReader = new FileReader(filePath);
		// Initialize the buffered reader
		bufferedReader = new BufferedReader(fileReader);
		// Mark the beginning of the reader
		bufferedReader.mark(SDP_MESSAGE_MAX_LENGTH);
	}

	/**
	 * Alternative constructor to the above one.
	 * 
	 * @param file
	 *            the SDP file to read from.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public SdpFileReader(File file) throws FileNotFoundException, IOException {
		fileReader = new FileReader(file);
		// Initialize the buffered reader
		bufferedReader = new BufferedReader(fileReader);
		// Mark the beginning of the reader
		bufferedReader.mark(SDP_MESSAGE_MAX_LENGTH);
	}

	/**
	 * Reader the text of a SDP file and returns it as String.
	 * 
	 * @return String containing the text stored in the SDP file that is
	 *         associated with the current instance of the SdpFileReader class.
	 * 
	 * @throws IOException
	 *             thrown in case of general I/O exceptions.
	 */
	public String getFileText() throws IOException {
		StringBuffer fileText = new StringBuffer("");
		String line = null;

		// Set the reader back to the beginning
		bufferedReader.reset();

		// Start reading
		line = bufferedReader.readLine();
		while (line != null) {
			fileText.append(line);
			// Every line, the last one included, ends with "\n", whatever line ending the file
			// used.
			fileText.append(SDP_PARAMETER_SEPARATOR);
			line = bufferedReader.readLine();
		}

		return fileText.toString();
	}

	/**
	 * Checks if a file an SDP file. Currently always returns true.
	 * 
	 * @throws IOException
	 *             thrown in case of general I/O exceptions.
	 */
	public boolean isSDPFile() throws IOException {
		// No check is made; every file counts as an SDP file.
		return true;
	}
}
