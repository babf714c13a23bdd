/*
 * Draws one 3D pie or donut slice onto a Graphics3D as filled polygons. pie() is the entry point.
 * It turns the radian angles into whole degrees and builds the top ellipse, the same ellipse moved
 * down by the depth, and optional inner donut and bevel ellipses. It then paints the bottom, the
 * side walls, the top and any bevel lighting in that order, so later faces cover earlier ones.
 * Curved edges are sampled every 0.25 degrees through owner.pointFromCircle into the shared
 * growable list, and drawPoints sends each face to graphics and empties the list for the next one.
 */
package com.talverex.teechart.drawing;

import com.talverex.teechart.PointDouble;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.IGraphics3D.PieRect;
import com.talverex.teechart.misc.Utils;

/**
 * Per-slice geometry lives in fields, so one instance draws one slice at a time, and pie() must
 * set those fields before any private draw helper reads them.
 */
final class Pie3D
{
	/**
	 * Sizes the three point arrays to MAXPIESTEPS*2+1 = 65 slots each.
	 */
	public static final int MAXPIESTEPS = 32;
	
	/**
	 * Outline read by draw3DPie from index 1 upward; the caller fills it.
	 */
	public PointDouble[] points;
	public PointDouble[] points3D2;
	/**
	 * Target of draw3DPie's copy; its upper half must already hold the points that the
	 * partial-range copy reads back.
	 */
	public PointDouble[] points3D;
	
	/**
	 * When set, draw3DPie and finishSide darken the brush from oldColor by 32 before filling.
	 */
	private boolean dark; 
	/**
	 * Inclusive index range of points copied by draw3DPie; start3D == 1 with end3D == circleSteps
	 * selects the whole outline.
	 */
	public int start3D;
	public int end3D;
	public int circleSteps;

	/**
	 * Centre used by calcCenter for the inner or centre corner of a side quad.
	 */
	private Point center;
	private PointDouble end0, end1;
	private PointDouble start0, start1;
	private PointDouble middle0, middle1;
	private PointDouble endB0, startB0, endB1, startB1;
	private PointDouble endD0, endD1, startD0, startD1;

	/**
	 * Vertex buffer for the face being built; only the first listSize entries are live.
	 */
	private PointDouble list[]; 

	/**
	 * Receives every fill, brush and pen change, while owner supplies pointFromCircle and the
	 * chart.
	 */
	private Graphics3D graphics;
	private ChartBrush gradientBrush;
	
	private int iStartAngle, iEndAngle, sweepAngle;
	private double tmpYRadius, tmpXRadius;
	/**
	 * Fill colour taken at the start of pie(); it is the base for darkening and the value restored
	 * after the shadowed sides.
	 */
	private transient Color oldColor;
	private boolean isDonut;

	Rectangle pieRect;
	final Graphics3D owner;
	
	public Pie3D(Graphics3D owner, Graphics3D graphics)
	{
		this.owner = owner;
		
		points = new PointDouble[ MAXPIESTEPS * 2 + 1];
		points3D2 = new PointDouble[ MAXPIESTEPS * 2 + 1];
		points3D = new PointDouble[ MAXPIESTEPS * 2 + 1];
		center = new Point();
		
		middle0 = new PointDouble();
		middle1 = new PointDouble();
		
		// Starts at 100 slots; addToList grows it as arcs need more.
		list = new PointDouble[100]; 

		pieRect = new Rectangle(0,0,0,0);
		
		this.graphics = graphics;
	}
	
	/**
	 * Fills one polygon from points: the chosen range forms the first half and the second half
	 * comes from points3D, giving count*2 vertices.
	 */
	public final void draw3DPie()
	{
		int count;
		
		if (dark)
			graphics.internalApplyDark(oldColor,32);
		
		// Whole-outline case: points[1..circleSteps] move down to points3D[0..circleSteps-1].
		if( (start3D == 1) && (end3D == circleSteps) )
		{
			for(int t = 1; t <= circleSteps; t++)
			  points3D[t-1] = points[t];

			count = circleSteps;
		}
		else
		{
			count = 0;
			for(int t = start3D; t <= end3D; t++)
			{
				points3D[count] = points[t];
				// Pairs each front point with a stored point; e.g. circleSteps 32, start3D 5,
				// end3D 10 copies points[5..10] to slots 0..5 and slots 54..59 to slots 6..11, so
				// count ends at 6 and the polygon has 12 vertices.
				points3D[(end3D - start3D + 1) + count] = points3D[(circleSteps * 2 - end3D) + count];
				count ++;
			}
		}

		graphics.polygon(Graphics3D.sliceArray(points3D, count * 2));
	}

	/**
	 * Returns the inner corner of a side at depth z: a point on the tmpXRadius by tmpYRadius
	 * ellipse when donut is positive, else the projected centre.
	 */
	private Point calcCenter(double angle, int z) 
	{
		Point p;
		if (donut > 0) {
			// The angle is used as radians with no conversion, and y is subtracted so that
			// positive sines move up the screen.
			double rad = (angle);
			final double sin = Math.sin(rad);
			final double cos = Math.cos(rad);
			final int x = center.x;
			final int y = center.y;
			p = graphics.calc3DPos(Utils.round(cos * tmpXRadius) + x, y - Utils
					.round(sin * tmpYRadius), z);
		} else
			p = graphics.calc3DPos(center, z);
		return p;
	}

	/**
	 * Completes the quad in graphics.iPoints by setting its fourth corner; the caller must have
	 * stored the first three.
	 */
	private void finishSide(double angle, int z) 
	{
		graphics.iPoints[3] = calcCenter(angle, z);

		if (dark) {
			graphics.internalApplyDark(oldColor, 32);
		}

		graphics.polygonFour();
	}

	/**
	 * Appends p, growing the buffer by 100 when full; e.g. length 100 with listSize 100 becomes
	 * length 200 with entries 0..99 copied.
	 */
	private void addToList(PointDouble p) 
	{
		if (list.length <= listSize) 
		{
			PointDouble[] tmp = new PointDouble[list.length + 100];

			for (int t = 0; t < listSize; t++)
				tmp[t] = list[t];

			list = tmp;
		}

		list[listSize++] = p;
	}

	/**
	 * Caller's drawSides flag; drawLeft and drawRight draw the flat edge faces only when it or
	 * drawEntirePie is true.
	 */
	private boolean iDrawSides;

	/*
	set a pie
	*/
	public final void pie(int x, int y, int xRadius, int yRadius,
							 int zStart, int zPos, double startAngle, double endAngle, 
							 boolean shadow, boolean drawSides, int donutPercent, int bevelPercent, 
							 EdgeStyle edgeStyle, boolean lighting) 
	{
		Point pieCenter = new Point();

		// Reset each call because the draw helpers read these flags and an earlier slice may have
		// set them.
		isDonut = false;
		hasBevel = false;
		pieCenter.x = x;
		pieCenter.y = y;

		final int left = pieCenter.x - xRadius;
		final int right = pieCenter.x + xRadius;
		final int top = pieCenter.y - yRadius;
		final int bottom = pieCenter.y + yRadius;

		// The bottom ellipse is the top one moved down by depth pixels, so depth is the slice
		// thickness; e.g. zStart 10 and zPos 30 give 20.
		depth = zPos - zStart;

		z0Rect = new PieRect(left, top, right, bottom);

		PieRect tmpPieRect = new PieRect(left, top + depth, right, bottom + depth);
		z1Rect = (tmpPieRect);

		iDrawSides = drawSides;

		// Radians to rounded degrees; e.g. PI/2 gives 90 and 0.1 gives 5.73, rounded to 6.
		iStartAngle = (int) Math.round((startAngle * 180) / Math.PI);
		iEndAngle = (int) Math.round((endAngle * 180) / Math.PI);

		// Keeps end after start so loops run forward; e.g. start 300 and end 30 give end 390 and a
		// sweep of 90.
		if (iEndAngle < iStartAngle)
			iEndAngle += 360;

		if (graphics.getBrush().getSolid())
			oldColor = graphics.getBrush().getColor();
		else
			oldColor = graphics.getBackColor();

		// A partly transparent brush in 3D view enables the bottom face and the far parts of the
		// outer wall, which are otherwise skipped.
		drawEntirePie = ((graphics.getBrush().getTransparency() > 0) && graphics
				.getChart().getAspect().getView3D());

		if (donutPercent > 0) {
			// Inner radius as a percentage of the outer; e.g. xRadius 100 with donutPercent 40
			// gives dx 40, an inner ellipse 80 wide around the same centre.
			final double dx = ((double) (donutPercent * xRadius)) * 0.01;
			final double dy = ((double) (donutPercent * yRadius)) * 0.01;
			final int dleft = (int) Math.round(pieCenter.x - dx);
			final int dright = (int) Math.round(pieCenter.x + dx);
			final int dtop = (int) Math.round(pieCenter.y - dy);
			final int dbottom = (int) Math.round(pieCenter.y + dy);

			z0DonutRect = new PieRect(dleft, dtop, dright, dbottom);

			PieRect tmpDonut = new PieRect(dleft, dtop + depth, dright, dbottom
					+ depth);
			z1DonutRect = (tmpDonut);

			startD0 = owner.pointFromCircle(
					z0DonutRect, iStartAngle, depth, false);
			endD0 = owner.pointFromCircle(z0DonutRect,
					iEndAngle, depth, false);

			startD1 = owner.pointFromCircle(z1DonutRect,
					iStartAngle, depth, false);
			endD1 = owner.pointFromCircle(z1DonutRect,
					iEndAngle, depth, false);

			isDonut = true;
		}

		if (bevelPercent > 0) {
			double dx, dy;
			// Bevel inset in pixels; e.g. depth 20 and bevelPercent 50 give dep 10, so the top
			// bevel ellipse has radius 90 when xRadius is 100.
			final double dep = (depth * bevelPercent * 0.01);
			dx = (double) (xRadius - dep);
			dy = (double) (yRadius - dep);
			final int dleft = (int) Math.round(pieCenter.x - dx);
			final int dright = (int) Math.round(pieCenter.x + dx);
			final int dtop = (int) Math.round(pieCenter.y - dy);
			final int dbottom = (int) Math.round(pieCenter.y + dy);

			z0BevelRect = new PieRect(dleft, dtop, dright, dbottom);

			// The lower bevel edge is the full outer ellipse moved down by dep, so the bevel band
			// joins the smaller top ellipse to full size.
			PieRect tmpBevel = new PieRect(z0Rect.rect.x, z0Rect.rect.y
					+ (int) Math.round(dep), z0Rect.rect.getRight(), z0Rect.rect
					.getBottom()
					+ (int) Math.round(dep));
			z1BevelRect = (tmpBevel);

			startB0 = owner.pointFromCircle(
					z0BevelRect, iStartAngle, depth, false);
			endB0 = owner.pointFromCircle(z0BevelRect,
					iEndAngle, depth, false);

			startB1 = owner.pointFromCircle(z1BevelRect,
					iStartAngle, depth, false);
			endB1 = owner.pointFromCircle(z1BevelRect,
					iEndAngle, depth, false);

			hasBevel = true;
		}

		// Centre points of the top and bottom faces; drawSides compares edge points against
		// middle0 to order faces.
		graphics.calc3DPos(middle0, pieCenter.x, pieCenter.y,
				depth);
		graphics.calc3DPos(middle1, pieCenter.x, pieCenter.y
				+ depth, depth);

		start0 = owner.pointFromCircle(z0Rect,
				iStartAngle, depth, false);
		end0 = owner.pointFromCircle(z0Rect, iEndAngle,
				depth, false);

		start1 = owner.pointFromCircle(z1Rect,
				iStartAngle, depth, false);
		end1 = owner.pointFromCircle(z1Rect,
				iEndAngle, depth, false);

		// Degrees covered; 360 means a full ring, which suppresses the centre point and the edge
		// faces.
		sweepAngle = (iEndAngle - iStartAngle);

		// Bottom first so that sides and top painted later cover it.
		drawBottom(iStartAngle, iEndAngle);

		// Reference comparison: the pen is darkened and restored with the brush only when it holds
		// that same Color object.
		boolean bPenColorEqual = (graphics.getPen().getColor() == oldColor);

		if (shadow) {
			graphics.internalApplyDark(oldColor,
					32);
			if (bPenColorEqual) {
				Color penColor = oldColor.applyDark(32);
				graphics.getPen().setColor(penColor);
			}
		}
		// Side walls exist only in 3D view; in 2D only the top, bottom and lighting are drawn.
		if (((Graphics3D) owner).chart.getAspect().getView3D())
			drawSides(iStartAngle, iEndAngle);

		// Undoes the shadow darkening so the top is filled in the original colour.
		if (shadow) {
			if (graphics.getBrush().getSolid()) {
				graphics.getBrush().setColor(oldColor);
			} else {
				graphics.setBackColor(oldColor);
			}
			if (bPenColorEqual)
				graphics.getPen().setColor(oldColor);
		}

		drawTop(iStartAngle, iEndAngle);

		drawLighting(edgeStyle, lighting);
	}

	/**
	 * Picks a back-to-front painting order from where the end and start points lie left or right
	 * of the centre and from the sweep; the parameters shadow the fields of the same name.
	 */
	private void drawSides(int iStartAngle, int iEndAngle) {
		listSize = 0;

		// E.g. end right of centre and start left of it gives back, right, left, front.
		if (end0.x > middle0.x) {
			if (start0.x < middle0.x) {
				drawBack(iStartAngle, iEndAngle);
				drawRight();
				drawLeft();
				drawFront(iStartAngle, iEndAngle);
			} else {
				if (sweepAngle > 180) {
					drawBack(iStartAngle, iEndAngle);
					drawRight();
					drawLeft();
					drawFront(iStartAngle, iEndAngle);
				} else {
					drawLeft();
					drawBack(iStartAngle, iEndAngle);
					drawFront(iStartAngle, iEndAngle);
					drawRight();
				}
			}
		} else {
			if (start0.x < middle0.x) {
				if (sweepAngle > 180) {
					drawBack(iStartAngle, iEndAngle);
					drawLeft();
					drawRight();
					drawFront(iStartAngle, iEndAngle);
				} else {
					drawRight();
					drawBack(iStartAngle, iEndAngle);
					drawFront(iStartAngle, iEndAngle);
					drawLeft();
				}
			} else {
				if (sweepAngle > 180) {
					drawBack(iStartAngle, iEndAngle);
					drawLeft();
					drawFront(iStartAngle, iEndAngle);
					drawRight();
				} else {
					drawBack(iStartAngle, iEndAngle);
					drawFront(iStartAngle, iEndAngle);
					drawRight();
					drawLeft();
				}
			}
		}
	}

	/**
	 * Paints the inner donut wall as a band: arc forward on the upper inner ellipse, then backward
	 * on the lower one. Without a donut nothing is drawn.
	 */
	private void drawBack(int iStartAngle, int iEndAngle) {
		boolean bCanDraw = isDonut;

		listSize = 0;

		if (!drawEntirePie)
			if (isDonut) {
				// Both edges lower on screen than the centre with less than half a turn means the
				// wall is skipped unless drawEntirePie is set.
				if ((start0.y > middle0.y) && (end0.y > middle0.y)
						&& (sweepAngle < 180))
					bCanDraw = false;
			}

		if (bCanDraw) {
			// Inclusive 0.25-degree sampling; a 90-degree arc adds 361 points.
			for (double t = iStartAngle; t <= iEndAngle;)
			{
				addToList(owner.pointFromCircle(z0DonutRect, t, depth, false));
				t += 0.25;
			}

			for (double t = iEndAngle; t >= iStartAngle; )
			{
				addToList(owner.pointFromCircle(z1DonutRect, t, depth, false));
				t -= 0.25;
			}

			drawPoints();
		}
	}

	/**
	 * Paints the outer wall as bands between topRect and the bottom ellipse, split at 0/360 and
	 * 180 where the edge points fall on opposite sides of the centre row, then adds the bevel
	 * band.
	 */
	private void drawFront(int iStartAngle, int iEndAngle) {
		boolean bCheck = true;

		if (!drawEntirePie)
			if ((start0.y < middle0.y) && (end0.y < middle0.y)
					&& (sweepAngle < 180)) {
				bCheck = false;
				drawBevel(iStartAngle, iEndAngle, false);
			}

		if (bCheck) {
			listSize = 0;

			// Brings angles into 0..360; e.g. 390 becomes 30 and -30 becomes 330. Only these local
			// copies change, not the fields.
			while (iEndAngle > 360)
				iEndAngle = iEndAngle - 360;

			while (iEndAngle < -360)
				iEndAngle = iEndAngle + 360;

			while (iStartAngle > 360)
				iStartAngle = iStartAngle - 360;

			while (iStartAngle < -360)
				iStartAngle = iStartAngle + 360;

			if (iEndAngle < 0)
				iEndAngle = iEndAngle + 360;
			if (iStartAngle < 0)
				iStartAngle = iStartAngle + 360;

			// With a bevel the wall starts at the bevel's lower edge instead of the top ellipse.
			final PieRect topRect = hasBevel ? z1BevelRect : z0Rect;

			// Start lower than the centre and end higher: the 0..end piece is drawn only for
			// drawEntirePie, and the start..360 piece always.
			if ((start0.y > middle0.y) && (end0.y < middle0.y)) {
				if (drawEntirePie) {
					for (double t = 0; t <= iEndAngle; ) {
						final PointDouble p = owner.pointFromCircle(topRect, t, depth, false);
						addToList(p);
						t += 0.25;
					}

					for (double t = iEndAngle; t >= 0; ) {
						addToList(owner.pointFromCircle(z1Rect, t, depth, false));
						t -= 0.25;
					}

					drawPoints();
				}

				// A start of 0 would make this piece a full turn, so it is skipped.
				if (iStartAngle > 0) {
					for (double t = 360; t >= iStartAngle;) {
						addToList(owner.pointFromCircle(z1Rect, t, depth, false));
						t -= 0.25;
					}

					for (double t = iStartAngle; t <= 360;) {
						PointDouble p = owner.pointFromCircle(topRect, t, depth, false);
						addToList(p);
						t += 0.25;
					}
					drawPoints();
				}

				drawBevel(iStartAngle, iEndAngle, false);
			} else if ((start0.y < middle0.y) && (end0.y > middle0.y)) {
				if (drawEntirePie) {
					for (double t = 180; t >= iStartAngle; ) {
						PointDouble p = owner.pointFromCircle(topRect, t, depth, false);
						addToList(p);
						t -= 0.25;
					}

					for (double t = iStartAngle; t <= 180; ) {
						addToList(owner.pointFromCircle(z1Rect, t, depth, false));
						t += 0.25;
					}
					drawPoints();
				}
				for (double t = 180; t <= iEndAngle;) {
					addToList(owner.pointFromCircle(z1Rect, t, depth, false));
					t += 0.25;
				}

				for (double t = iEndAngle; t >= 180; ) {
					addToList(owner.pointFromCircle(topRect, t, depth, false));
					t -= 0.25;
				}
				drawPoints();

				drawBevel(iStartAngle, iEndAngle, false);
			} else if ((start0.y >= middle0.y) && (end0.y > middle0.y)
					&& (sweepAngle > 180)) {
				// Both edges low with more than half a turn: three pieces, 0..180, 180..end and
				// start..360.
				for (double t = 180; t >= 0;) {
					PointDouble p = owner.pointFromCircle(topRect, t, depth, false);
					addToList(p);
					t -= 0.25;
				}

				for (double t = 0; t <= 180; ) {
					PointDouble p = owner.pointFromCircle(z1Rect, t, depth, false);
					addToList(p);
					t += 0.25;
				}
				drawPoints();

				for (double t = iEndAngle; t >= 180; ) {
					PointDouble p = owner.pointFromCircle(z1Rect, t, depth, false);
					addToList(p);
					t -= 0.25;
				}
				for (double t = 180; t <= iEndAngle; ) {
					PointDouble p = owner.pointFromCircle(topRect, t, depth, false);
					addToList(p);
					t += 0.25;
				}

				drawPoints();

				if (iStartAngle > 0) {
					for (double t = 360; t >= iStartAngle; ) {
						PointDouble p = owner.pointFromCircle(z1Rect, t, depth, false);
						addToList(p);
						t -= 0.25;
					}

					for (double t = iStartAngle; t <= 360; ) {
						PointDouble p = owner.pointFromCircle(topRect, t, depth, false);
						addToList(p);
						t += 0.25;
					}

					drawPoints();
				}

				// Multi-piece bevel matching the three wall pieces.
				drawBevel(iStartAngle, iEndAngle, true);
			} else {
				// Plain case: one band from start to end, with end moved past start if
				// normalisation put it before.
				if (iEndAngle < iStartAngle)
					iEndAngle += 360;

				for (double t = iStartAngle; t <= iEndAngle; ) {
					PointDouble p = owner.pointFromCircle(topRect, t, depth, false);
					addToList(p);
					t += 0.25;
				}

				for (double t = iEndAngle; t >= iStartAngle; ) {
					PointDouble p = owner.pointFromCircle(z1Rect, t, depth, false);
					addToList(p);
					t -= 0.25;
				}

				drawPoints();
				drawBevel(iStartAngle, iEndAngle, false);
			}
		}
	}

	/**
	 * Flat radial face at the end edge: centre or inner-ring points, outer top and bottom points,
	 * and with a bevel the extra bevel corner.
	 */
	private void drawLeft() {
		// A full 360-degree sweep has no edge faces.
		if ((sweepAngle < 360) && ((drawEntirePie) || (iDrawSides))) {
			listSize = 0;
			if (isDonut) {
				if (hasBevel) {
					addToList(endD0);
					addToList(endB0);
					addToList(endB1);
					addToList(end1);
					addToList(endD1);
					drawPoints();
				} else {
					// Without a bevel the face is a quad passed through graphics.iPointDoubles.
					graphics.iPointDoubles[0] = endD0;
					graphics.iPointDoubles[1] = end0;
					graphics.iPointDoubles[2] = end1;
					graphics.iPointDoubles[3] = endD1;
					graphics.polygonFourDouble();
				}
			} else {
				if (hasBevel) {
					addToList(middle0);
					addToList(endB0);
					addToList(endB1);
					addToList(end1);
					addToList(middle1);
					drawPoints();
				} else {
					graphics.iPointDoubles[0] = middle0;
					graphics.iPointDoubles[1] = end0;
					graphics.iPointDoubles[2] = end1;
					graphics.iPointDoubles[3] = middle1;
					graphics.polygonFourDouble();
				}
			}
		}
	}

	/**
	 * Bevel highlight: hides the pen, fills with the lazily created gradientBrush, then restores
	 * pen visibility.
	 */
	private void drawLighting(EdgeStyle edgeStyle, boolean lighting) {
		if (hasBevel) {
			if (gradientBrush == null)
				gradientBrush = new ChartBrush(graphics.getChart());
			boolean firstPenIsVisible = graphics.getPen().getVisible();
			graphics.getPen().setVisible(false);
			graphics.setBrush(gradientBrush);

			// Edge style 0 gives the flat highlight and 1 the curved one; other values add
			// nothing.
			switch (edgeStyle.getValue()) {
			case 0:
				doFlatGradient(depth);
				break;
			case 1:
				doCurvedGradient(depth);
				break;
			default:
				break;
			}

			graphics.getPen().setVisible(firstPenIsVisible);
		}
	}

	/**
	 * Same face as drawLeft, built from the start edge points.
	 */
	private void drawRight() {
		if ((sweepAngle < 360) && ((drawEntirePie) || (iDrawSides))) {
			listSize = 0;
			if (isDonut) {
				if (hasBevel) {
					addToList(startD0);
					addToList(startB0);
					addToList(startB1);
					addToList(start1);
					addToList(startD1);
					drawPoints();
				} else {
					graphics.iPointDoubles[0] = startD0;
					graphics.iPointDoubles[1] = start0;
					graphics.iPointDoubles[2] = start1;
					graphics.iPointDoubles[3] = startD1;

					graphics.polygonFourDouble();
				}
			} else {
				if (hasBevel) {
					addToList(middle0);
					addToList(startB0);
					addToList(startB1);
					addToList(start1);
					addToList(middle1);
					drawPoints();
				} else {
					graphics.iPointDoubles[0] = middle0;
					graphics.iPointDoubles[1] = start0;
					graphics.iPointDoubles[2] = start1;
					graphics.iPointDoubles[3] = middle1;
					graphics.polygonFourDouble();
				}
			}
		}
	}

	/**
	 * Fills the bevel band between z0BevelRect and z1BevelRect over the slice. The three-piece
	 * form splits at 180 and 360 and hides the pen for its pieces.
	 */
	private void drawBevel(int start, int end, boolean multiCrossStart) {
		if (hasBevel) {

			if (multiCrossStart) {
				boolean penVisible = graphics.getPen().getVisible();
				graphics.getPen().setVisible(false);

				double t = 180;
				while (t >= 0) {
					PointDouble p = owner.pointFromCircle(z0BevelRect, t,
							depth, false);
					addToList(p);
					t = t - 0.25;
				}

				t = 0;
				while (t <= 180) {
					PointDouble p = owner.pointFromCircle(z1BevelRect, t,
							depth, false);
					addToList(p);
					t = t + 0.25;
				}

				drawPoints();

				// Second piece: 180..end, lower edge backward then upper edge forward.
				t = end;
				while (t >= 180) {
					PointDouble p = owner.pointFromCircle(z1BevelRect, t,
							depth, false);
					addToList(p);
					t = t - 0.25;
				}

				t = 180;
				while (t <= end) {
					PointDouble p = owner.pointFromCircle(z0BevelRect, t,
							depth, false);
					addToList(p);
					t = t + 0.25;
				}

				drawPoints();

				if (start > 0) {
					t = 360;
					while (t >= start) {
						PointDouble p = owner.pointFromCircle(z1BevelRect, t,
								depth, false);
						addToList(p);
						t = t - 0.25;
					}

					t = start;
					while (t <= 360) {
						PointDouble p = owner.pointFromCircle(z0BevelRect, t,
								depth, false);
						addToList(p);
						t = t + 0.25;
					}
					drawPoints();
				}
				graphics.getPen().setVisible(penVisible);
			} 
			else 
			{
				// E.g. start 300 and end 30 become 300..390.
				if( end < start )
					end += 360;

				double t = start;
				while (t <= end) {
					PointDouble p = owner.pointFromCircle(z0BevelRect, t,
							depth, false);
					addToList(p);
					t += 0.25;
				}

				t = end;
				while (t >= start) {
					PointDouble p = owner.pointFromCircle(z1BevelRect, t,
							depth, false);
					addToList(p);
					t -= 0.25;
				}
				
			}
			// Flushes the single band; after the multi-piece path the list is already empty, so
			// nothing more is drawn.
			drawPoints();
		}
	}

	/**
	 * Single-band form.
	 */
	private void drawBevel(int start, int end) {
		drawBevel(start, end, false);
	}

	/**
	 * Fills the top face: a wedge from middle0 around the arc and back, or for donuts the arc plus
	 * the inner arc reversed, on the bevel ellipse when there is one.
	 */
	private void drawTop(int startPos, int endPos) 
	{
		listSize = 0;

		// A full circle gets no centre point, so the face is the plain ellipse.
		if ((sweepAngle < 360) && (!isDonut))
			addToList(middle0);
		
		final PieRect bevelRect = hasBevel ? z0BevelRect : z0Rect;
		
		for (double t = startPos; t <= endPos; ) 
		{
			addToList(owner.pointFromCircle(bevelRect, t, depth, false));
			t += 0.25;
		}

		if (isDonut) {
			for (double t = endPos; t >= startPos; ) 
			{
				addToList(owner.pointFromCircle(z0DonutRect, t, depth, false));
				t -= 0.25;
			}
		}

		if ((sweepAngle < 360) && (!isDonut))
			addToList(middle0);

		// Closes the outline by repeating its first vertex.
		drawPoints(startPos, sweepAngle);
	}

	/**
	 * Mirror of drawTop on the lower ellipses, drawn only when drawEntirePie is set.
	 */
	private void drawBottom(int startPos, int endPos) {
		if (drawEntirePie) {
			listSize = 0;
			if ((sweepAngle < 360) && (!isDonut))
				addToList(middle1);

			for (double t = startPos; t <= endPos; ) {
				PointDouble p = owner.pointFromCircle(z1Rect, t, depth, false);
				addToList(p);
				t += 0.25;
			}

			if (isDonut) {
				for (double t = endPos; t >= startPos; ) {
					PointDouble p = owner.pointFromCircle(z1DonutRect, t, depth, false);
					addToList(p);
					t -= 0.25;
				}
			}

			if ((sweepAngle < 360) && (!isDonut))
				addToList(middle1);

			drawPoints(startPos, sweepAngle);
		}
	}

	/**
	 * Count of live entries in list; each face resets it before adding points.
	 */
	private int listSize = 0;

	// Closes the polygon by repeating its first point before drawing it.
	private void drawPoints(int iStartAngle, int iSweepAngle) {
		// list[0] is read only when at least one point was added.
		if (listSize > 0) {
			addToList(list[0]);
			graphics.polygon(list, listSize);
			listSize = 0;
		}
	}

	/**
	 * Sends the list without a closing vertex, then empties it.
	 */
	private void drawPoints() {
		if (listSize > 0) {
			graphics.polygon(list, listSize);
			listSize = 0;
		}
	}

	/**
	 * Sets up a radial white glow over the whole top bevel ellipse, then fills only the slice's
	 * top with it.
	 */
	private void doTopGradient(int depth) {

		graphics.getPen().setVisible(false);

		listSize = 0;

		// The full 0..360 ellipse becomes the gradient's target, so the glow is centred on the
		// whole pie, not the slice.
		double t = 0;
		while (t <= 360) {
			addToList(owner.pointFromCircle(z0BevelRect, t, depth, false));
			t += 0.25;
		}

		Gradient g = gradientBrush.getGradient();

		g.setVisible(true);
		// Opaque white fading to fully transparent white.
		g.setStartColor(Color.fromArgb(255, 255, 255, 255));

		g.setEndColor(Color.fromArgb(0, 255,
				255, 255));
		g.setDirection(GradientDirection.RADIAL);

		// Offsets of minus half the size; e.g. a width of 180 gives -90.
		g.setRadialX((int) -Math.round((double) z0BevelRect.rect.width / 2));
		g.setRadialY((int) -Math.round((double) z0BevelRect.rect.height / 2));
		g.setCustomTargetPolygon(PointDouble.round(list, listSize));

		g.setUseMiddle(false);

		// Rebuilds the list as the slice's top: centre plus arc, or arc plus inner arc for donuts.
		listSize = 0;

		if (!isDonut) {
			addToList(middle0);
		}
		 
		t = iStartAngle;
		while (t <= iEndAngle) {
			addToList(owner.pointFromCircle(z0BevelRect, t, depth, false));
			t += 0.25;
		}

		if (isDonut) {
			t = iEndAngle;
			while (t >= iStartAngle) 
			{
				addToList(owner.pointFromCircle(z0DonutRect, t, depth, false));
				t -= 0.25;
			}
		}

		// Reads the field angles, which drawFront did not normalise, so the end may exceed 360.
		graphics.setBrush(gradientBrush);
		graphics.polygon(list, listSize);
	}

	/**
	 * After the top glow, adds a highlight on the 295..335 degree part of the bevel when the slice
	 * reaches it.
	 */
	private void doFlatGradient(int depth) {
		doTopGradient(depth);
		double firstAngle;
		double lastAngle;
		// Overlap test; e.g. start 10 and end 320 match the third clause.
		if (((iStartAngle <= 295) && (iEndAngle >= 335))
				|| ((iStartAngle >= 295) && (iStartAngle <= 335))
				|| ((iEndAngle >= 295) && (iEndAngle <= 335))) {
			listSize = 0;

			// The target is the full 295..335 band, so the gradient keeps its position whatever
			// part of it is filled.
			double t = 295;
			while (t <= 335) {
				addToList(owner.pointFromCircle(z1BevelRect, t, depth,
						false));
				t += 0.25;
			}
			t = 335;
			while (t >= 295) {
				addToList(owner.pointFromCircle(z0BevelRect, t, depth,
						false));
				t -= 0.25;
			}

			Gradient g = gradientBrush.getGradient();
			g.setVisible(true);
			// Transparent at both ends with 160-alpha white in the middle, across a forward
			// diagonal.
			g.setStartColor(Color.fromArgb(0, 255, 255, 255));
			g.setMiddleColor(Color.fromArgb(160, 255, 255, 255));
			g.setUseMiddle(true);
			g.setEndColor(Color.fromArgb(0, 255, 255, 255));
			g.setDirection(GradientDirection.FORWARDDIAGONAL);
			g.setCustomTargetPolygon(PointDouble.round(list, listSize));

			listSize = 0;

			// Clips the fill to the overlap; e.g. start 300 and end 400 fill 300..335, and start
			// 10 and end 320 fill 295..320.
			if ((iStartAngle <= 295) && (iEndAngle >= 335)) {
				firstAngle = 295;
				lastAngle = 335;
			} else if ((iStartAngle >= 295) && (iStartAngle <= 335)) {
				firstAngle = iStartAngle;
				lastAngle = 335;
			} else if ((iEndAngle >= 295) && (iEndAngle <= 335)) {
				firstAngle = 295;
				lastAngle = iEndAngle;
			} else {
				firstAngle = 0;
				lastAngle = 0;
			}

			t = firstAngle;
			while (t <= lastAngle) {
				addToList(owner.pointFromCircle(z1BevelRect, t, depth,
						false));
				t += 0.25;
			}
			t = lastAngle;
			while (t >= firstAngle) {
				addToList(owner.pointFromCircle(z0BevelRect, t, depth,
						false));
				t -= 0.25;
			}

			graphics.setBrush(gradientBrush);
			graphics.polygon(list, listSize);
		}
	}

	/**
	 * Same band and clipping as doFlatGradient, filled with a radial white fade instead.
	 */
	private void doCurvedGradient(int depth) {
		doTopGradient(depth);
		double firstAngle;
		double lastAngle;
		if (((iStartAngle <= 295) && (iEndAngle >= 335))
				|| ((iStartAngle >= 295) && (iStartAngle <= 335))
				|| ((iEndAngle >= 295) && (iEndAngle <= 335))) {

			listSize = 0;

			double t = 295;
			while (t <= 335) {
				addToList(owner.pointFromCircle(z1BevelRect, t, depth,
						false));
				t += 0.25;
			}
			t = 335;
			while (t >= 295) {
				addToList(owner.pointFromCircle(z0BevelRect, t, depth,
						false));
				t -= 0.25;
			}

			Gradient g = gradientBrush.getGradient();

			// Zero radial offsets here, against the half-size offsets of the top glow.
			g.setRadialX(0);
			g.setRadialY(0);
			g.setVisible(true);
			g.setStartColor(Color.fromArgb(255, 255, 255, 255));
			g.setEndColor(Color.fromArgb(0, 255, 255, 255));
			g.setDirection(GradientDirection.RADIAL);
			g.setAngle(135.0);
			g.setCustomTargetPolygon(PointDouble.round(list, listSize));
			listSize = 0;

			if ((iStartAngle <= 295) && (iEndAngle >= 335)) {
				firstAngle = 295;
				lastAngle = 335;
			} else if ((iStartAngle >= 295) && (iStartAngle <= 335)) {
				firstAngle = iStartAngle;
				lastAngle = 335;
			} else if ((iEndAngle >= 295) && (iEndAngle <= 335)) {
				firstAngle = 295;
				lastAngle = iEndAngle;
			} else {
				firstAngle = 0;
				lastAngle = 0;
			}

			t = firstAngle;
			while (t <= lastAngle) {
				addToList(owner.pointFromCircle(z1BevelRect, t, depth,
						false));
				t += 0.25;
			}
			t = lastAngle;
			while (t >= firstAngle) {
				addToList(owner.pointFromCircle(z0BevelRect, t, depth,
						false));
				t -= 0.25;
			}

			graphics.setBrush(gradientBrush);
			graphics.polygon(list, listSize);

		}
	}

	private PieRect z0Rect; // first side rectangle
	private PieRect z1Rect; // second side rectangle
	private PieRect z0BevelRect; // first side rectangle after bevel
	private PieRect z1BevelRect; // second side rectangle after bevel
	private PieRect z0DonutRect; // first side inner donut rectangle
	private PieRect z1DonutRect; // second side inner donut rectangle
	/**
	 * Set in pie() from brush transparency and 3D view; it enables the bottom face and the hidden
	 * wall parts.
	 */
	private boolean drawEntirePie;
	private boolean hasBevel;
	/**
	 * Thickness in pixels from pie(); it also serves as the z passed to pointFromCircle.
	 */
	private int depth;
	/**
	 * Read only by calcCenter; a positive value selects the ring point over the centre.
	 */
	private int donut;
}
