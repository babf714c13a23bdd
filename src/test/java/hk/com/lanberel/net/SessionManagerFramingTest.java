package hk.com.lanberel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.ccy_enq_response_currency;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The trading connection reads 4-byte little-endian framed XML from the server, tells the reply by
 * its type attribute and parses it into the model the login sequence stores (here the currency
 * enquiry, which marks the session initialised).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SessionManagerFramingTest.App.class)
public class SessionManagerFramingTest {

	public static class App extends ExtendedApplication {
		@Override
		public void logout(String message) {
		}
	}

	private ServerSocket server;

	private static void writeFrame(OutputStream out, String xml) throws Exception {
		byte[] body = xml.getBytes("UTF-8");
		int n = body.length;
		out.write(new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) });
		out.write(body);
		out.flush();
	}

	private static String readFrame(InputStream in) throws Exception {
		byte[] h = new byte[4];
		new DataInputStream(in).readFully(h);
		int n = (h[0] & 0xff) | (h[1] & 0xff) << 8 | (h[2] & 0xff) << 16 | (h[3] & 0xff) << 24;
		byte[] body = new byte[n];
		new DataInputStream(in).readFully(body);
		return new String(body, "UTF-8");
	}

	@After
	public void tearDown() throws Exception {
		SessionManager.getInstance().disconnect();
		if (server != null) {
			server.close();
		}
	}

	@Test
	public void framedCurrencyReplyIsParsedAndStored() throws Exception {
		server = new ServerSocket(0);
		final String[] request = new String[1];
		Thread peer = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Socket s = server.accept();
					request[0] = readFrame(s.getInputStream());
					writeFrame(s.getOutputStream(), "<message type=\"ccy_enq_response\" msgnum=\"7\"><status>0</status>"
							+ "<currency><ccy>HKD</ccy><base_ccy>N</base_ccy><rate>1</rate></currency>"
							+ "<currency><ccy>USD</ccy><base_ccy>Y</base_ccy><rate>7.8</rate></currency></message>");
					Thread.sleep(5000);
				} catch (Exception e) {
				}
			}
		});
		peer.setDaemon(true);
		peer.start();

		SessionManager session = SessionManager.getInstance();
		session.setConnectionInfo("127.0.0.1", server.getLocalPort());
		TradeRequests.getInstance().requestCcyEnquiry();

		long end = System.currentTimeMillis() + 10000;
		while (!session.isInitCompleted() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}

		assertTrue(request[0], request[0] != null && request[0].contains("ccy_enq"));
		assertTrue(session.isInitCompleted());
		List<ccy_enq_response_currency> currencies = session.getCurrencyList();
		assertEquals(2, currencies.size());
		assertEquals("HKD", currencies.get(0).ccy);
		assertEquals("USD", session.getBaseCCY());
	}
}
