/*
 * Holds one drawn line: its start and end in axis values, its style and its pen, plus a link to
 * the owning DrawLine. Building it with a non-null tool adds it to that tool's line list and gives
 * it the tool's pen object. Handle rectangles are computed on demand through the tool's axisPoint,
 * so the handle and drawing methods, and getPen when no pen is set, need a tool.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.drawing.Point$Double;

public class DrawLineItem {
  protected transient Point$Double endPos;
  protected transient Point$Double startPos;
	protected ChartPen pen;
	
	// Private declarations
	private DrawLine tool;
	protected transient DrawLineStyle style;
	
	public DrawLineItem(DrawLine line) {
		endPos = new Point$Double();
		startPos = new Point$Double();
		tool = line;
		if (tool!=null) {
			// Associate this Item to a Line
			setPen(tool.getPen()); // <-- colour of line
			tool.getLines().add(this); // <-- add to Lines
		}
	}
	
  public DrawLineItem() {
    this(null);
  }
	
  /**
   * Square of 6 pixels with p at its centre: p (100,40) gives left 97, top 37, right 103, bottom
   * 43.
   */
  private static Rectangle rectangleFromPoint(Point p) {
    return new Rectangle(p.x-3,p.y-3,6,6);
  }

  /**
   * style of a DrawLineItem
   */
  public DrawLineStyle getDrawLineStyle()
  {
      return style;
  }
  public void setDrawLineStyle(DrawLineStyle value)
  {
      style = value;
  }

  // end of line position in axis based coordinates
  public Point$Double getEndPos() {
      return endPos;
  }
  public void setEndPos(Point$Double value) {
      endPos = value;
  }

  // start position of line in axis based coordinates
  public Point$Double getStartPos() {
      return startPos;
  }
  public void setStartPos(Point$Double value) {
      startPos = value;
  }

  // end handle position of a line
  public Rectangle getEndHandle() {
      return rectangleFromPoint(tool.axisPoint(endPos));
  }

  // start handle position of a line
  public Rectangle getStartHandle() {
      return rectangleFromPoint(tool.axisPoint(startPos));
  }
	
	public void drawHandles() { 
	  drawHandles(tool.chart.getGraphics3D()); 
	}
	
  public void drawHandles(IGraphics3D g) {
    boolean save;
    boolean penSave;
    boolean SaveBSolid;
    Color SaveBColor;

    // Brush visibility, solidity and colour and pen visibility are saved first and restored at the
    // end, so the solid handle fill does not carry over into later chart drawing.
    save = g.getBrush().getVisible();
    penSave = g.getPen().getVisible();
    SaveBSolid = g.getBrush().getSolid();
    SaveBColor = g.getBrush().getColor();
    g.getBrush().setVisible(true);
    g.getBrush().setSolid(true);
    g.rectangle(getStartHandle(),0);
    g.rectangle(getEndHandle(),0);
    g.getBrush().setColor( (tool.chart.getPanel().getColor()==Color.BLACK) ? Color.SILVER : Color.BLACK); 
    g.getPen().setVisible(false);
    g.getBrush().setVisible(save);
    g.getBrush().setSolid(SaveBSolid);
    g.getBrush().setColor(SaveBColor);
    g.getPen().setVisible(penSave);
  }
	
  /**
   * gets the line's pen
   */
  public ChartPen getPen()
  {
      // Created lazily in black from the tool's chart, so an item built without a tool and with no
      // pen set fails here.
      if (pen == null)
      {
          pen = new ChartPen(tool.getChart(), Color.BLACK);
      }
      return pen;
  }
  public void setPen(ChartPen value)
  {
      pen = value;
  }
  
}
