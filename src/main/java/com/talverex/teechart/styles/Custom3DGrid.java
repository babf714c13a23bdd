/*
 * Builds a lookup grid from each point's X and Z values to that point's index, so a cell can be
 * found by integer column and row. gridIndex holds 2000 column slots, each null or a CellsRow of
 * point indices, with -1 marking an empty cell. fillGridIndex runs before drawing (when there are
 * points) and after addValues. It maps values to 1-based cells in one of two ways, regular
 * (rounded offset from the minimum) or irregular (rank among the distinct values), then stores the
 * resulting counts in iNumXValues and iNumZValues. createValues clears the series and adds points
 * from a YCalculator or a built-in cosine surface, and existFourGridIndex reads four neighbouring
 * cells into valueIndex0..3.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.misc.Utils;

import java.util.ArrayList;

public class Custom3DGrid extends Custom3DPalette {

	/**
	 * Bound on columns and rows; gridIndex gets this many slots, and every row made by
	 * internalSetGridIndex gets this many cells.
	 */
	private static final int MAXALLOWEDCELLS = 2000;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Indexed by X cell; each entry is null or a CellsRow whose entries are point indices or -1.
	 */
	protected PCellsRow gridIndex = new PCellsRow(this);
	
	private boolean irregularGrid;
	
	protected int iNumXValues = 10;
	
	protected int iNumZValues = 10;
	
	private YCalculator yCalculator;
	
	protected boolean iInGallery;
	
	protected int FXStartIndex;
	
	protected int FZStartIndex;
	
    /**
     * Steps added to x and z in existFourGridIndex to reach the neighbouring column and row.
     */
    protected int iNextXCell;
    
    protected int iNextZCell;
    
	/**
	 * Corner indices from existFourGridIndex, in the order (x,z), (x+dx,z), (x+dx,z+dz), (x,z+dz).
	 */
	protected int valueIndex0, valueIndex1, valueIndex2, valueIndex3;
	
	public Custom3DGrid(IBaseChart chart) {
		super(chart);
		
		// ensureCapacity adds no elements, so the loop fills every slot with null; otherwise set
		// and get by index would throw.
		gridIndex.setCapacity(MAXALLOWEDCELLS);
			
		for (int t=0; t<MAXALLOWEDCELLS; t++) 
			gridIndex.add(null);		
	}
	
	public Custom3DGrid() {
		this(null);
	}
	
	public void setYCalculator (YCalculator cal) {
		this.yCalculator = cal;
	}
	
	public void removeYCalculator() {
		this.yCalculator = null;
	}

	protected double doGetYValue(int x, int z) {
		if (this.yCalculator!=null)
			return yCalculator.calculate(this, x, z);
		
		else return 0;
	}
	
	public void clear() {
		super.clear();		
		vxValues.setOrder(ValueListOrder.NONE);
		// Only nulls the column slots; the next fill creates new rows.
		clearGridIndex();
	}
	
	private void clearGridIndex() {
		for (int t=0; t<MAXALLOWEDCELLS; t++) 
			gridIndex.set(t, null);
	}
	
	public boolean getIrregularGrid() {
		return irregularGrid;
	}
	
	public void setIrregularGrid(boolean value) {
		this.irregularGrid = setBooleanProperty(irregularGrid, value);
	}
	
	/**
	 * True only when both columns exist and all four corners hold an index of zero or more; checks
	 * stop at the first empty corner, so the later valueIndex fields keep values from an earlier
	 * call.
	 */
	protected boolean existFourGridIndex(int x, int z) {
		boolean Result = false;
		
        if ((gridIndex.get(x)!=null) && (gridIndex.get(iNextXCell + x)!=null))
        {
          valueIndex0 = gridIndex.getPCells(x).getCells(z);
          
          if (valueIndex0 >= 0) 
          {
            valueIndex1 = gridIndex.getPCells(iNextXCell + x).getCells(z);
            
            if (valueIndex1 >= 0) 
            { 
              valueIndex2 = gridIndex.getPCells(iNextXCell + x).getCells(iNextZCell + z);
              
              if (valueIndex2 >= 0) 
              {
                valueIndex3 = gridIndex.getPCells(x).getCells(iNextZCell + z);
                if (valueIndex3 >= 0)
                {
                	Result = true;
                }
              }
            }
          }
        }
        return Result;
      }
	
	protected boolean backFaced() {
		boolean tmp = chart.getAxes().getDepth().getInverted();
		
		// A rotation strictly between 90 and 270 flips the depth-inverted flag; for example, not
		// inverted with rotation 180 gives true, while rotation exactly 90 gives false.
		if (chart.getAspect().getRotation()>90 && chart.getAspect().getRotation()<270) 
			if (!tmp) tmp = true;
			else tmp = false;
		
		return tmp;
	}
	
	protected boolean isValidSeriesSource(ISeries source) {
		return (source instanceof Custom3DGrid);
	}

	protected void addSampleValues(int num) {
		if (num > 0) {
			// Forces iInGallery true so canCreateValues passes and getXZValue uses the cosine
			// surface; finally restores the old flag even if createValues throws.
			boolean tmp = iInGallery;
			iInGallery = true;
			
			try {
				// A request for 5000 is capped to 2000, giving a 2000 by 2000 grid.
				num = Math.min(MAXALLOWEDCELLS, num);
				createValues(num, num);
			} finally {
				iInGallery = tmp;			
			}
		}
	}

	public void createValues(int xNum, int zNum) {
		if (canCreateValues()) {			
			iNumXValues = xNum;
			iNumZValues = zNum;
			
			beginUpdate();
							
			clear();
			
			// Z is the outer loop and both run from 1; with 2 by 2 the points (1,1), (2,1), (1,2),
			// (2,2) get indices 0 to 3.
			for (int zCount=1; zCount<=zNum; zCount++) {		
				for (int xCount=1; xCount<=xNum; xCount++) {
					add(xCount, getXZValue(xCount, zCount), zCount);
				}
			}
			
			endUpdate();
			
			// The palette is rebuilt only after all points exist.
			createDefaultPalette(iPaletteSteps);
		}
	}
	
	protected boolean canCreateValues() {
		return canAddRandomPoints() || iInGallery || (yCalculator!=null);				
	}
	
	/**
	 * X and Z are divided by doubles, so there is no integer division; with 10 by 10 and x=z=1 the
	 * result is 0.5*cos(0.5)^2 + cos(0.5)^2 - cos(0.2), about 0.385+0.770-0.980 = 0.175.
	 */
	private double getXZValue(int x, int z) {
		if (yCalculator!=null)
			return yCalculator.calculate(this, x, z);
		else
		if (canAddRandomPoints() || iInGallery)
			return 0.5*Utils.pow(Math.cos(x/(0.2*iNumXValues)),2) + 
				   Utils.pow(Math.cos(z/(0.2*iNumZValues)),2) -  
				   Math.cos(z/(0.5*iNumZValues));
		else return 0;
	}
	
	public int getIndex(int x, int z) {
		if (gridIndex.getPCells(x)!=null)
			return gridIndex.getPCells(x).getCells(z);
		
		else return -1;
	}
	
	public void setIndex(int x, int z, int value)
    {
		// Coordinates outside 0..1999 are ignored without error.
		if ((x>=0) && (x<MAXALLOWEDCELLS))
			if ((z>=0) && (z<MAXALLOWEDCELLS))
				internalSetGridIndex(x, z, value);
    }
	
	/**
	 * Creates only the missing rows 0..x, each with z+1 cells set to -1; rows that already exist
	 * are left as they are.
	 */
	private void initGridIndex(int x, int z) {
		for (int t=0; t<=x; t++) 
			if (gridIndex.get(t)==null) {
				gridIndex.set(t, new CellsRow(this));
				
				for (int c=0; c<=z; c++) 
					gridIndex.getPCells(t).add(-1);
			}
	}
	
	private void internalSetGridIndex(int x, int z, int value) {
		// A new row is filled with 2000 cells of -1, so setCells works for any z below the limit.
		if (gridIndex.get(x)==null) {
			gridIndex.set(x, new CellsRow(this));

			for (int t=0; t<MAXALLOWEDCELLS; t++)
				gridIndex.getPCells(x).add(-1);
			
		} 
		
		gridIndex.getPCells(x).setCells(z, value);
    }

	public void doBeforeDrawChart() {
		super.doBeforeDrawChart();
		if (getCount()>0)
			fillGridIndex();
	}

	protected void addValues(ArrayList source) {
		if (source.get(0).getClass()==Contour.class) {
			Custom3DGrid dSource = (Custom3DGrid)source.get(0);
			
			iNumXValues = dSource.iNumXValues;
			iNumZValues = dSource.iNumZValues;
		}
		
		super.addValues(source);
		fillGridIndex();
		invalidate();
	}
	
	public void fillGridIndex() {
		// The minimums are the grid origin; both fill methods put the minimum in cell 1, so column
		// and row 0 stay unused by them.
		double MinX = this.getXValues().getMinimum();
		double MinZ = this.getZValues().getMinimum();
		XZCount result;
		
		if (irregularGrid)
			result = fillIrregularGrid(MinX, MinZ);
		else 
			result = fillRegularGrid(MinX, MinZ);

		if (result.xCount != iNumXValues)
			 iNumXValues = result.xCount;
	
		if (result.zCount != iNumZValues)
			 iNumZValues = result.zCount;
	}
	
	// Binary search over the first count sorted values; -1 when not found
	private int SearchSorted(int count, double[] values, double item) {
		int result = -1;
		int l = 0;
		int h = count - 1;
		 
		while (l<=h) {
			int m = (l+h) >> 1;
			 
			if (values[m]<item)
				l = m + 1;
			else 
				if (values[m] == item) { 
					result = m;
					break;
				} else h = m - 1;
		}
		return result;
	}
	
	private void setGridIndex(int index, int xCount, int zCount, double[] xValues, double[] zValues){
		// Adds one to both found positions to keep the same 1-based cells as the fill methods.
		int xIndex = SearchSorted(xCount, xValues, this.getXValues().getValue(index));
		  
		if (xIndex != -1) {
			int zIndex = SearchSorted(zCount, zValues, this.getZValues().getValue(index));
			  
			if (zIndex != -1)
				gridIndex.getPCells(xIndex + 1).setCells(zIndex + 1, index);
		}
	}
	
	private XZCount fillIrregularGrid(double MinX, double MinZ) {
		double[] xd = new double[MAXALLOWEDCELLS];
		double[] zd = new double[MAXALLOWEDCELLS];

		// Seeding with the minimum keeps it at position 0, which is why sortValues starts at 1.
		xd[0] = MinX;
		zd[0] = MinZ;
		int xCount = 1;
		int zCount = 1;
		
		for (int t=0; t<this.getCount(); t++) {
			xCount = searchValue(xCount, xd, this.getXValues().getValue(t));
			zCount = searchValue(zCount, zd, this.getZValues().getValue(t));
		}
			
		sortValues(xCount, xd);
		sortValues(zCount, zd);
		
		for (int t=0; t<this.getCount(); t++) {
			int xIndex = valuePosition(xCount, xd, this.getXValues().getValue(t));
			int zIndex = valuePosition(zCount, zd, this.getZValues().getValue(t));
			internalSetGridIndex(xIndex, zIndex, t);
		}

		return new XZCount(this, xCount, zCount);
	}
	
	// Appends item to values when not yet present; returns the new count
	private static int searchValue(int count, double[] values, double item){
		int t = 0;
		  
		// With count 1, values {0} and item 3, t reaches 1, so 3 is stored and count becomes 2;
		// the loop then stops because values[1] equals the item.
		while ((t<count) && (values[t] != item)) {
			t++;
		
			if (t == count) {
				values[t] = item;
				count++;
			}
		}
		return count;
	}
	
	private static void sortValues(int count, double[] values) {
		// Selection sort over positions 1..count-1; the last position needs no pass of its own.
		for (int t=1; t<count-1; t++) {
			double minValue = values[t];
			int index = t;
			
			for (int s=t+1; s<count; s++) {
				if (values[s]<minValue){ 
					minValue = values[s];
					index = s;
				}
			}

			if (index != t) {
				values[index] = values[t];
				values[t] = minValue;
			}
		}
	}
	
	private static int valuePosition(int count, double[] values, double searchItem) {
		int t = 0;			  
		// Linear scan; with sorted {0,2,5} the value 5 is found at t=2 and mapped to cell 3.
		while ((searchItem != values[t]) && (t < count))
			t++;
		
		return t + 1;
	}
	
	private XZCount fillRegularGrid(double MinX, double MinZ) {
		// X values 2, 3 and 4 give xCount 3, and X=3 goes to cell 2; values whose spacing is not
		// whole units round together, so 2.0 and 2.4 share cell 1 and the later point wins.
		int xCount = (int)Utils.round(this.getXValues().getMaximum() - MinX) + 1;
		int zCount = (int)Utils.round(this.getZValues().getMaximum() - MinZ) + 1;

		for (int t=0; t<this.getCount(); t++) {
			int xIndex = (int)Utils.round(this.getXValues().getValue(t) - MinX);
			int zIndex =(int)Utils.round(this.getZValues().getValue(t) - MinZ);
			internalSetGridIndex(xIndex + 1, zIndex + 1, t);
		}		 
		
		return new XZCount(this, xCount, zCount);
	}

	/**
	 * The sample count is the column count.
	 */
	protected int numSampleValues() {
		return iNumXValues;
	}

	public int getNumXValues()  {
		return iNumXValues;
	}
	
	public void setNumXValues(int value) {
		if (iNumXValues!=value) {
			iNumXValues = value;
			// createValues does nothing when canCreateValues is false, so then only the stored
			// count changes.
			reCreateValues();
		}
	}

	public int getNumZValues() {
		return iNumZValues;
	}
	
	public void setNumZValues(int value) {
		if (iNumZValues!=value) {
			iNumZValues = value;
			reCreateValues();
		}
	}
	
	public void reCreateValues() {
		createValues(iNumXValues, iNumZValues);
	}

	public static final class CellsRow extends ArrayList {

		final Custom3DGrid owner;
		
		public CellsRow(Custom3DGrid owner) {
			// The capacity matches MAXALLOWEDCELLS, but the row starts empty; callers add the -1
			// cells.
			super(2000);
			this.owner = owner;
		}

		public final int getCells(int index) {
			return ((Integer) super.get(index)).intValue();
		}
		public final void setCells(int index, int c) {
			super.set(index, new Integer(c));
		}
	}

	public static final class PCellsRow extends ArrayList {

		final Custom3DGrid owner;
		
		public PCellsRow(Custom3DGrid owner) {
			this.owner = owner;
		}

		public final CellsRow getPCells(int index) {
			return ((CellsRow) super.get(index));
		}
		public final void setPCells(int index, CellsRow c) {
			super.set(index, c);
		}
		public final void setCapacity(int maxallowedcells) {
			this.ensureCapacity(maxallowedcells);
		}
	}

	/**
	 * Carries the column and row counts from the fill methods back to fillGridIndex.
	 */
	static final class XZCount {
		final Custom3DGrid owner;
		int xCount=0;
		int zCount=0;
		
		public XZCount(Custom3DGrid owner,int xCount, int zCount) {
			this.owner = owner;
			this.xCount = xCount;
			this.zCount = zCount;
		}
	}

	public interface YCalculator  {
	    
	    /**
	     * createValues and doGetYValue pass grid coordinates; createValues passes them starting at
	     * 1.
	     */
	    public double calculate(ISeries sender, int x, int z);
		
	}
	
}
