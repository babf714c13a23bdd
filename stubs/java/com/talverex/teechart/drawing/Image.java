// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import android.graphics.Bitmap;

/** A picture of the chart. */
public class Image
{
	private final Bitmap bitmap;

	public Image(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	/** Writes the picture to a file as PNG, or JPEG when the extension says so. */
	public void save(String fileName, String extension, Object format) throws java.io.FileNotFoundException
	{
		Bitmap.CompressFormat f = "jpg".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension)
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		java.io.FileOutputStream out = new java.io.FileOutputStream(fileName);
		try
		{
			bitmap.compress(f, 90, out);
		}
		finally
		{
			try
			{
				out.close();
			}
			catch (java.io.IOException e)
			{
			}
		}
	}
}
