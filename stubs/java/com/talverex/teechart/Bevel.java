// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

public class Bevel extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private BevelStyle outer = BevelStyle.RAISED;

	public Bevel(IBaseChart c)
	{
		super(c);
	}

	public void setOuter(BevelStyle value)
	{
		outer = value;
		invalidate();
	}
}
