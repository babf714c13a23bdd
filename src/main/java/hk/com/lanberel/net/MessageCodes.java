/*
 * Holds two public static integer codes, CODE_ONE and CODE_TWO, which any code can reassign.
 */
package hk.com.lanberel.net;

public final class MessageCodes
{

	  public MessageCodes()
	  {
	  }

	  
	  public static int CODE_ONE = 1;
	  public static int CODE_TWO = 2;
}
