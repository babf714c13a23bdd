/*
 * Register frame: the prefix is REGISTER_LE= when useLE is set, else REGISTER_DLY= when delayed is
 * set, else REGISTER=, and codeString follows it.
 */
package hk.com.lanberel.net;

final public class RegisterMessage extends ProtocolMessage {

	private boolean useLE = false;
	private boolean delayed = false;
	private String codeString = "";


	public final void setUseLE( boolean _useLE ) {
		this.useLE = _useLE;
	}

	public final void setDelayed( boolean _delayed ) {
		this.delayed = _delayed;
	}

	public final String getCodeString() {
		return this.codeString;
	}

	public final void setCodeString( String _codeString ) {
		this.codeString = _codeString;
	}

	
	public final boolean isValid() {
		this.setMessageTimeout( 8 );

		StringBuilder sb = new StringBuilder();

		// useLE is checked first, so setting both flags sends REGISTER_LE=; with the default empty
		// codeString, the content is just the prefix.
		if ( this.useLE ) {
			sb.append( "REGISTER_LE=" );
		} else if ( this.delayed ) {
			sb.append( "REGISTER_DLY=" );
		} else {
			sb.append( "REGISTER=" );
		}

		sb.append( this.codeString );
		
		byteContent = sb.toString().getBytes();
		
		updateByteHeader();
		
		return true;
	}
	
}
