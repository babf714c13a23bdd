/*
 * Keeps one plain or TLS socket to a price server and runs a polling loop that alternates between
 * writing the queued ProtocolMessages and reading frames, each a 4-byte little-endian length
 * followed by that many body bytes. connect opens the socket, sets the read timeout, calls the
 * onConnected hook and then runs the loop on the calling thread until connected is cleared.
 * sendMessage and sendPriorityMessage feed the shared send queue that the loop drains. Each
 * complete frame goes to readBody, and each failure goes through handleConnectionError, which
 * disconnects and calls onConnectionError; subclasses override these hooks and tick. The upstream
 * and downstream timestamps record the last write and read for keep-alive decisions.
 */
package hk.com.lanberel.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import hk.com.lanberel.logging.AppLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocket;

public class PriceConnection implements Runnable {
 
	// Configuration Item
	private static int MAX_BUFFER_SIZE = 256000;
	// Member Item
	// Connect timeout in milliseconds
	private int connectTimeout = 15000;
	/**
	 * Chooses TLS in connect and also how run notices incoming data: by polling with readHeader
	 * instead of checking available().
	 */
	private boolean sslSupported = false;
	
	/**
	 * resetTimestamps sets both an hour ahead and handleConnectionError sets them an hour back;
	 * subclasses subtract them from the clock to measure idle time, so after an error the gap
	 * starts at 3,600,000 ms.
	 */
	private long lastUpStreamTime = 0;
	private long lastDownStreamTime = 0;
	/**
	 * Counts header bytes too: a frame with a 100-byte body adds 104.
	 */
	private long byteReceived = 0;
	private long msgReceived = 0;
	
	protected String host = "price-server.example";
	protected int port = 18011;

	/**
	 * In seconds; writeTimeoutSeconds covers messages without their own timeout, and
	 * readTimeoutSeconds becomes the socket read timeout when positive.
	 */
	protected int writeTimeoutSeconds = 0;
	protected int readTimeoutSeconds = 0;
	/**
	 * Holds the socket read timeout while readHeader has lowered it to 100 ms, until
	 * restoreSoTimeout puts it back.
	 */
	protected int savedSoTimeout = 0;
	/**
	 * Volatile because run's loop reads it while disconnect may clear it from another thread;
	 * clearing it ends the loop after its current pass.
	 */
	private volatile boolean connected = false;
	/**
	 * Synchronized lists: callers append or insert at the head, and run removes from the head.
	 */
	private List<ProtocolMessage> sendQueue = null;
	private List<ProtocolMessage> pendingQueue = null;
	private Socket socket = null;

	private BufferedInputStream inputStream = null;
	private BufferedOutputStream outputStream = null;
	
	BufferedInputStream bufferedInput = null;
	BufferedOutputStream bufferedOutput = null;
	
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected PriceConnection() {
		this.sendQueue = Collections.synchronizedList(new ArrayList<ProtocolMessage>());
		this.pendingQueue = Collections.synchronizedList(new ArrayList<ProtocolMessage>());
		// Timestamps start an hour ahead, so idle gaps measured against them stay negative until
		// real traffic sets them.
		resetTimestamps();
	}

	public String getDefaultTradeServerAddress() {
		return this.host + ":" + this.port;
	}
	
	public void setShouldSSLSupported(boolean newStatus)
	{
		this.sslSupported = newStatus;
	}
	
	private void resetTimestamps() {
		lastUpStreamTime = System.currentTimeMillis() + (3600 * 1000);
		lastDownStreamTime = System.currentTimeMillis() + (3600 * 1000);
	}

	public long getLastUpStreamTime() {
		return lastUpStreamTime;
	}

	public long getLastDownStreamTime() {
		return lastDownStreamTime;
	}
	
	public final void setConnectionInfo(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * State is cleared before anything is closed, so even when the socket is null and close
	 * throws, connected is false and the queues are empty; false is then returned after logging.
	 * Closing the socket while run is blocked in a read makes that read throw.
	 */
	public boolean disconnect() {
		try {
			this.resetTimestamps();
			this.connected = false;
			this.sendQueue.clear();
			this.pendingQueue.clear();
			this.socket.close();
			this.inputStream.close();
			this.outputStream.close();
			return true;
		} catch (Throwable e) {
			
			AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e));
			
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Does not return until run's loop ends, because run is called on this thread; being
	 * synchronized, a second connect call waits that long and then sees the current connected
	 * value.
	 */
	public synchronized boolean connect() {
		try {
			if (connected)
				return true;

			String logMessage  =  "connection before started : " + String.valueOf(Looper.getMainLooper().getThread() == Thread.currentThread());
			this.getClass().getSimpleName();
			
			if(this.sslSupported)
			{
				// The socket is created unconnected; the explicit startHandshake makes TLS
				// failures throw here, and they are reported with code 3 instead of surfacing on
				// the first write.
				TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
				this.socket = tlsSocketFactory.createSocket();
				this.socket.connect(new InetSocketAddress(this.host, this.port), this.connectTimeout);
				((SSLSocket) this.socket).startHandshake();
				logMessage = "-------------- shouldSSLSupported : " + "=" + this.sslSupported + "=" + this.host + "=" + this.port;
			}
			else
			{
				logMessage = "-------------- shouldSSLSupported : " + "=" + this.sslSupported + this.host + "=" + this.port;
				
				this.socket = new Socket();
				this.socket.connect(new InetSocketAddress(this.host, this.port), this.connectTimeout); // Connection
			}
			
			this.inputStream = new BufferedInputStream(this.socket.getInputStream());
			this.outputStream = new BufferedOutputStream(this.socket.getOutputStream());
			
			logMessage = "qqqpriceprice setConnectionInfo" + this.host + " " + this.port;
			
			// When it is zero no read timeout is set here, and reads block under the socket's
			// existing setting.
			if (this.readTimeoutSeconds > 0) {
				this.socket.setSoTimeout(this.readTimeoutSeconds * 1000);
			}

			// Must be true before onConnected and run: the loop tests it, and onConnected queues
			// the first message for that loop.
			this.connected = true;
			String message = this.getClass().getSimpleName();
			
			this.onConnected();
			
			// Runs the read and write loop on this thread; true is returned once it ends, even
			// when it ended through an error.
			this.run();
			
			return true;
		} catch (Throwable e) {
			AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e));
			e.printStackTrace();
			// Code 3 marks a failure during connect; run reports codes 0, 1 and 2.
			handleConnectionError(3);
			return false;
		}

	}

	public boolean isConnected() {
		return this.connected;
	}

	/**
	 * When disconnected, a new thread running a ServiceRunnable for this connection is started
	 * first; the message is queued either way, and a later connection error clears the queue.
	 */
	public final void sendMessage(ProtocolMessage message) {
		if (!this.isConnected()) {
			new Thread(new ServiceRunnable(this)).start();
		}
		this.sendQueue.add(message);
	}

	/**
	 * Inserted at the head, ahead of everything already queued, and it starts no connection
	 * attempt.
	 */
	public final void sendPriorityMessage(ProtocolMessage message) {
		this.sendQueue.add(0, message);
	}

	/**
	 * On service running.
	 */
	public void run() {
		
		
	try {		
			String loggingMessage = "";
			this.getClass().getSimpleName();
					
			int nByteReadActual = 0;
			byte[] content = new byte[MAX_BUFFER_SIZE];
			byte[] previous_byteHeader = new byte[4];
			// Milliseconds to wait for a reply after the last send; while it is nonzero the write
			// block is skipped, so further queued messages wait for a reply frame or for the
			// deadline.
			int timeout = 0;
			long lastRead = 0;

			while (this.connected) {
												
				if (timeout == 0) {
					loggingMessage = String.format("Number of Message To Write : %d " , timeout);
					AppLogger.getAGlobal().logInfo(loggingMessage);
					
					ProtocolMessage currHeadMessage;
					// Drains the whole queue in one pass; the bytes collect in the buffered stream
					// and go out together at the flush after the loop.
					while (this.sendQueue.size() > 0) {
						// Writing 1st Now
						currHeadMessage = this.sendQueue.remove(0);
						loggingMessage = String.format("Writing Message With Length Started : %d " , currHeadMessage.getByteContent().length);
						AppLogger.getAGlobal().logInfo(loggingMessage);
						
						this.outputStream.write(currHeadMessage.getByteHeader());
						this.outputStream.write(currHeadMessage.getByteContent());
						
						int nByteToWrite = currHeadMessage.getByteContent().length;
						
						if (nByteToWrite > 0) {		
							 String logMessage = new String(currHeadMessage.getByteContent(), 0, nByteToWrite);
							 if (!logMessage.startsWith("J"))
							 {
								String keepAliveMessage = "keep_alive_enabled tryToSendPriceKeepAliveMessage : " + logMessage;
							 }							 
							 
						}
						
						// Recorded when the message enters the buffered stream, before the flush.
						this.lastUpStreamTime = System.currentTimeMillis();
										
						// Writing Complete
						loggingMessage = String.format("Writing Message With Length Completed : %d " , currHeadMessage.getByteContent().length);
						AppLogger.getAGlobal().logInfo(loggingMessage);
						
						int requestTimeout = 0;
						// A message's own timeout wins over writeTimeoutSeconds: a timeout of 5
						// gives 5000 ms, while none with writeTimeoutSeconds 0 gives 0 and no
						// wait; timeout keeps the largest value seen in this pass.
						requestTimeout = currHeadMessage.getMessageTimeout() > 0 ? currHeadMessage.getMessageTimeout() * 1000: this.writeTimeoutSeconds * 1000;
						if (requestTimeout > 0) {
							if(requestTimeout > timeout)
							{
								timeout = requestTimeout;
							}
						}
						if (timeout > 0) {
							// The wait counts from the last send that had a timeout, since
							// lastRead is restamped after each such message.
							lastRead = System.currentTimeMillis();
						}
						
						try
						{
							String logMessage = "getByteContent : write_currMessage : " + ((XmlRequest)currHeadMessage).getRequestMessage().a_type + " " +  timeout; 
						}
						catch(Throwable th)
						{
						}
						
					
					}

					this.outputStream.flush();
				}

				// After the Writing is done; Start checking if there is any new
				// incoming
				// stream
				
				loggingMessage = String.format("before checking inputstream");
				AppLogger.getAGlobal().logInfo(loggingMessage);
				
				// readHeader waits at most 100 ms for a first byte; null means nothing arrived,
				// and the read loop below is skipped.
				if(this.sslSupported)
				{
					previous_byteHeader = this.readHeader();
				}
				
				// A plain socket enters only when a whole 4-byte header is buffered; a TLS socket
				// enters whenever readHeader returned a header.
				while (this.inputStream.available() >= 4 || (this.sslSupported && (previous_byteHeader != null))) {
					
					// Read Header Start
					
					try {
						loggingMessage = String.format("Number of byte waiting to Read Started : %d " , this.inputStream.available());
						AppLogger.getAGlobal().logInfo(loggingMessage);
															
						if(!this.sslSupported) {					
							nByteReadActual = this.inputStream.read(previous_byteHeader, 0, 4);
						} 
						else {
							nByteReadActual = 0;
						}
						
						loggingMessage = String.format("Number of byte waiting to Read Completed : %d " , this.inputStream.available());
						AppLogger.getAGlobal().logInfo(loggingMessage); 
					}
					catch(SocketTimeoutException e)
					{
						AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e));
						this.handleConnectionError(2);
						// A read timeout while reading the header is treated as a lost connection.
						return;
					}
				
					
					try {						
						String logMessage = "readByteHeader : " + new String(previous_byteHeader, "UTF-8") + " "  + this.getClass().getSimpleName();
					}
					catch(Throwable th)
					{
						
					}				
					
					// Received Something let store 1st
				
					int nByteToRead = 0;
					// On the first frame after a send, a reply later than the deadline drops the
					// connection with code 2; otherwise the wait ends. Example: timeout 5000,
					// lastRead 10,000, frame at 16,000 gives 6000 > 5000, so error.
					if (timeout > 0) {
						if (System.currentTimeMillis() - lastRead > timeout) {
							this.handleConnectionError(2);
							return;
						}
						timeout = 0;
					}

					if (previous_byteHeader == null) {
						nByteToRead = 0;
					} else {
						// Little-endian: bytes 0x10, 0x01, 0x00, 0x00 give 16 + 256 = 272. A set
						// top bit in the last byte makes the int negative, which is rejected
						// below.
						nByteToRead = 	( previous_byteHeader[0] & 0xff)  +  
										((previous_byteHeader[1] & 0xff) << 8)  + 
										((previous_byteHeader[2] & 0xff) << 16)  + 
										((previous_byteHeader[3] & 0xff) << 24)  ;
					}
					
					try {
						
						String logMessage = "readByteHeader_1 : " + nByteToRead; 
					}
					catch(Throwable th)
					{
						
					}				
					
					if (nByteToRead < 0) {
						this.handleConnectionError(2);
						return;
					}
					
					// A frame above MAX_BUFFER_SIZE keeps the current buffer for the loop below to
					// grow; a frame within the limit shrinks a previously grown buffer back to it.
					if (nByteToRead > MAX_BUFFER_SIZE) {
						// If Size is larger then buffersize; the buffer is
						// increased as the content arrives
					} else {
						// If Buffer size > Configured Max
						// Size ----> Allocate Max Size
						if (content.length > MAX_BUFFER_SIZE) {
							content = new byte[MAX_BUFFER_SIZE];
						}
					}

					nByteReadActual = 0;
				
					// Read Content Started					
					
					try {
						
						loggingMessage = String.format("Read Message Content with Length Started : %d " , this.inputStream.available());
						AppLogger.getAGlobal().logInfo(loggingMessage); 	
																		
						// May return fewer bytes than asked for; the loop below reads the rest.
						nByteReadActual = this.inputStream.read(content, 0, Math.min(nByteToRead, content.length));
						
						loggingMessage = String.format("Read Message Content with Length Completed : %d " , this.inputStream.available());
						AppLogger.getAGlobal().logInfo(loggingMessage); 	
					}
					catch(SocketTimeoutException e)
					{
						AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e));
						this.handleConnectionError(2);
						// Breaks instead of returning; handleConnectionError has cleared
						// connected, so the outer loop ends after its sleep.
						break;
					}
					
					
					// -1 means the server closed the stream.
					if (nByteReadActual == -1) {
						this.handleConnectionError(2);
						return;
					} else {
						this.lastDownStreamTime = System.currentTimeMillis();
					}

					int nByteReadReceived = nByteReadActual;

					// Loop until nByteReadReceived = nByteToRead			
					while (nByteReadReceived < nByteToRead) {
						if (nByteReadReceived >= content.length) {
							content = Arrays.copyOf(content, (int) Math.min((long) nByteToRead, (long) content.length * 2));
						}
						// Read Content Started
						
						try {							
							nByteReadActual =	this.inputStream.read(content,
														nByteReadReceived,
														(Math.min(nByteToRead, content.length) - nByteReadReceived));
						}
						catch(SocketTimeoutException e)
						{
							AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e));
							this.handleConnectionError(2);
							return;
						}
						
						if (nByteReadActual == -1) {
							this.handleConnectionError(2);
							return;
						} else {
							this.lastDownStreamTime = System.currentTimeMillis();
						}

						nByteReadReceived += nByteReadActual;
									
					}
					
					this.msgReceived++;
					 try {
						// Exceptions from readBody are logged and dropped, so one bad frame does
						// not end the connection.
						this.readBody(content, 0, nByteToRead);
					} catch (Throwable e1) {
						AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e1));
						
						e1.printStackTrace();
					}
					 
					this.byteReceived = (this.byteReceived + 4) + nByteToRead;// includes the 4-byte header
					
					if(this.sslSupported)
					{
						// Fetches the next header so the while condition can tell whether another
						// frame is waiting.
						previous_byteHeader = readHeader(); // update the header
														  // for the next iteration
					}
				}
				
				// Deadline check for a pass in which no reply frame arrived.
				if (timeout > 0 && System.currentTimeMillis() - lastRead > timeout) {
					this.handleConnectionError(2);
					return;
				}
				// 300 ms between passes, so a queued message can wait up to that long, plus any
				// reply wait, before it is written.
				Thread.sleep(300);
			}
			this.getClass().getSimpleName();
			return;
		}
		catch(IOException e) {

			AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e));
			// An IOException after connected was cleared, such as a read failing because
			// disconnect closed the socket, is not reported again.
			if (this.connected) {
				
				handleConnectionError(1);
				e.printStackTrace();
			}
			Log.e("Connection", "Connection_S : " + PriceConnection.stackTraceToString(e));
		}
		
		catch (Throwable e) {
			AppLogger.getAGlobal().logInfo(PriceConnection.stackTraceToString(e));
			// Any other failure is reported with code 0.
			this.handleConnectionError(0);
			e.printStackTrace();
		}
	}


	public long getByteReceived() {
		return byteReceived;
	}

	public long getMsgReceived() {
		return msgReceived;
	}

	/**
	 * Runs disconnect and then the onConnectionError hook, swallowing exceptions from either. The
	 * timestamps are set an hour in the past afterwards, overriding the hour-ahead values
	 * disconnect set, so measured idle gaps start at an hour.
	 */
	private void handleConnectionError(int errorCode) {
				
		try
		{
			String logMessage = "connectionError : " + errorCode;
			AppLogger.getAGlobal().logInfo(logMessage);
						
			this.disconnect();
			this.sendQueue.clear();
			this.pendingQueue.clear();
			
			this.onConnectionError(errorCode);
		}
		catch(Throwable th)
		{
		}
		
		this.lastUpStreamTime = System.currentTimeMillis() - (3600 * 1000);
		this.lastDownStreamTime = System.currentTimeMillis() - (3600 * 1000);
	}

	/**
	 * Hook called on the loop thread for each complete frame with its body bytes; run ignores the
	 * return value.
	 */
	protected ProtocolUtils readBody(byte[] content, int offset, int length) {
		return null;
	}

	protected ProtocolUtils onConnectionError(int errorCode) {
		return null;
	}

	protected void onConnected() {
		return;
	}

	public static String stackTraceToString(Throwable th) 
	{
		 // Builds the message, a blank line, one line per stack frame and a trailing blank line;
		 // if building fails, as with a null argument, this fallback text is returned.
		 String output = "Exception Found !";

		 try
		 {
			 StringBuilder stringBuilder = new StringBuilder();
			 stringBuilder.append(th.getMessage()).append("\n").append("\n");
			 StackTraceElement[] stackTraceElement = th.getStackTrace();
			 
			 for (StackTraceElement element: stackTraceElement)
			 {
				 stringBuilder.append(element.toString()).append("\n");
			 }
			 
			 stringBuilder.append("\n");
			 
			 output = stringBuilder.toString();
		 }catch(Throwable hrow)
		 {
			 
		 }
		 
		 return output;		
	}

	/**
	 * Does nothing here; PriceStreamingManager overrides it to send keep-alives.
	 */
	void tick() {
	    return;
	}
	
	/**
	 * Read the header with a quick timeout to see if there is any data pending.
	 *  
	 * @return the header 
	 * @throws IOException 
	 */
	private byte[] readHeader() throws IOException {
		// Only the first byte is read under the 100 ms timeout; once it arrives the saved timeout
		// is restored before the other three bytes are read, so a header split across packets gets
		// the full read timeout. Null means no data, or the timeout could not be changed.
		try {
			savedSoTimeout = this.socket.getSoTimeout();
			this.socket.setSoTimeout(100);
		}
		catch (SocketException e) {
			restoreSoTimeout();
			return null;
		}
		byte[] headerBuffer = new byte[4];
		try {
			headerBuffer[0] = (byte)this.inputStream.read();
		} catch (SocketTimeoutException ste) {
			restoreSoTimeout();
			return null;
		}
		try {
			restoreSoTimeout();
			headerBuffer[1] = (byte)this.inputStream.read();
			headerBuffer[2] = (byte)this.inputStream.read();
			headerBuffer[3] = (byte)this.inputStream.read();

			return headerBuffer;
		}
		catch (Throwable e) {
			restoreSoTimeout();
			throw e;
		}
	}

	/**
	 * Restore the original soTimeout setting
	 * 
	 * @throws SocketException
	 */
	private void restoreSoTimeout() throws SocketException {
		this.socket.setSoTimeout(savedSoTimeout);
	}

	
}
