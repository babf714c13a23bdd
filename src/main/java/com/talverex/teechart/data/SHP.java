/*
 * Loads polygon and polyline shapes from a .shp and .shx pair into a Map series. loadMap buffers
 * both files little-endian, checks each header's file code and takes the record count from the
 * index header. It then walks both buffers record by record, and loadShape turns each record's
 * parts into polygons through readPoints. The shape type and the running point count are fields
 * shared across these calls, so calls on one instance must not overlap.
 */
package com.talverex.teechart.data;

import com.talverex.teechart.styles.Map;
import com.talverex.teechart.styles.Polygon;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

// Read SHP and SHX Map files
public class SHP 
{
	private static final int SHPMaxRandom = 1000000;	
	
	public class SHPHeader 
	{
		public int FileCode;
		public int Unused1;
		public int Unused2;
		public int Unused3;
		public int Unused4;
		public int Unused5;
		public int FileLength;
		public int Version;
		public int ShapeType;
		public double XMin;
		public double XMax;
		public double YMin;
		public double YMax;
		public double ZMin;
		public double ZMax;
		public double MMin;
		public double MMax;
	}
	
	public class SHPRecordHeader 
	{
		public int RecordNumber;
		public int RecordLength;
	}
	
	private static final int SHP_NULL         = 0;
	private static final int SHP_POINT        = 1;
	private static final int SHP_POLYLINE     = 3;
	private static final int SHP_POLYGON      = 5;
	private static final int SHP_MULTIPOINT   = 8;
	private static final int SHP_POINTZ       = 11;
	private static final int SHP_POLYLINEZ    = 13;
	private static final int SHP_POLYGONZ     = 15;
	private static final int SHP_MULTIPOINTZ  = 18;
	private static final int SHP_POINTM       = 21;
	private static final int SHP_POLYLINEM    = 23;
	private static final int SHP_POLYGONM     = 25;
	private static final int SHP_MULTIPOINTM  = 28;
	private static final int SHP_MULTIPATCH   = 31;
	
	
	private Random rnd;
	
	private int ShapeType, pointsRead;
	
	public SHP()
	{
		super();
		rnd = new Random();
	}
	
	/**
	 * Splits value into its four bytes, lowest first, each in 0..255; for example, 1000 (0x3E8)
	 * gives [232, 3, 0, 0].
	 */
	private short[] integerBytes(int value)
	{
		byte[] b = new byte[] { 
				(byte) (value),
				(byte) (value >>> 8),
				(byte) (value >>> 16),
				(byte) (value >>> 24) };
		
		return integerShorts(b, value);
	}
	
	/**
	 * A negative byte is replaced by the same byte of value taken unsigned, so every entry ends up
	 * in 0..255.
	 */
	private short[] integerShorts(byte[] b, int value)
	{
		short[] result = new short[4];
		for (short i=0; i<4; i++)
		{
			if ( b[i] >= 0 )
				result[i] = b[i];
			else
				result[i] = (short) ((value >>> (i*8)) & 0xFF);
		
		}
		
		return result;
	}
	
	public void loadMap(Map map, String FileName) throws Exception 
	{    
		loadMap(map, FileName, null, null, null);
	}    
	
	public void loadMap(Map map, String FileName, boolean useResource) throws Exception 
	{    
		loadMap(map, FileName, null, null, null, useResource);
	}
	  
	public void loadMap(Map map, String FileName, String Dbase) throws Exception 
	{    
		loadMap(map, FileName, null, null, Dbase);
	}
	  
	public void loadMap(Map map, String FileName, String AreaCode, String AreaCodes, String Dbase) throws Exception 
	{    
		  loadMap(map, FileName, AreaCode, AreaCodes, Dbase, false);
	}
	
	/**
	 * Reads the stream to its end in 16 KB chunks; the stream is closed by the caller.
	 */
	private byte[] byteArrayFromInputStream(InputStream stream) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buff = new byte[16384];
		int len;
		
		while((len=stream.read(buff,0,buff.length)) != -1)
			bytes.write(buff, 0, len);
		
		return bytes.toByteArray();
	}
	
	protected void loadMap(Map map, String FileName, String AreaCode, String AreaCodes, String Dbase, boolean useResource) throws Exception 
	{    
		SHPHeader Header = new SHPHeader();
		SHPRecordHeader RecordHeader = new SHPRecordHeader();
		ByteBuffer abShp, abShx;
		
		String tmp = replaceFilePath(FileName, ".shp");
		
		InputStream shpInput = null;
		
		// Resource mode uses the bare name plus the extension under the package's maps folder,
		// without replaceFilePath.
		if (useResource)
			shpInput = getClass().getResourceAsStream("/com/talverex/teechart/styles/maps/" + FileName + ".shp");
		else 
			shpInput = new BufferedInputStream(new FileInputStream(tmp));
		
		abShp = ByteBuffer.wrap(byteArrayFromInputStream(shpInput));
		abShp.order(ByteOrder.LITTLE_ENDIAN);
		
		try 
		{
		  abShp.position(0);
		  
		  readSHPHeader(abShp, Header);
		  // The .shp header serves only this signature check; the count showHeader computes from
		  // it is discarded.
		  verifySignature(Header.FileCode, tmp);
		  showHeader(Header);
		  
		  tmp = replaceFilePath(FileName, ".shx");
		  
		  InputStream shxInput;
		  
		  if (useResource)
			shxInput = getClass().getResourceAsStream("/com/talverex/teechart/styles/maps/" + FileName + ".shx");
		  else
			shxInput = new BufferedInputStream(new FileInputStream(tmp));
		  
		  abShx = ByteBuffer.wrap(byteArrayFromInputStream(shxInput));
		  abShx.order(ByteOrder.LITTLE_ENDIAN);
		  
		  try 
		  {
		    abShx.position(0);
		    readSHPHeader(abShx, Header);
		    verifySignature(Header.FileCode, tmp);
		    // The record count comes from the .shx length, because each index record takes 8 bytes
		    // after the 100-byte header.
		    int recordsCount = showHeader(Header);
		    
		    // Existing shapes are dropped and repainting is held off during the load; the finally
		    // block ends the update and restores the previous auto-repaint setting whatever the
		    // outcome.
		    map.clear();
		    map.beginUpdate();
		    
		    boolean bRepaint = true;
		    if (map.getChart() != null) 
		    {
		    	bRepaint = map.getChart().getAutoRepaint();
		        map.getChart().setAutoRepaint(false);
		    }
		    
		    try {
		    for (int counter = 1; counter<=recordsCount; counter++) 
		    {
		      // Loads all records in the Shapefile.
		      readRecordHeader(abShx, RecordHeader);
		      readRecordHeader(abShp, RecordHeader);
		      abShp.position();
		      ShapeType = abShp.getInt();
		      loadShape(abShp, map, AreaCode, 
		                AreaCodes, counter - 1);
		    }
		    } finally {
		    map.endUpdate();
		    if (map.getChart() != null) 
		    	map.getChart().setAutoRepaint(bRepaint);
		    }
		  } finally {
			  shxInput.close();
		  }
		}
		finally 
		{
		  shpInput.close();
		}
	}

	/**
	 * Handles only polygon and polyline records; any other type throws. Each part becomes its own
	 * polygon, and all parts of one record share one random depth between 0 and SHPMaxRandom. The
	 * polygons are closed only for polygon records and get empty text.
	 */
	private void loadShape(ByteBuffer abShp, Map map, String AreaCode, 
	    String AreaCodes, int iRecord) throws Exception 
	{
		Polygon polygon;
		int i, partsCount, pointsCount;
		double[] box = new double[4];
		int[] partStarts = new int[10000];
		
		switch (ShapeType) 
		{
			case SHP_POLYGON:
			case SHP_POLYLINE:
				
				// Bounding box
				box[0] = abShp.getDouble();
				box[1] = abShp.getDouble();
				box[2] = abShp.getDouble();
				box[3] = abShp.getDouble();
				partsCount = abShp.getInt(); // Number of Parts
				pointsCount = abShp.getInt(); // Number of Points
				
				// partStarts has 10000 slots, so larger counts are refused before the array is
				// filled.
				if (partsCount > 10000)
					throw new Exception("Maximum number of parts exceeded: " + partsCount);
				for (i = 0; i<partsCount; i++) 
					partStarts[i] = abShp.getInt();
				
				double zPlane = SHPMaxRandom * rnd.nextDouble();
				
				pointsRead = 0;
				// partStarts[i] is where the next part begins, which equals the total number of
				// points read once the current part is done; the last part reads up to
				// pointsCount. For example, starts {0, 5, 12} with 20 points read 5, then 7, then
				// 8 points.
				for (i = 1; i<=partsCount; i++) 
				{
					polygon = new Polygon(map.getShapes(), map.getChart());
					if (i == partsCount) 
					{
						readPoints(abShp, polygon, pointsCount);
					} 
					else 
					{
						readPoints(abShp, polygon, partStarts[i]);
					}
					int index = map.getShapes().add(polygon);
					map.getShapes().getPolygon(index).setClosed( (ShapeType == SHP_POLYGON));
					map.getShapes().getPolygon(index).setZ( zPlane);
					map.getShapes().getPolygon(index).setText( "");
				}
				
				break;
				
			default:
				throw new Exception("Invalid ShapeType "+ShapeType);
		}
		
	}

	/**
	 * Treats pointsCount as a running end index: it reads pointsCount minus pointsRead points,
	 * then stores pointsCount as the new total. Java evaluates the arguments left to right, so x
	 * is read before y.
	 */
	private void readPoints(ByteBuffer abShp, Polygon polygon, int pointsCount) 
	{
		int i;
		polygon.getPoints().beginUpdate();
		for (i = 0; i<(pointsCount - pointsRead); i++) 
		{
			polygon.add(abShp.getDouble(), abShp.getDouble());
		}
		pointsRead = pointsCount;
		polygon.getPoints().endUpdate();
		
	}

	/**
	 * Turns the big-endian length around and converts 16-bit words to bytes, then counts the
	 * 8-byte records past the 100-byte header. For example, 54 words is 108 bytes, which gives one
	 * record.
	 */
	private int showHeader(SHPHeader dummyHeader) 
	{
		short[] s = integerBytes(dummyHeader.FileLength);
		int fileLength = s[3] + s[2]*256 + s[1]*256*256;
		
		fileLength = (s[0]*256*256*256 + fileLength); // in 16 bit words!
		int bytesInFile = fileLength*2; // in bytes!
		return (bytesInFile - 100)/8;
	}

	/**
	 * Compares the file code's bytes, in file order, with fixed values; either of two values is
	 * accepted for the last byte.
	 */
	private void verifySignature(int FileCode, String path) throws Exception 
	{
		short[] s = integerBytes(FileCode);
		if ((s[0] != 0) || (s[1] != 0) || (s[2] != 39) || ((s[3] != (int) 10) 
		    && (s[3] != (int) 13))) 
		{
			throw new Exception("Invalid file: "+path);
		}
		
	}

	/**
	 * The index order follows the header layout: X minimum, Y minimum, X maximum, Y maximum, then
	 * the Z and M ranges.
	 */
	private void addDouble(SHPHeader dummyHeader, int i, double value) 
	{
		switch (i) 
		{
		  case 0: 
			  dummyHeader.XMin = value;
			  break;
		  case 1: 
			  dummyHeader.YMin = value;
			  break;
		  case 2: 
			  dummyHeader.XMax = value;
			  break;
		  case 3: 
			  dummyHeader.YMax = value;
			  break;
		  case 4: 
			  dummyHeader.ZMin = value;
			  break;
		  case 5: 
			  dummyHeader.ZMax = value;
			  break;
		  case 6: 
			  dummyHeader.MMin = value;
			  break;
		  case 7: 
			  dummyHeader.MMax = value;
			  break;
		}
	}

	private void addInteger(SHPHeader dummyHeader, int i, int value) 
	{
		switch (i) 
		{
		  case 0: 
			  dummyHeader.FileCode = value;
			  break;
		  case 1: 
			  dummyHeader.Unused1 = value;
			  break;
		  case 2: 
			  dummyHeader.Unused2 = value;
			  break;
		  case 3: 
			  dummyHeader.Unused3 = value;
			  break;
		  case 4: 
			  dummyHeader.Unused4 = value;
			  break;
		  case 5: 
			  dummyHeader.Unused5 = value;
			  break;
		  case 6: 
			  dummyHeader.FileLength = value;
			  break;
		  case 7: 
			  dummyHeader.Version = value;
			  break;
		  case 8: 
			  dummyHeader.ShapeType = value;
			  break;
		}
	}

	private void addInteger(SHPRecordHeader dummyHeader, int i, int value) 
	{
		switch (i) 
		{
		  case 0: 
			  dummyHeader.RecordNumber = value;
			  break;
		  case 1: 
			  dummyHeader.RecordLength = value;
			  break;
		}
	}

	private void readSHPHeader(ByteBuffer abShp, SHPHeader dummyHeader) 
	{
		for (int i = 0; i<9; i++) 
			addInteger(dummyHeader, i, abShp.getInt());
		for (int i = 0; i<8; i++) 
			addDouble(dummyHeader, i, abShp.getDouble());
	}

	/**
	 * Both fields are stored big-endian, so each is turned around after the little-endian read.
	 */
	private void readRecordHeader(ByteBuffer abShp, SHPRecordHeader RecordHeader) 
	{
		for (int i = 0; i<2; i++) 
			addInteger(RecordHeader, i, abShp.getInt());
		
		RecordHeader.RecordNumber = reverse(RecordHeader.RecordNumber);
		RecordHeader.RecordLength = reverse(RecordHeader.RecordLength);
	}

	/**
	 * Rebuilds the int with its lowest byte as the highest; for example, file bytes 0,0,0,5 read
	 * little-endian become 5.
	 */
	private int reverse(int from) 
	{
		short[] i = integerBytes(from);
		int reversed = i[0]*256*256*256 + i[1]*256*256 + i[2]*256 + i[3];
		return reversed;
	}

	/**
	 * Replaces the extension but ignores a dot that belongs to a folder name: world.dat gives
	 * world.shp, and maps/v1.0/world gives maps/v1.0/world.shp. A missing target gives an empty
	 * path, which the later file open rejects.
	 */
	private String replaceFilePath(String FileName, String TypeExt) 
	{
		new File(FileName).exists();
	    // Everything from the last dot in the file name onwards is replaced.
	    int pos = FileName.lastIndexOf(".");
	    if (pos < Math.max(FileName.lastIndexOf('/'), FileName.lastIndexOf('\\')))
	    	pos = -1;
	    String filename;
		if (pos == -1)
			filename = FileName + TypeExt;
		else
			filename = FileName.substring(0, pos) + TypeExt;
		
		File file = new File(filename);
	    if (!file.exists()) 
	    	return ""; 
	    else 
	    	return filename;
	}

}
