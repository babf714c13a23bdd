/*
 * Lets the user draw, select, drag and delete lines and outline shapes over a series' axes with
 * the mouse. mouseEvent routes each event to doMouseDown, doMouseMove and doMouseUp, which share
 * fromPoint, toPoint, point, iHandle, drawing, selected and tmpLine, so a drag must begin with a
 * mouse-down for the moves and the mouse-up to act on the right line. Finished lines keep their
 * ends in axis values and are turned into pixels by axisPoint each time they are drawn or
 * hit-tested, so they follow axis rescaling. chartEvent repaints every line, the selected line's
 * handles and the shape being drawn, clipped to the series' axis area.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.Cursor;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.drawing.Point$Double;
import com.talverex.teechart.events.ChangeEvent;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.DragListener;
import com.talverex.teechart.events.FrameworkMouseEvent;
import com.talverex.teechart.languages.Language;

import java.util.EventListener;

public class DrawLine extends ToolSeries {
	
  private static final long serialVersionUID=1L;

	// Public declarations
  public interface DrawLineListener extends EventListener {
    /**
     * Fired from doMouseUp whenever a drawing gesture ends, even when the press and release were
     * at the same pixel and no line was created.
     */
    void lineNew( ChangeEvent  e);
    /**
     * Fired from doMouseDown only when a click hits a line other than the current selection and
     * the selector, if any, allows it.
     */
    void lineSelected( ChangeEvent  e);
	}

  public interface DrawLineSelector
  {
      /**
       * doMouseDown always passes true for isnew; returning false keeps the old selection and
       * leaves iHandle at NONE, so the following moves drag nothing.
       */
      boolean selectable( DrawLine  line, DrawLineItem  drawn, boolean  isnew);
  }

  // Empty implementation of DrawLineListener
  public class DrawLineAdapter implements DrawLineListener {

    public void lineNew(ChangeEvent e) {
    }

    public void lineSelected(ChangeEvent e) {
    }
  }

  /**
   * Pixel position of the start of the shape being drawn or dragged; several methods replace this
   * object rather than mutating it, so a reference held elsewhere can go stale.
   */
  public Point fromPoint=new Point();

  /**
   * Pixel position of the end of the shape being drawn or dragged; doMouseMove writes it while
   * drawing and on END or SERIES drags.
   */
  public Point toPoint=new Point();

  // transient
  protected transient DrawLineSelector drawLineSelector;
  /**
   * Which part the current drag moves: NONE when idle, START or END for one endpoint, SERIES for
   * the whole line.
   */
  protected DrawLineHandle iHandle=DrawLineHandle.NONE;

	// Private declarations
	private int button=1;
  /**
   * Owned by this tool; every DrawLineItem built with this tool adds itself here in its
   * constructor.
   */
  private DrawLines lines;
	private boolean fSelectNew=true;
	private boolean enableDraw=true, enableSelect=true;
	/**
	 * tmpLine holds the line hit by the last mouse-down, or the line created on release after
	 * drawing.
	 */
	private DrawLineItem selected, tmpLine=null;
	private DrawLineStyle style = DrawLineStyle.LINE;

  /**
   * Last mouse position during a whole-line drag; each move adds the difference from it to both
   * ends.
   */
  private Point point;
  /**
   * drawing is true from a mouse-down on empty space, with drawing enabled, until the mouse-up;
   * firstMouseDown makes the first move of a drawing create a DrawLineItem.
   */
  private boolean drawing, firstMouseDown;

  public DrawLine(IBaseChart c) {
    super(c);

		lines=new DrawLines();
		// Back-link so the list can reach its owning tool.
		lines.tool=this;
	}

  public DrawLine() {
    this(null);
  }

	/**
   * Adds a selector that is used to determine whether or not a line may be selected.
   * 
   * @param dls the DrawLineSelector
   */	
	public void addDrawLineSelector(DrawLineSelector dls) {
		drawLineSelector = dls;
	}
	
  /**
   * removes a selector
   */	
  public void removeDrawLineSelector() {
    drawLineSelector = null;
  }

	/**
   * Adds a listener for dragging events
   * 
   * @param dl
   */
  public void addDragListener(DragListener dl) {
    listenerList.add(DragListener.class, dl);
	}
	
	/**
   * Removes a listener for dragging events
   * 
   * @param dl
   */
  public void removeDragListener(DragListener dl) {
    listenerList.remove(DragListener.class, dl);
  }
	
  /**
   * Adds a listener for line newly created or clicked events
   * 
   * @param dll
   */
	public void addDrawLineListener(DrawLineListener dll) {
		listenerList.add(DrawLineListener.class, dll);
	}
	
	/**
   * Removes a listener for line newly created or clicked events
   * 
   * @param dll
   */
  public void removeDrawLineListener(DrawLineListener dll) {
    listenerList.remove(DrawLineListener.class, dll);
  }
	
  /**
   * Fires the event for a newly created line 
   * 
   * @param e
   */
	protected void fireNew(ChangeEvent e) {
	
		// The listener array holds pairs, a class at each even index and its listener at the
		// following odd index, so the loop starts at length-2 and steps by two.
		Object[] listeners = listenerList.getListenerList();

    // Process the listeners last to first, notifying those that are 
    // interested in this event.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==DrawLineListener.class) 
        ((DrawLineListener)listeners[i+1]).lineNew(e);
    }
	}
	
  /**
   * Fires the event for a line selection  
   * 
   * @param e
   */
  protected void fireSelected(ChangeEvent e) {

    Object[] listeners = listenerList.getListenerList();

    // Process the listeners last to first, notifying those that are 
    // interested in this event.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==DrawLineListener.class) 
        ((DrawLineListener)listeners[i+1]).lineSelected(e);
    }
  }

	/**
	 * The DrawLines object holding all lines currently on the chart for this series
	 */
	public DrawLines getLines() {
	  return lines;
	}
	
	/**
   * Which Mouse button is used for selecting a line
   */
	public int getButton() {
		return button;
	}

	public void setButton(int value) {
		button=value;
	}
	
	/**
   * Enables drawing of new lines with dragging the Mouse
   */
	public boolean getEnableDraw() {
		return enableDraw;
	}

	public void setEnableDraw(boolean b) {
		enableDraw=b;
	}
	
  /**
   * Enables selection of existing lines
   */
	public boolean getEnableSelect() {
		return enableSelect;
	}

	public void setEnableSelect(boolean b) {
		enableSelect=b;
	}
	
	public String getDescription() {
		return Language.getString("DrawLineTool"); 
	}

	public String getSummary() {
		return Language.getString("DrawLineSummary"); 
	}

  /**
   * Draws one shape in pixel coordinates with the current pen; each 3D branch calls the z-taking
   * overload with z 0, so shapes lie on the front plane.
   */
  private void doDrawLine(IGraphics3D g, Point from, Point to,
      DrawLineStyle iStyle)
  {
      boolean save;
      if (!super.getChart().getAspect().getView3D())
      {
          if (iStyle != DrawLineStyle.LINE)
          {
              // HORIZPARALLEL draws two horizontal lines spanning from.x to to.x, one at each
              // end's y; the final else branch draws two vertical lines at each end's x instead.
              if (iStyle == DrawLineStyle.HORIZPARALLEL)
              {
                  g.horizontalLine(from.x, to.x, from.y);
                  g.horizontalLine(from.x, to.x, to.y);
              } else if (iStyle == DrawLineStyle.RECTANGLE)
              {
                  // The brush is hidden so rectangles and ellipses are drawn as outlines only,
                  // then restored for later drawing.
                  save = g.getBrush().getVisible();
                  g.getBrush().setVisible(false);
                  g.rectangle(Rectangle.fromLTRB(from.x, from.y, to.x, to.y));
                  g.getBrush().setVisible(save);
              } else if (iStyle == DrawLineStyle.ELLIPSE)
              {
                  save = g.getBrush().getVisible();
                  g.getBrush().setVisible(false);
                  // Corners are ordered into min and max first, so from (50,80) and to (10,20)
                  // give ellipse(10,20,50,80), whichever way the user dragged.
                  g.ellipse(from.x < to.x ? from.x : to.x, from.y < to.y ? from.y : to.y,
                            from.x > to.x ? from.x : to.x, from.y > to.y ? from.y : to.y);
                  g.getBrush().setVisible(save);
              } else
              {
                  g.verticalLine(from.x, from.y, to.y);
                  g.verticalLine(to.x, from.y, to.y);
              }
          } else
          {
              g.line(from.x, from.y, to.x, to.y);
          }
      } else
      {
          if (iStyle != DrawLineStyle.LINE)
          {
              if (iStyle == DrawLineStyle.HORIZPARALLEL)
              {
                  g.horizontalLine(from.x, to.x, from.y, 0);
                  g.horizontalLine(from.x, to.x, to.y, 0);
              } else if (iStyle == DrawLineStyle.RECTANGLE)
              {
                  save = g.getBrush().getVisible();
                  g.getBrush().setVisible(false);
                  g.rectangle(Rectangle.fromLTRB(from.x, from.y, to.x, to.y), 0);
                  g.getBrush().setVisible(save);
              } else if (iStyle == DrawLineStyle.ELLIPSE)
              {
                  save = g.getBrush().getVisible();
                  g.getBrush().setVisible(false);
                  g.ellipse(from.x, from.y, to.x, to.y, 0);
                  g.getBrush().setVisible(save);
              } else
              {
                  g.verticalLine(from.x, from.y, to.y, 0);
                  g.verticalLine(to.x, from.y, to.y, 0);
              }
          } else
          {
              g.moveTo(from.x, from.y, 0);
              g.lineTo(to.x, to.y, 0);
          }

      }
  }

  /**
   * Hit-tests one line at pixel p: START and END test the 6-pixel handle squares, while NONE tests
   * the body according to the line's own style, within clickTolerance.
   */
  private boolean clickedLine(DrawLineItem l, DrawLineHandle part, Point p)
  {
      boolean result;
      Point p1 = axisPoint(l.startPos);
      Point p2 = axisPoint(l.endPos);

      if (part == DrawLineHandle.START)
      {
          result = l.getStartHandle().contains(p);
      } else if (part == DrawLineHandle.END)
      {
          result = l.getEndHandle().contains(p);
      } else
      {
          if (l.style == DrawLineStyle.LINE)
          {
              result =
                  Graphics3D.pointInLineTolerance(p, p1.x, p1.y, p2.x, p2.y, clickTolerance);
          } else if (l.style == DrawLineStyle.HORIZPARALLEL)
          {
              // For from (10,20) and to (50,80) this tests the segment (10,20)-(50,20) and then
              // (10,80)-(50,80).
              result = Graphics3D.pointInLineTolerance(p, p1.x, p1.y, p2.x, p1.y, clickTolerance);
              if (!result)
              {
                  result =
                      Graphics3D.pointInLineTolerance(p, p1.x, p2.y, p2.x, p2.y, clickTolerance);
              }
          } else if ((l.style == DrawLineStyle.RECTANGLE) ||
                     (l.style == DrawLineStyle.ELLIPSE))
          {
              // Rectangles and ellipses are hit anywhere inside their bounding box, not only on
              // the outline.
              result = Rectangle.fromLTRB(p1.x, p1.y, p2.x, p2.y).contains(p.x, p.y);
          } else
          {
              result =
                  Graphics3D.pointInLineTolerance(p, p1.x, p1.y, p1.x, p2.y, clickTolerance);
              if (!result)
              {
                  result =
                      Graphics3D.pointInLineTolerance(p, p2.x, p1.y, p2.x, p2.y, clickTolerance);
              }
          }
      }

      return result;
  }

  /**
   * Returns the line whose given part lies under pos, or null; the selected line is tested first
   * so it wins over overlapping lines, and otherwise the earliest line in the list wins.
   */
  private DrawLineItem internalClicked(Point pos, DrawLineHandle part)
  {
      DrawLineItem result;
      DrawLineItem item;

      chart.getGraphics3D().calculate2DPosition(pos.x, pos.y, 0);

      Point p = new Point(pos.x, pos.y);

      item = null;

      boolean check = true;
      if ((selected != null))
      {
          check = !clickedLine(selected, part, p);
          if (!check)
          {
              item = selected;
          }
      }

      if (check)
      {
          for (int t = 0; t < lines.size(); t++)
          {
              item = lines.getLine(t);
              if (clickedLine(item, part, p))
              {
                  break;
              } else
              {
                  item = null;
              }
          }
      }

      result = item;
      return result;
  }

  /**
   * checks if a line is selected at the given position
   * 
   * @param x x-pos of the Mouse
   * @param y y-pos of the Mouse
   * @return the selected DrawLineItem
   */
  public DrawLineItem clicked(int x, int y)
  {
      // Tries the body first, then the start handle, then the end handle, so a click just past an
      // endpoint but inside its handle square still finds the line.
      DrawLineItem result = internalClicked(new Point(x, y), DrawLineHandle.NONE);
      if (result == null) {
          result = internalClicked(new Point(x, y), DrawLineHandle.START);
      }
      if (result == null) {
          result = internalClicked(new Point(x, y), DrawLineHandle.END);
      }
      return result;
  }

  /**
   * checks if a line is selected at the given position
   * 
   * @param pos the position of the Mouse
   * @return the selected line, or null if none was selected
   */
  public DrawLineItem clicked(Point pos)
  {
      DrawLineItem result = internalClicked(pos, DrawLineHandle.NONE);
      if (result == null) {
          result = internalClicked(pos, DrawLineHandle.START);
      }
      if (result == null) {
          result = internalClicked(pos, DrawLineHandle.END);
      }
      return result;
  }

  /**
   * converts the given axis values into screen coordinates
   * 
   * @param position the position of a line
   * @return the converted position
   */
  public Point axisPoint(Point$Double position)
  {
      // Maps axis values to pixels through the series' horizontal and vertical axes; screenPoint
      // is the reverse mapping.
      Point result = new Point(getHorizAxis().calcPosValue(position.x),
                               getVertAxis().calcPosValue(position.y));

      return result;
  }

  /**
   * converts the screen coordinates into axis values  
   * 
   * @param p the position of a line
   * @return the converted value
   */
  public Point$Double screenPoint(Point p)
  {
      Point$Double result = new Point$Double(getHorizAxis().calcPosPoint(p.x),
                                             getVertAxis().calcPosPoint(p.y));
      return result;
  }

  /**
   * deletes the selected line
   */
  public void deleteSelected()
  {
      // Resets drawing and iHandle as well, so later mouse moves do not go on dragging the removed
      // line.
      if (selected != null)
      {
          drawing = false;
          iHandle = DrawLineHandle.NONE;
          lines.remove(selected);
          selected = null;
      }
  }

  /**
   * returns the selected line
   * 
   * @return the actual line selected
   */
  public DrawLineItem getSelected()
  {
      return selected;
  }

  public void setSelected(DrawLineItem value)
  {
      // Repaints only when the selection actually changes.
      if (selected != value)
      {
          selected = value;
          invalidate();
      }
  }

  /**
   * getPen returns the (Charts) Pen for the Lines
   * 
   * @return the Pen
   */
  public ChartPen getPen()
  {
      // Created lazily in black; new DrawLineItems store this same pen object, so changing its
      // properties restyles every line that still uses it.
      if (pPen == null) {
          pPen = new com.talverex.teechart.drawing.ChartPen(chart, com.talverex.teechart.drawing.Color.BLACK);
      }
      return pPen;
  }

  public void setPen(ChartPen value)
  {
      pPen = value;
  }

  private void redrawLine(DrawLineItem l)
  {
      IGraphics3D g = chart.getGraphics3D();
      redrawLine(g, l);
  }

  /**
   * A null item stands for the shape being drawn, using fromPoint, toPoint and the tool's own
   * style and pen; a real item uses its stored axis positions, style and pen if set.
   */
  protected void redrawLine(IGraphics3D g, DrawLineItem l)
  {
      DrawLineStyle iStyle;

      if (getChart() == null) {
          return ;
      }

      if (l == null) {
          iStyle = getDrawLineStyle();
      } else {
          iStyle = l.getDrawLineStyle();
      }

      if ((l != null) && (l.getPen() != null)) {
          g.setPen(l.getPen());
      } else {
          g.setPen(getPen());
      }

      clipDrawingRegion();

      if (l == null) {
          doDrawLine(g, fromPoint, toPoint, iStyle);
      } else {
          doDrawLine(g, axisPoint(l.startPos), axisPoint(l.endPos), iStyle);
      }

      g.unClip();
  }

  /**
   * Clips to the pixel span of the series' axes, or to the chart rectangle when the tool has no
   * series, over the chart's 3D depth, and only when the chart allows clipping.
   */
  protected void clipDrawingRegion()
  {
      Rectangle clipRect;

      if (getSeries() != null) {
          clipRect = Rectangle.fromLTRB(getSeries().getHorizAxis().iStartPos,
                                        getSeries().getVertAxis().iStartPos,
                                        getSeries().getHorizAxis().iEndPos,
                                        getSeries().getVertAxis().iEndPos);
      } else {
          clipRect = super.getChart().getChartRect();
      }

      if (chart.canClip())
      {
          chart.getGraphics3D().clipCube(clipRect, 0, super.getChart().getAspect().getWidth3D());
      }
  }

  /**
   * performs redrawing of the lines
   * 
   * @param event the ChartDrawEvent from the superclass
   */
  @Override
  public void chartEvent(ChartDrawEvent event)
  {
      int i;

      super.chartEvent(event);
      // Draws only for one particular event ID and draw part, and only while the list is
      // non-empty; lines go first, then the selected line's handles on top, then the shape being
      // drawn.
      if (event.getID() == 54874550) {
          if (event.getDrawPart() == 1) {
              if (lines.size() > 0)
              {
                  clipDrawingRegion();

                  for (i = 0; i < lines.size(); i++) {
                      redrawLine(lines.getLine(i));
                  }

                  if (selected != null) {
                      selected.drawHandles();
                  }

                  // drawing is set only after a miss has cleared selected, so this normally passes
                  // null and draws the shape from fromPoint to toPoint.
                  if (drawing) {
                      redrawLine(selected);
                  }

                  chart.getGraphics3D().unClip();
              }
          }
      }
  }

  /**
   * Pairs the hover cursor with a flag telling the caller whether the pointer is over a line.
   */
  private final class CheckCursorResults
  {
      Cursor cursor;
      boolean result;
  }

  /**
   * Gives a cross cursor over either handle of the selected line, a hand over any other part of
   * any line, and the default cursor with a false flag elsewhere.
   */
  private CheckCursorResults checkCursor(Point mousePos, Cursor defaultCursor)
  {
      CheckCursorResults result;
      CheckCursorResults tmp;

      result = new CheckCursorResults();
      result.cursor = Cursor.DEFAULT;
      result.result = false;

      if ((selected != null) &&
              ((internalClicked(mousePos, DrawLineHandle.START) == selected) ||
               (internalClicked(mousePos, DrawLineHandle.END) == selected)))
      {
          tmp = result;
          tmp.cursor = Cursor.CROSS;
          result = tmp;

          tmp = result;
          tmp.result = true;
          result = tmp;
      } else if (clicked(mousePos) != null)
      {
          tmp = result;
          tmp.cursor = Cursor.HAND;
          result = tmp;

          tmp = result;
          tmp.result = true;
          result = tmp;
      }

      return result;
  }

  /**
   * Needs tmpLine set; loads its ends as pixels into fromPoint and toPoint and records the click
   * as the starting point for whole-line dragging.
   */
  private void setSelection(Point point2)
  {
      fromPoint = axisPoint(tmpLine.startPos);
      toPoint = axisPoint(tmpLine.endPos);
      point = new Point(point2.x, point2.y);
  }

  /**
   * Reacts only to the configured button. A hit on a selectable line starts a whole-line drag (SERIES), and an endpoint
   * drag when the line was already selected. A miss clears the selection and, if drawing is
   * enabled, starts a zero-length line at the click point.
   */
  private Cursor doMouseDown(FrameworkMouseEvent event, Cursor result)
  {
      if (event.getButton() == button)
      {
          if (enableSelect) {
              tmpLine = clicked(event.getPoint());
          } else {
              tmpLine = null;
          }

          if (tmpLine != null)
          {
              setSelection(event.getPoint());

              iHandle = DrawLineHandle.SERIES;

              // A first click on a line only selects it; a drag started there moves the whole
              // line.
              if (tmpLine != selected)
              {
                  boolean canSelect = (drawLineSelector == null) ||
                          drawLineSelector.selectable(this, tmpLine, true);

                  if (canSelect)
                  {
                      // With a previous selection a full repaint is needed to erase the old
                      // handles; otherwise the new handles are drawn directly.
                      if (selected!=null)
                      {
                          selected=tmpLine;
                          invalidate();
                      } else {
                          selected=tmpLine;
                          selected.drawHandles();
                      }

                      fireSelected(new ChangeEvent(this));
                  } else {
                      iHandle = DrawLineHandle.NONE;
                  }
              } else {
                  // A click on the already-selected line switches to an endpoint drag when a
                  // handle is under the pointer; otherwise the whole-line drag stays.
                  if (internalClicked(event.getPoint(),
                                    DrawLineHandle.START) != null)
                  {
                      iHandle = DrawLineHandle.START;
                  } else if (internalClicked(event.getPoint(),
                                           DrawLineHandle.END) != null)
                  {
                      iHandle = DrawLineHandle.END;
                  }
              }
              chart.setCancelMouse(true);
          } else {
              selected=null;
          }

          // On a miss with drawing enabled, a zero-length shape starts at the click; toPoint is
          // updated field by field, and redrawLine(null) shows it at once because selected was
          // just cleared.
          if (tmpLine==null)
          {
              if (enableDraw)
              {
                  drawing=true;
                  fromPoint=new Point(event.getPoint());
                  toPoint.x=fromPoint.x;
                  toPoint.y=fromPoint.y;
                  redrawLine(selected);
                  chart.setCancelMouse(true);
              }
          }
      }

      return result;
  }

  private void repositionLine(DrawLineItem l)
  {
      l.startPos = screenPoint(fromPoint);
      l.endPos = screenPoint(toPoint);
  }

  private Cursor doMouseMove(FrameworkMouseEvent event, Cursor result)
  {
      Point p1;
      CheckCursorResults r;

      // When idle, moves only update the hover cursor; otherwise they reshape the line being drawn
      // or dragged.
      if (!(drawing) && (iHandle == DrawLineHandle.NONE))
      {
          if (enableSelect)
          {
              r = checkCursor(event.getPoint(), result);
              chart.setCancelMouse(r.result);
              result = r.cursor;
          }
      } else {
          p1 = new Point(event.getPoint());

          invalidate();

          if (drawing) {
              toPoint = p1;
              if (firstMouseDown) {
                  tmpLine = new DrawLineItem(this);
                  firstMouseDown = false;
              }
          } else if (iHandle == DrawLineHandle.START) {
              fromPoint = p1;
          } else if (iHandle == DrawLineHandle.END) {
              toPoint = p1;
          } else if (iHandle == DrawLineHandle.SERIES)
          {
              // With point at (100,50) and the mouse at (104,47), both ends shift by (+4,-3) and
              // point becomes (104,47), so each move applies only its own step.
              fromPoint.x += event.getX() - point.x;
              fromPoint.y += event.getY() - point.y;
              toPoint.x += event.getX() - point.x;
              toPoint.y += event.getY() - point.y;
              point = p1;
          }

          fireDragging(new ChangeEvent(this));
          // Converts the updated pixel ends back to axis values on tmpLine and the selected line,
          // so the repaint shows them at their new places.
          if (tmpLine != null) {
              repositionLine(tmpLine);
          }
          if (selected != null) {
              repositionLine(selected);
          }

          invalidate();

          chart.setCancelMouse(true);
      }

      return result;
  }

  private Cursor doMouseUp(FrameworkMouseEvent event, Cursor result)
  {
      if (event.getButton() == button)
      {
          // A drag commits the final pixel ends as axis values: START moves only the start, END
          // only the end, SERIES both.
          if ((iHandle != DrawLineHandle.NONE) && (selected != null))
          {
              if ((iHandle == DrawLineHandle.START) || (iHandle == DrawLineHandle.SERIES)) {
                  selected.startPos = screenPoint(fromPoint);
              }
              if ((iHandle == DrawLineHandle.END) || (iHandle == DrawLineHandle.SERIES)) {
                  selected.endPos = screenPoint(toPoint);
              }
              iHandle = DrawLineHandle.NONE;

              invalidate();

              fireDragged(new ChangeEvent(this));
          } else if (drawing)
          {
              // A release at the press point creates no line; for example press and release at
              // (30,40) leave the list unchanged.
              if ((fromPoint.x != toPoint.x) || (fromPoint.y != toPoint.y))
              {
                  // The constructor adds the item to lines; its style is copied from the tool now,
                  // so later calls to setDrawLineStyle leave existing lines as they are.
                  tmpLine = new DrawLineItem(this);
                  tmpLine.startPos = screenPoint(fromPoint);
                  tmpLine.endPos = screenPoint(toPoint);
                  tmpLine.style = getDrawLineStyle();
                  if (getSelectNewLines())
                  {
                      setSelection(event.getPoint());
                      selected = tmpLine;
                  }

                  invalidate();
              }
              drawing = false;
              drawing = false;

              fireNew(new ChangeEvent(this));
          }
      }

      return result;
  }

  /**
   * should a new line automatically be selected
   */
  public boolean getSelectNewLines()
  {
      return fSelectNew;
  }

  public void setSelectNewLines(boolean value)
  {
      fSelectNew = value;
  }

  /**
   * style of a new drawn line
   */
  public DrawLineStyle getDrawLineStyle()
  {
      return style;
  }
  public void setDrawLineStyle(DrawLineStyle value)
  {
      style = value;
  }

  /**
   * event manager
   */
  @Override public Cursor mouseEvent(FrameworkMouseEvent event, Cursor defaultCursor)
  {
      Cursor result;

      result = defaultCursor;

      // 3: mouse down, 5/29: mouse move or drag, 4: mouse up
      if (event.getID() == 3) {
          result = doMouseDown(event, result);
      } else if ((event.getID() == 5) || (event.getID() == 29)) {
          result = doMouseMove(event, result);
      } else if (event.getID() == 4) {
          result = doMouseUp(event, result);
      }

      return result;
  }

}
