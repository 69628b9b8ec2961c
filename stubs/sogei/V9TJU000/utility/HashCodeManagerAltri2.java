/*
 * Stand-in for an outside library that is not available here: it records the hash of a checked
 * file so that the file sent can be told from one changed after the check. It computes the
 * SHA-256 of the named file and writes it, with the Internet flag and the system, to a file
 * beside it named after it with the extension .hash added. Only the members the programs call.
 */
package sogei.V9TJU000.utility;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashCodeManagerAltri2 {

	private String nomeFile;
	private String hash;
	private int sistema;

	/** Hashes the file and records it with the Internet flag. */
	public HashCodeManagerAltri2(String nomeFile, boolean flagInternet, int sistema) {
		this.nomeFile = nomeFile;
		this.sistema = sistema;
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(Path.of(nomeFile)));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02x", b));
			hash = sb.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		setFlagInternet(flagInternet);
	}

	/** Hashes the file; the Internet flag is recorded as false until setFlagInternet. */
	public HashCodeManagerAltri2(String nomeFile) {
		this(nomeFile, false, 0);
	}

	public void setFlagInternet(boolean flagInternet) {
		try {
			Files.writeString(Path.of(nomeFile + ".hash"), hash + " internet=" + flagInternet + " sistema=" + sistema + "\n",
					StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
