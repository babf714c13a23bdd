/*
 * Calls connect() on a PriceConnection on whichever thread runs this Runnable.
 */
package hk.com.lanberel.net;

final class ServiceRunnable implements Runnable
{
	final PriceConnection connection;
	  
	ServiceRunnable(PriceConnection connection1)
	{
	    connection = connection1;
	}

	@Override
	public final void run()
	{
	    connection.connect();
	}
}
