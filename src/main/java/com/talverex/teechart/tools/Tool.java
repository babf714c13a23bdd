package com.talverex.teechart.tools;

import com.talverex.teechart.Cursor;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.events.ChangeEvent;
import com.talverex.teechart.events.ChangeListener;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.DragListener;
import com.talverex.teechart.events.EventListenerList;
import com.talverex.teechart.events.FrameworkMouseEvent;
import com.talverex.teechart.events.MouseMoveListener;
import com.talverex.teechart.events.SizeListener;
import com.talverex.teechart.events.ToolMouseListener;
import com.talverex.teechart.events.Utils;
import com.talverex.teechart.styles.ISeries;

import java.net.URL;
import java.util.EventListener;

/// <summary>Base class for all Tool components.</summary>
/// 
/// <seealso cref="IChart.getTools()">More details.</seealso>
public class Tool extends TeeBase
{
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so one tolerance is shared by every tool.
	 */
	public static int clickTolerance = 3;
	/**
	 * Not serialized. readResolve rebuilds it after deserialization, and the constructor calls
	 * readResolve so new tools get one too.
	 */
	protected transient EventListenerList listenerList;
	protected ChartPen pPen = null;
	protected ChartBrush bBrush = null;

	/// <summary>
	/// The listener interface for receiving tool active event.
	/// The class that is interested in processing an event inherits from this interface. 
	/// The object created with that class is then registered with a component using 
	/// the component's addToolListener(ToolListener) method. When
	/// the tool event occurs, that object's toolActiveChanged method is invoked.
	/// </summary>
	/// <seealso cref="Tool.addToolListener(ToolListener)"></seealso>
	public interface ToolListener extends EventListener
	{
		void toolActiveChanged();
	}

	public void addMouseMotionListener(MouseMoveListener listener)
	{
		listenerList.add(MouseMoveListener.class, listener);
	}

	public void removeMouseMotionListener(MouseMoveListener listener)
	{
		listenerList.remove(MouseMoveListener.class, listener);
	}

	/// <summary>
	/// Adds a listener to the list that's notified when the tool active state is changed.
	/// </summary>
	/// <param name="listener">The <c>ToolListener</c> to add.</param>
	public void addToolListener(ToolListener listener)
	{
		listenerList.add(ToolListener.class, listener);
	}

	/// <summary>Removes a listener to the   list.</summary>
	/// <param name="listener">The <c>ToolListener</c> to remove.</param>
	public void removeToolListener(ToolListener listener)
	{
		listenerList.remove(ToolListener.class, listener);
	}

	protected void fireMouse(FrameworkMouseEvent evt)
	{
		Utils.handleMouseEvents(listenerList.getListenerList(), evt);
	}

	protected void fireChanged(ChangeEvent e)
	{
		Object[] listeners = listenerList.getListenerList();

		// The list stores type and listener pairs side by side. Walking back two at a time
		// notifies the most recently added first. isAssignableFrom also matches entries registered
		// under a supertype of ChangeListener.
		for (int i = (listeners.length - 2); i >= 0; i -= 2)
			if (((Class<?>) listeners[i]).isAssignableFrom(ChangeListener.class))
				((ChangeListener) listeners[i + 1]).stateChanged(e);
	}

	protected void fireClicked(FrameworkMouseEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = (listeners.length - 2); i >= 0; i -= 2)
			if (listeners[i] == ToolMouseListener.class)
				((ToolMouseListener) listeners[i + 1]).toolClicked(evt);
	}

	protected void fireDragged(ChangeEvent e)
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = (listeners.length - 2); i >= 0; i -= 2)
			if (listeners[i] == DragListener.class)
				((DragListener) listeners[i + 1]).dragFinished(e);
	}

	protected void fireDragging(ChangeEvent e)
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = (listeners.length - 2); i >= 0; i -= 2)
			if (listeners[i] == DragListener.class)
				((DragListener) listeners[i + 1]).dragMoving(e);
	}

	protected void fireResized(ChangeEvent e)
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = (listeners.length - 2); i >= 0; i -= 2)
			if (listeners[i] == SizeListener.class)
				((SizeListener) listeners[i + 1]).sizeChanged(e);
	}

	protected void fireActiveChanged(ChangeEvent e)
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = (listeners.length - 2); i >= 0; i -= 2)
			if (listeners[i] == ToolListener.class)
				((ToolListener) listeners[i + 1]).toolActiveChanged();
	}

	private boolean active = true;

	/// <summary>Enables or disables the tool.</summary>
	public void setActive(boolean value)
	{
		// Listeners are notified on every call, even when the value is unchanged.
		active = setBooleanProperty(active, value);
		fireActiveChanged(new ChangeEvent(this));
	}

	/// <summary>Indicates if the tool is enabled or disabled.</summary>
	public boolean getActive()
	{
		return active;
	}

	protected Tool()
	{
		this(null);
	}

	protected Tool(IBaseChart chart)
	{
		super(chart);

		// A tool built with a chart adds itself to that chart's tools.
		if (this.chart != null)
			this.chart.getTools().add(this);

		readResolve();
	}

	protected Object readResolve()
	{
		listenerList = new EventListenerList();
		return this;
	}

	public void setChart(IBaseChart chart)
	{
		if (this.chart != chart)
		{
			// Leaves the old chart's collection before joining the new one. InternalUse tools are
			// never listed. Pen and brush follow the new chart.
			if (this.chart != null)
				this.chart.getTools().remove(this);
				
			super.setChart(chart);
			
			if (this.chart != null && InternalUse == false)
				this.chart.getTools().internalAdd(this);			
				
			if (pPen != null)
				pPen.setChart(this.chart);
				
			if (bBrush != null)
				bBrush.setChart(this.chart);

			if (this.chart != null)
				this.chart.invalidate();
		}
	}

	public String toString()
	{
		return getDescription();
	}

	/**
	 * Clamps the visible range to 0..count-1, e.g. first -1, last -1, count 5 gives 0..4. result
	 * is false for an empty series.
	 */
	static GetFirstLast getFirstLastSeries(ISeries s)
	{
		GetFirstLast g = new GetFirstLast();

		g.min = s.getFirstVisible();

		if (g.min < 0)
			g.min = 0;

		g.max = s.getLastVisible();

		if (g.max < 0)
			g.max = s.getCount() - 1;
		else
			if (g.max >= s.getCount())
				g.max = s.getCount() - 1;

		g.result = s.getCount() > 0 && g.min <= s.getCount() && g.max <= s.getCount();
		return g;
	}

	/// <summary>Invoked to apply additional drawing to current chart after series have been painted.</summary>
	/// 
	/// <param name="e">A ChartDrawEvent instance with event data.</param>
	public void chartEvent(ChartDrawEvent e)
	{
	}

	/// <summary>Manages mouse events associated with the tool.</summary>
	/// 
	/// <param name="e">A FrameworkMouseEvent instance with event data.</param>
	public Cursor mouseEvent(FrameworkMouseEvent e, Cursor c)
	{
		fireMouse(e);
		return c;
	}
	
	public void dispose()
	{
		setChart(null);
	}

	/// <summary>Returns a short title description text about the tool.</summary>
	public String getDescription()
	{
		return "";
	}

	/// <summary>Returns a detailed description text about the tool.</summary>
	public String getSummary()
	{
		return "";
	}	
	
	/// <summary>Return the URL of the icon to be used for the Editor control of this Tool.</summary>
	public URL getBitmapEditor()
	{
		String classOfT = getClass().getName();
		// The icon comes from the simple class name, e.g. SeriesBand gives icons/SeriesBand.gif
		// next to this package.
		return Tool.class.getResource("icons/"+classOfT.substring(classOfT.lastIndexOf('.')+1)+".gif");
	}
}
