/*
 * Request frame "REQUEST=" + codeString + ":" + userCode + ":" + usageType, with a timeout of 8.
 */
package hk.com.lanberel.net;

final public class RequestMessage extends ProtocolMessage {

	private String codeString;
	private String userCode;
	private int usageType;

	public final void setCodeString( String _codeString ) {
		this.codeString = _codeString;
	}

	public final void setUserCode( String _userCode ) {
		this.userCode = _userCode;
	}

	public final void setUsageType( int _usageType ) {
		this.usageType = _usageType;
	}

	public final boolean isValid() {
		this.setMessageTimeout( 8 );
		
		StringBuilder sb = new StringBuilder();
		// Code "A", user "U" and usage 2 give "REQUEST=A:U:2"; an unset code or user prints as
		// "null".
		sb.append( "REQUEST=" ).append( codeString ).append( String.format( ":%s:%d", this.userCode, this.usageType ) );
		byteContent = sb.toString().getBytes();
		
		updateByteHeader();
		
		return true;
	}
	
}
