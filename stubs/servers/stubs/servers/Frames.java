/*
 * Stand-in helper (not part of the app): the framing of the trading and price streaming
 * connections as hk.com.lanberel.net.PriceConnection and ProtocolMessage use it, a 4-byte
 * little-endian length header followed by the content.
 */
package stubs.servers;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class Frames {

	private Frames() {
	}

	/** Reads one message; null at the end of the stream. */
	static byte[] read(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] header = new byte[4];
		try {
			data.readFully(header);
		} catch (EOFException e) {
			return null;
		}
		int length = (header[0] & 0xff) | ((header[1] & 0xff) << 8) | ((header[2] & 0xff) << 16)
				| ((header[3] & 0xff) << 24);
		if (length < 0 || length > 16 * 1024 * 1024) {
			throw new IOException("bad message length " + length);
		}
		byte[] content = new byte[length];
		data.readFully(content);
		return content;
	}

	/** Writes one message and flushes it. */
	static void write(OutputStream out, byte[] content) throws IOException {
		int length = content.length;
		byte[] header = new byte[] { (byte) (length & 0xff), (byte) ((length >> 8) & 0xff),
				(byte) ((length >> 16) & 0xff), (byte) ((length >> 24) & 0xff) };
		synchronized (out) {
			out.write(header);
			out.write(content);
			out.flush();
		}
	}
}
