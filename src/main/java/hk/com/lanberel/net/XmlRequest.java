/*
 * Wraps an XMLRequestMessage as a ProtocolMessage. isValid serializes the message to XML with
 * Simple XML's Persister. If the session holds an encryption key, it pads the bytes with spaces
 * and Blowfish-encrypts them. It then stores the result in the inherited byteContent and refreshes
 * the header. In this class, only isValid fills byteContent.
 */
package hk.com.lanberel.net;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.core.Persister;

public final class XmlRequest extends ProtocolMessage
{

	  private XMLRequestMessage requestMessage;

	  /**
	   * One Persister is shared by all instances. The first constructor call creates it.
	   */
	  private static Persister serializer = null;

	public XMLRequestMessage getRequestMessage() {
		return requestMessage;
	}

	  public XmlRequest()
	  {

		  if( serializer == null)
		  {
			  serializer = new Persister();
		  }
		  requestMessage = new XMLRequestMessage();
	  }

	@Override
	public boolean isValid() {
		try {
			byte[] byteContent = null;
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			serializer.write(requestMessage, outputStream);

			String strXmlMessage = "XMLRequestMessage : "+outputStream.toString("UTF-8");


			byteContent = outputStream.toByteArray();

			// With an empty key, the XML bytes are stored unpadded and unencrypted.
			if( SessionManager.getInstance().getEncryptionKey().equals(""))
			{
				this.byteContent = byteContent;
			}else {

				String str_encryption_key = SessionManager.getInstance().getEncryptionKey();

				// pad with spaces to a multiple of 8 bytes before encrypting
				int padding = 8 - ((byteContent.length) % 8);

				strXmlMessage = "encryption _padding : "+padding;

				strXmlMessage = "encryption key : "+str_encryption_key;

				// Worked example: 13 bytes give 8 - 5 = 3 spaces, making 16. An already aligned 16
				// bytes still gains 8 spaces, making 24.
				for(int i = 0; i< padding; i++) {
					outputStream.write(32);
					strXmlMessage = "encryption : "+outputStream.size();
				}

				byteContent = outputStream.toByteArray();
				strXmlMessage = "encryption : "+byteContent.length;


				byteContent = CommonUtils.blowfishEncrypt(byteContent);
				this.byteContent = byteContent;
			}


			outputStream.close();

			// Runs after byteContent is assigned, so the header reflects the final, possibly
			// encrypted, length.
			updateByteHeader();

			return  true;
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
		// Any failure in serializing, padding or encrypting prints the stack trace and reports
		// false.
		return false;
	}
}
