/*
 * Zooms a chart's axes by rectangle or by percentage, draws the drag rectangle, and can keep an
 * undo history of axis ranges. A drag fills the corner fields inherited from ZoomScroll. zoomRect
 * or calcZoomPoints orders those corners, zooms the axes and, when history is on, appends a
 * snapshot of the new ranges. undo steps back through those snapshots and, once they run out,
 * restores the chart's own axis scales. The pen and brush are created on first request and rebound
 * by setChart.
 */
package com.talverex.teechart;

import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.DashStyle;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.LineCap;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.drawing.Point$Double;

import java.util.Vector;

public class Zoom extends ZoomScroll
{
	private static final long serialVersionUID = 1L;
	
	private boolean allow;
	private int animatedSteps;
	private ChartBrush bBrush;
	private ZoomDirections direction;
	private int keyShift;
	private int minPixels;
	private int mouseButton;
	protected ChartPen pen;
	/**
	 * Snapshots, oldest first. The list stays null until the first snapshot or a getHistorySteps
	 * call, and its last entry is the range now shown.
	 */
	protected Vector<ZoomSnapshot> zoomAxesHist;
	protected boolean zoomed;
	private boolean animated;
	
	/**
	 * Snapshots pushed minus snapshots popped; clearZoomHistory resets it to zero.
	 */
	protected int zoomCounter;

	
	public enum ZoomStyle { INCHART, FULLCHART, INCHART_MULTI }
	public enum ZoomResetStyle { DOUBLETAP, LONGPRESS }
	
	private ZoomStyle style;
	
	public double animatedFactor = 3;
	
	private boolean zoomHistory;
	
	private ZoomResetStyle _zoomResetStyle;
	
	
	public Zoom(IBaseChart zchart)
	{
		super(zchart);
		
		allow = true;
		animatedSteps = 8;
		direction = ZoomDirections.BOTH;
		mouseButton = 1;
		keyShift = 0;
		minPixels = 16;
		zoomCounter = 0;
		style = ZoomStyle.INCHART;
		
		zoomHistory = false;
		
		_zoomResetStyle = ZoomResetStyle.DOUBLETAP;
	}
	
	/**
	 * Stores the current minimum and maximum of the four standard axes as pairs in the order left,
	 * top, right, bottom, which zoomBackOne reads back, then appends the snapshot and returns the
	 * live list.
	 */
	public Vector<ZoomSnapshot> addZoomSnapshot(){
		
		ZoomSnapshot snapshot = new ZoomSnapshot();
		double arrayInt[] = {
				chart.getAxes().getLeft().getMinimum(), 
				chart.getAxes().getLeft().getMaximum(),
				chart.getAxes().getTop().getMinimum(), 
				chart.getAxes().getTop().getMaximum(),
				chart.getAxes().getRight().getMinimum(), 
				chart.getAxes().getRight().getMaximum(),
				chart.getAxes().getBottom().getMinimum(),
				chart.getAxes().getBottom().getMaximum() };
		
		snapshot.AxesMinMax = arrayInt;
		

		
		//custom axis
		if (chart.getAxes().getCustom().size() > 0 ){
			snapshot.CustomCount =  chart.getAxes().getCustom().size();
			snapshot.CustomMinMax = new double[snapshot.CustomCount*2][];
		}
		
		if (zoomAxesHist == null)
			zoomAxesHist = new Vector<ZoomSnapshot>();
		
		zoomAxesHist.add(snapshot);
		
		zoomCounter++;
		
		return zoomAxesHist;
	}
	
	public void clearZoomHistory(){
		
		if (zoomAxesHist != null)
			zoomAxesHist.clear();
		
		zoomCounter = 0;
	}
	
	public Vector<ZoomSnapshot> removeZoomSnapshot(){
		
		if (zoomAxesHist.size() > 0 ){
			zoomAxesHist.remove(zoomAxesHist.size() -1 );
			
			zoomCounter--;
		}
			
		
		return zoomAxesHist;
	}
	
	
	/**
	 * Applies the second-to-last snapshot, the view before the current one, so the list must hold
	 * at least two entries; undo checks this before calling.
	 */
	public void zoomBackOne()
	{
		ZoomSnapshot zsnap = zoomAxesHist.get(zoomAxesHist.size() -2 );
		
		chart.getAxes().getLeft().setMinMax(zsnap.AxesMinMax[0], zsnap.AxesMinMax[1]);
		chart.getAxes().getTop().setMinMax(zsnap.AxesMinMax[2], zsnap.AxesMinMax[3]);
		chart.getAxes().getRight().setMinMax(zsnap.AxesMinMax[4], zsnap.AxesMinMax[5]);
		chart.getAxes().getBottom().setMinMax(zsnap.AxesMinMax[6], zsnap.AxesMinMax[7]);
	
	}	
	
	
	public boolean getHistory(){
		return zoomHistory;
	}
	
	/**
	 * Turning history off discards every stored snapshot.
	 */
	public void setHistory(boolean value){
		zoomHistory = value;
		
		if (zoomHistory == false ){
			clearZoomHistory();
		}
	}
	
	public Vector<ZoomSnapshot> getHistorySteps(){
		
		if (zoomAxesHist == null){
			zoomAxesHist = new Vector<ZoomSnapshot>();
		}
			
		return zoomAxesHist;
	}
	
	public void setHistorySteps(Vector<ZoomSnapshot> value){
		zoomAxesHist = value;
	}	
	
	
	
	
	public boolean getAllow()
	{
		return allow;
	}
	
	public void setAllow(boolean Value)
	{
		allow = Value;
	}
	
	
	public boolean getAnimated()
	{
		return animated;
	}
	
	public void setAnimated(boolean aBoolean)
	{
		animated = aBoolean;
	}
	
	
	public ChartBrush getBrush()
	{
		if (bBrush == null) bBrush = new ChartBrush(chart, Color.WHITE, false);
		return bBrush;
	}
	
	public ZoomDirections getDirection()
	{
		return direction;
	}
	
	public void setDirection(ZoomDirections dir)
	{
		direction = dir;
	}
	
	public int getAnimatedSteps()
	{
		return animatedSteps;
	}
	
	public void setAnimatedSteps(int steps)
	{
		animatedSteps = steps;
	}
	
	public int getKeyMask()
	{
		return keyShift;
	}
	
	public void setKeyMask(int Value)
	{
		keyShift = Value;
	}
	
	public int getMinPixels()
	{
		return minPixels;
	}
	
	public void setMinPixels(int Value)
	{
		minPixels = Value;
	}
	
	public int getMouseButton()
	{
		return mouseButton; 
	}
	
	public void setMouseButton(int mouseButton)
	{
		this.mouseButton = mouseButton;
	}
	
	public ZoomResetStyle getZoomReset()
	{
		return _zoomResetStyle;
	}
	
	public void setZoomReset(ZoomResetStyle value)
	{
		_zoomResetStyle = value;
	}	
	
	public ChartPen getPen()
	{
		if (pen == null) pen = new ChartPen(chart, Color.BLACK, false, 1, LineCap.BEVEL, DashStyle.SOLID);
		return pen;
	}
	
	/**
	 * calcZoomPoints orders the corners, so a rectangle with swapped edges gives the same zoom.
	 */
	public void zoomRect(Rectangle rect)
	{
		x0 = rect.getLeft();
		y0 = rect.getTop();
		x1 = rect.getRight();
		y1 = rect.getBottom();
		calcZoomPoints();
	}
	
	/**
	 * Shifts the corners by the parent's screen origin, lets the 3D graphics orient the rectangle,
	 * then clips it to the chart bounds placed at that same origin.
	 */
	public Rectangle ClipZoomReversibleRectangle()
	{
		// Get Real Zoom Rectangle
		Point pt0 = chart.getParent().pointToScreen(new Point(0, 0));
		Rectangle rect = new Rectangle(pt0.x + x0, pt0.y + y0, x1 - x0, y1 - y0);
		chart.getGraphics3D().orientRectangle(rect);
		// Intersect with Chart
		Rectangle r = chart.getChartBounds();
		r.x = pt0.x;
		r.y = pt0.y;
		rect.intersect(r);
		return rect;
	}
	
	/**
	 * check runs first so doZoom gets a top-left and a bottom-right corner; the snapshot is taken
	 * after the zoom, so it holds the new ranges.
	 */
	protected void calcZoomPoints()
	{
		check();
		chart.getAxes().doZoom(x0, y0, x1, y1);
		
		
		if (zoomHistory == true) {
			//just adding 1 history step
			addZoomSnapshot();
		}
		

	}
	
	/**
	 * Draws only when the chart has a parent. The rectangle is built from the raw corners, so
	 * during a drag up or left its width or height is negative.
	 */
	public void draw()
	{
		IGraphics3D gr = chart.getGraphics3D();
		
		Rectangle r = new Rectangle(x0, y0, x1 - x0, y1 - y0);
		if (chart.getParent() != null)
		{
			if ((bBrush != null) && bBrush.getVisible())
			{
				int col = bBrush.getColor().getRGB();
				if ((pen != null) && pen.getVisible())
				{
					col = pen.getColor().getRGB();
				}
			} else 
			if ((pen != null) && pen.getVisible()) 
			{
				// Tests the field rather than getPen, so a pen that was never requested falls to
				// the dashed default below; the brush is hidden for an outline only, then shown
				// again.
				chart.invalidate();
				gr.setPen(getPen());
				gr.getBrush().setVisible(false);
				gr.rectangle(r);
				gr.getBrush().setVisible(true);
			} else
			{
				chart.invalidate();
				gr.setPen(new ChartPen(chart, Color.BLACK, true, 1, LineCap.BEVEL, DashStyle.DASH));
				gr.getBrush().setVisible(false);
				gr.rectangle(r);
				gr.getBrush().setVisible(true);
			}
		}
	}
	
	@Override
	public void setChart(IBaseChart chart) 
	{	
		super.setChart(chart);
		
		if (pen != null)
			pen.setChart(chart);
		
		if (bBrush != null)
			bBrush.setChart(chart);
	}
	
	
	/**
	 * With history on, zooms A then B leave [A, B]; undo shows A and leaves [A]; a second undo
	 * empties the list and restores the chart's own scales. Without history, each call restores
	 * those scales.
	 */
	public void undo()
	{
		
		
		//restore history
		if (zoomHistory == true && zoomAxesHist != null && zoomAxesHist.size()>1){
			//remove last 1
			zoomBackOne();

			removeZoomSnapshot();
		}
		//no history ...
		else
		{
			//remove "last one"
			if (zoomHistory == true && zoomAxesHist != null && zoomAxesHist.size() == 1){
				removeZoomSnapshot();
			}
			
			chart.restoreAxisScales();

		}
		
		
		setZoomed(false);
	}
	
	public boolean getZoomed()
	{
		return zoomed;
	}
	
	public void setZoomed(boolean bZoomed)
	{
		zoomed = bZoomed;
		if (chart.getParent() != null)
		{
			if (!zoomed) chart.getParent().doUnZoomed(this);
		}
	}
	
	/**
	 * Example: an axis 0..100 with percent 90 gives delta -0.1 and dif 10, so 10..90; percent 110
	 * gives dif -10, so -10..110. x holds the new minimum and y the new maximum.
	 */
	private static Point$Double calcAxisScale(Axis axis, double percent)
	{
		FloatRange r = new FloatRange();
		
		axis.calcMinMax(r);
		double dif = (r.min - r.max) * percent;
		return new Point$Double(r.min + dif, r.max - dif);
	}
	
	public void zoomPercent(double percent)
	{
		double delta = (percent - 100) * 0.01;
		Point$Double leftSc = calcAxisScale(chart.getAxes().getLeft(), delta);
		Point$Double rightSc = calcAxisScale(chart.getAxes().getRight(), delta);
		Point$Double topSc = calcAxisScale(chart.getAxes().getTop(), delta);
		Point$Double bottomSc = calcAxisScale(chart.getAxes().getBottom(), delta);
		
		// Unlike calcZoomPoints, this path stores no history snapshot.
		chart.doZoom(topSc, bottomSc, leftSc, rightSc);
		invalidate();
	}
	
	public ZoomStyle getZoomStyle() {
		return style;
	}

	public void setZoomStyle(ZoomStyle style) {
		this.style = style;
	}
	
	
}
