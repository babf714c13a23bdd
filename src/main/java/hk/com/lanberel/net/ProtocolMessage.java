/*
 * Base for length-prefixed text messages: a subclass's isValid fills byteContent, then
 * updateByteHeader writes the content length into the 4-byte header, and the getters return both
 * arrays.
 */
package hk.com.lanberel.net;

public class ProtocolMessage {

	/**
	 * Subclasses set this in isValid: 0 for login and keep-alive, 8 for register and request.
	 */
	private int messageTimeout = 0;
	protected byte[] byteContent = null;
	protected byte[] byteHeader = new byte[4];

	public int getMessageTimeout() {
		return this.messageTimeout;
	}

	public void setMessageTimeout( int timeout ) {
		this.messageTimeout = timeout;
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * byteContent stays null until a subclass's isValid runs, so calling this first throws a
	 * NullPointerException.
	 */
	public byte[] getByteContent() {
		String message = getClass().getSimpleName();
		message = "getByteContent " + byteContent.length;

		return byteContent;
	}

	public byte[] getByteHeader() {
		String message = getClass().getSimpleName();
		message = "getByteHeader " + byteHeader.length;

		return byteHeader;
	}

	// Writes the content length into the 4-byte header, little-endian
	protected final boolean updateByteHeader() {
		boolean retVal = false;

		if ( byteContent != null ) {

			int length = byteContent.length;

			String message = getClass().getSimpleName();
			message = "updateByteHeader " + length;

			// For 300 content bytes (0x12C) the header becomes {0x2C, 0x01, 0x00, 0x00}.
			byteHeader[3] = (byte)((length >> 24) & 0xFF);
			byteHeader[2] = (byte)((length >> 16) & 0xFF);
			byteHeader[1] = (byte)((length >> 8) & 0xFF);
			byteHeader[0] = (byte)( length & 0xFF );

			retVal = true;
		}

		return retVal;
	}

}
