/*
 * Holds what one icon row shows: a bitmap, a title and a background colour as an int. The
 * constructor leaves the background at 0 until setBackground is called.
 */
package hk.com.lanberel.ui.adapter;

import android.graphics.Bitmap;

public final class IconListItem
{
    Bitmap image;
    String title;
    int background;
    
    public IconListItem(Bitmap image, String title)
    {
        super();
        this.image = image;
        this.title = title;
    }
    
    public final Bitmap getImage()
    {
        return image;
    }
    
    public final void setImage(Bitmap image)
    {
        this.image = image;
    }
    
    public final String getTitle()
    {
        return title;
    }
    
    public final void setTitle(String title)
    {
        this.title = title;
    }
    
    public final void setBackground(int background){
    	this.background = background;
    }
    
    public final int getBackground(){
    	return this.background;
    }
}
