/*
 * Protocol message asking the server to stop sending the codes in codeString. isValid builds the
 * payload as a side effect, choosing the prefix by flag with useLE taking precedence over delayed:
 * delayed with code "700" gives "UNREGISTER_DLY=700".
 */
package hk.com.lanberel.net;

public final class UnregisterRequest extends ProtocolMessage {
	private String codeString = "";
	private boolean useLE = false;
	private boolean delayed = false;
	
	public final void setUseLE(boolean useLE) {
		this.useLE = useLE;
	}
	public final void setDelayed(boolean delayed) {
		this.delayed = delayed;
	}
	
	public final String getCodeString() {
		return codeString;
	}
	public final void setCodeString(String codeString) {
		this.codeString = codeString;
	}
	
	@Override
	public final boolean isValid() {
		StringBuilder s = new StringBuilder();
		
		if (useLE) {
			s.append("UNREGISTER_LE=");
		} else if (delayed) {
			s.append("UNREGISTER_DLY=");
		} else {
			s.append("UNREGISTER=");
		}

		s.append(codeString);
		// Uses the platform default charset; the content reflects codeString as of the last
		// isValid call.
		byte[] content = s.toString().getBytes();
		this.byteContent = content;
		this.updateByteHeader();
		return true;
	}
}
