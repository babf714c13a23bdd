/*
 * Receives an event made of a type, an id and an object, and returns a boolean result.
 */
package hk.com.lanberel.ui;

public interface EventHandler
{
	boolean handleEvent(int type, int iId, Object object);

}
