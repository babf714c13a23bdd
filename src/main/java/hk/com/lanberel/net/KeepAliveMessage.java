/*
 * Keep-alive frame with fixed content "KA=API", which is six bytes, so its header is {6, 0, 0, 0};
 * it sets no timeout.
 */
package hk.com.lanberel.net;

final public class KeepAliveMessage extends ProtocolMessage {

	public boolean isValid() {
		this.setMessageTimeout( 0 );
		
		StringBuilder sb = new StringBuilder();
		sb.append( "KA=" ).append( "API" );
		byteContent = sb.toString().getBytes();
		
		updateByteHeader();
		
		return true;
	}
	
}
