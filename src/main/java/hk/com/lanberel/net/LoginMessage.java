/*
 * Builds "LOGIN=" + timestamp + "-" + the lowercase MD5 hex of the price login token followed by
 * that same timestamp, with no timeout.
 */
package hk.com.lanberel.net;

import hk.com.lanberel.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final public class LoginMessage extends ProtocolMessage {

	public boolean isValid() {
		this.setMessageTimeout( 0 );
        // Locale.ENGLISH keeps the 15-character stamp in ASCII digits whatever the device locale.
        String token = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date());

		StringBuilder sb = new StringBuilder();
		sb.append( "LOGIN=" ).append( token).append("-")
                .append(CommonUtils.md5Hex(PriceStreamingManager.getInstance().getPriceLoginToken()+token).toLowerCase());
		byteContent = sb.toString().getBytes();

		updateByteHeader();

		return true;
	}
	
}
