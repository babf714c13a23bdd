package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;

import java.util.ArrayList;

/// <summary>Holds a list of Tool instances to be applied to a certain chart.</summary>
public class ToolsCollection extends ArrayList
{
	private static final long serialVersionUID = 1L;
	/// <summary>A reference to the chart that owns this ToolsCollection instance.</summary>
	public transient IBaseChart chart;

	/// <summary>Creates a new ToolsCollection instance for the specified chart.</summary>
	public ToolsCollection(IBaseChart chart)
	{
		super();
		this.chart = chart;
	}

	/// <summary>Adds a new tool instance to the ToolsCollection.</summary>
	public Tool add(Tool tool)
	{
		// setChart may already have added the tool, so internalAdd checks for it first to avoid a
		// duplicate.
		tool.setChart(chart);
		return internalAdd(tool);
	}

	Tool internalAdd(Tool tool)
	{
		// Membership is by identity, and InternalUse tools are never stored.
		if(indexOf(tool) == -1)
			if (!tool.InternalUse)
				super.add(tool);
			
		return tool;
	}

	/// <summary>Creates an instance of the specified tool and adds it to the ToolsCollection .</summary>
	public Tool add(Class tool)
	{
		Tool t;

		try
		{
			// Needs an accessible no-arg constructor. Any failure is rethrown unchanged.
			t = (Tool) tool.newInstance();
		}
		catch(Throwable T)
		{
			throw rethrow(T);
		}

		return add(t);
	}

	/// <summary>Returns the tool instance at the position "i" in the ToolsCollection.</summary>
	public Tool getTool(int i)
	{
		return (Tool) this.get(i);
	}

	/// <summary>Replaces the tool at the position "i" in the ToolsCollection.</summary>
	public void setTool(int i, Tool tool)
	{
		set(i, tool);
	}

	/// <summary>Returns the index where the specified tool is located in the ToolsCollection.</summary>
	public int indexOf(Tool tool)
	{
		// Compares by identity, not equals.
		int result;
		result = -1;

		for (int t = 0; t < size(); t++)
			if (getTool(t) == tool)
			{
				result = t;
				break;
			}

		return result;
	}

	/// <summary>Removes the specified tool from the ToolsCollection.</summary>
	public void remove(Tool tool)
	{
		int i = indexOf(tool);

		if (i != -1)
		{
			remove(i);
			// Invalidation is skipped while the parent is being disposed.
			if (!chart.getParent().isDisposing())
				chart.invalidate();
		}
	}
	
	/// <summary>Sets the Chart parameter for each tool in the collection.</summary>
	/// 
	/// <param name="chart">A Chart instance cointaining the series to which the tools applies.</param>
	public void setChart(IBaseChart chart)
	{
		this.chart = chart;
		for(int i = 0; i < size(); i++)
			getTool(i).setChart(chart);
	}

	public void dispose()
	{
		for(int i = size() - 1; i >= 0; i--)
			getTool(i).dispose();
	}	

	/// <summary>Rethrows the given throwable unchanged, without declaring it.</summary>
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
	{
		// The cast is erased, so any Throwable, checked or not, propagates as is. The return type
		// only lets callers write throw.
		throw (E) thrown;
	}
}
