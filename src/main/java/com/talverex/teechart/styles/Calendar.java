/*
 * Draws a month calendar as a 7-column grid inside the chart's axis area: optional month-title and
 * weekday rows on top, then the days of the month, with optional greyed days of the neighbouring
 * months around them. draw computes where day 1 falls, walks the days with a NextDayData cursor,
 * picks a today, Sunday or plain cell style for each day, and stores dayOneRow and dayOneColumn.
 * Clicks, from mouseEvent or the buttons, turn a pixel back into a cell and then a date through
 * cellDate, which reads those stored fields, so it is only meaningful after a draw. Date changes
 * pass through a DateTimeResolver and trigger a repaint.
 */
package com.talverex.teechart.styles;

import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.talverex.teechart.Cursor;
import com.talverex.teechart.DateTime;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TextShape;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.events.DateTimeResolver;
import com.talverex.teechart.events.DefaultResolvers;
import com.talverex.teechart.events.FrameworkMouseEvent;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;

public class Calendar extends Series {
	private DateTime date = DateTime.getNow();
	/**
	 * Grid width; xCell divides the horizontal axis into this many equal columns.
	 */
	private final transient int iColumns = 7; // one week
	/**
	 * Maximum grid height; getRows subtracts one for each hidden header row, giving 6 to 8.
	 */
	private final transient int iRows = 8; // six weeks + 2
	/**
	 * Week start taken from the default-locale GregorianCalendar; draw uses it to shift day
	 * columns and weekday labels.
	 */
	private transient int iFirstDay = new GregorianCalendar()
			.getFirstDayOfWeek();
	/**
	 * Column just before day 1 of the shown month (day 1 sits at dayOneColumn + 1, wrapping to
	 * column 1 of the next row after 7); written by draw, read by cellDate.
	 */
	public int dayOneColumn;
	public int dayOneRow;
	private ChartPen pen;
	private CalendarCellUpper months;
	private CalendarCell days;
	private CalendarCell today;
	private CalendarCell sunday;
	private CalendarCell trailing;
	private CalendarCellUpper weekDays;
	private Button nextMonth, previousMonth;
	private Menu popupMenu;

	protected transient DateTimeResolver customDate;

	/**
	 * Also called from the constructor, so a fresh series gets the default resolver before setDate
	 * is ever used.
	 */
	protected Object readResolve() {
		this.customDate = DefaultResolvers.DATETIME_RESOLVER;
		return super.readResolve();
	}

	/**
	 * Passing null restores the default resolver instead of storing null.
	 */
	public void setDateTimeResolver(DateTimeResolver resolver) {
		if (resolver != null)
			customDate = resolver;
		else
			removeDateTimeResolver();
	}

	public void removeDateTimeResolver() {
		this.customDate = DefaultResolvers.DATETIME_RESOLVER;
	}

	public Calendar(IBaseChart chart) {
		super(chart);

		calcVisiblePoints = false;
		setShowInLegend(false);

		// The point is only added when a chart is present, since the Calendar() constructor passes
		// null.
		if (this.chart != null)
			add();

		setButton(nextMonth, ">", 30, true);

		setButton(previousMonth, "<", 6, false);

		date = DateTime.getNow();

		weekDays = new CalendarCellUpper(this);
		weekDays.getPen().setVisible(false);
		weekDays.setFormat("E");

		months = new CalendarCellUpper(this);
		months.setTransparent(true);
		months.setFormat("MMMM, yyyy");
		days = new CalendarCell(this);
		days.setTransparent(true);

		today = new CalendarCell(this);
		today.getShadow().setVisible(false);
		today.getFont().setColor(Color.WHITE);
		today.setColor(Color.BLUE);

		sunday = new CalendarCell(this);
		sunday.getShadow().setVisible(false);
		sunday.setColor(Color.RED);
		sunday.getFont().setColor(Color.WHITE);

		trailing = new CalendarCell(this);
		trailing.setTransparent(true);
		trailing.getFont().setColor(Color.DARK_GRAY);

		getMarks().getBrush().setColor(Color.GOLD);

		useSeriesColor = false;
		readResolve();
		useAxis = false;
	}

	public Calendar() {
		this(null);
	}

	public ChartPen getPen() {
		if (pen == null)
			pen = new ChartPen(chart, Color.BLACK);
		return pen;
	}

	public DateTime getDate() {
		return date;
	}

	/**
	 * The resolver may replace the requested date; the comparison is by reference, so a repaint
	 * happens only when the resolver returns a different object than the stored one.
	 */
	public void setDate(DateTime value) {
		DateTime v = customDate.getDate(this, value);
		if (v != date) {
			date = v;
			invalidate();
		}
	}

	protected void drawCell(CalendarCell cell, int x, int y, String value2) {

		IGraphics3D g = chart.getGraphics3D();
		int h = g.getFontHeight();

		// Subtracting 0.5 from the 1-based column gives its centre: with a 700-pixel axis, column
		// 1 maps to start + round(700 * 0.5 / 7) = start + 50.
		int posx = xCell(x - 0.5);
		// Half the font height is subtracted so the text is centred vertically in the cell.
		int posy = yCell(y - 0.5) - h / 2;

		if (cell.getShadow().getVisible()) {
			posx -= cell.getShadow().getWidth() / 2;
			posy -= cell.getShadow().getHeight() / 2;
		}

		g.textOut(posx, posy, value2);
	}

	@Override
	public Cursor mouseEvent(FrameworkMouseEvent event, Cursor cursor) {
		// single click with button 1
		if (event.getID() == 3
				&& event.getButton() == 1
				&& event.getClickCount() == 1)
			checkClick(event.getPoint());
		return cursor;
	}

	@Override
	public void prepareForGallery(boolean value) {
		super.prepareForGallery(value);

		// Gallery mode hides the grid, month title, trailing days and both buttons, and shrinks
		// the fonts so the calendar fits a thumbnail.
		getPen().setVisible(false);

		getDays().getFont().setSize(6);

		getMonths().setVisible(false);

		getWeekDays().getFont().setSize(5);
		getWeekDays().getShadow().setVisible(false);

		getSunday().getFont().setSize(6);
		getToday().getFont().setSize(6);

		getTrailing().setVisible(false);

		getNextMonthButton().setVisibility(View.INVISIBLE);
		getPreviousMonthButton().setVisibility(View.INVISIBLE);
	}

	public CalendarCell getDays() {
		return days;
	}

	public CalendarCellUpper getWeekDays() {
		return weekDays;
	}

	public CalendarCellUpper getMonths() {
		return months;
	}

	public CalendarCell getToday() {
		return today;
	}

	public CalendarCell getSunday() {
		return sunday;
	}

	public CalendarCell getTrailing() {
		return trailing;
	}

	public Button getNextMonthButton() {
		return nextMonth;
	}

	public Button getPreviousMonthButton() {
		return previousMonth;
	}

	/**
	 * Converts a possibly fractional column count into a pixel x; xCell(0) is the left axis edge
	 * and xCell(7) the right one.
	 */
	private int xCell(double col) {
		return getHorizAxis().iStartPos
				+ MathUtils.round(getHorizAxis().iAxisSize * col / iColumns);
	}

	/**
	 * Same as xCell but divides by getRows, so rows stretch when header rows are hidden.
	 */
	private int yCell(double row) {
		return getVertAxis().iStartPos
				+ MathUtils.round(getVertAxis().iAxisSize * row / getRows());
	}

	@Override
	protected int numSampleValues() {
		return 1;
	}

	@Override
	public int clicked(int x, int y) {
		// Reports point 0 when the series is active and the point lies inside seriesRect,
		// otherwise -1.
		return this.getActive() && seriesRect().contains(x, y) ? 0 : -1;
	}

	/**
	 * Cells are 1-based: column c spans from xCell(c - 1) + 1 to xCell(c); the +1 keeps the fill
	 * off the grid line.
	 */
	public Rectangle rectCell(int column, int row) {
		return Rectangle.fromLTRB(1 + xCell(column - 1), 1 + yCell(row - 1),
				xCell(column), yCell(row));
	}

	private void setButton(Button button, String text, int width,
			final boolean doNext) {
		// Buttons need the chart's parent View to obtain a Context, so nothing is created without
		// one; the new button is stored in nextMonth or previousMonth according to doNext, not in
		// the parameter.
		if (chart != null && chart.getParent() != null) {
			button = new Button(((View) chart.getParent().getControl())
					.getContext());
			button.setText(text);
			button.setVisibility(View.INVISIBLE);
			if (doNext)
				nextMonth = button;
			else
				previousMonth = button;

			if (doNext) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						nextMonth();
					}

				});
			} else
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						previousMonth();
					}

				});
		}
	}

	public void monthClick(Object sender) {

		if (sender == nextMonth)
			nextMonth();
		else
			previousMonth();
	}

	@Override
	public void setActive(boolean value) {
		super.setActive(value);
		nextMonth.setVisibility(getVisibility(value));
		previousMonth.setVisibility(getVisibility(value));
	}

	private int getVisibility(boolean value) {
		return value ? View.VISIBLE : View.INVISIBLE;
	}

	public void setShowButtons(boolean value) {
		previousMonth.setVisibility(getVisibility(value));
		nextMonth.setVisibility(getVisibility(value));
	}

	@Override
	public void setChart(IBaseChart c) {
		super.setChart(c);

		days.setChart(chart);
		weekDays.setChart(chart);
		months.setChart(chart);
		today.setChart(chart);
		sunday.setChart(chart);
		trailing.setChart(chart);

		setButton(nextMonth, ">", 30, true);
		setButton(previousMonth, "<", 6, false);
	}

	/**
	 * Axis rectangle with its top moved down by one row height, based on the full 8 rows, for each
	 * visible header row, so clicks on the titles do not count as clicks on day cells.
	 */
	private Rectangle seriesRect() {
		Rectangle r = new Rectangle();

		r.x = getHorizAxis().iStartPos;
		r.width = getHorizAxis().iEndPos - r.x;

		r.y = getVertAxis().iStartPos;
		r.height = getVertAxis().iEndPos - r.y;

		int h = MathUtils.round(getVertAxis().iAxisSize / iRows);
		if (getWeekDays().getVisible())
			r.y = r.y + h;

		if (getMonths().getVisible())
			r.y = r.y + h;

		return r;
	}

	private void drawGrid() {
		if (getPen().getVisible()) {
			// min counts the visible header rows; vertical lines start below them, and horizontal
			// lines are drawn for rows min to getRows.
			int min = 0;
			if (getWeekDays().getVisible())
				min = min + 1;
			if (getMonths().getVisible())
				min = min + 1;

			IGraphics3D g = chart.getGraphics3D();
			g.setPen(pen);

			for (int t = 0; t <= iColumns; t++) // grid vertical lines:
				g.verticalLine(xCell(t), yCell(min),
						getVertAxis().iEndPos, getStartZ());

			for (int t = min; t <= getRows(); t++) // grid horizontal lines:
				g.horizontalLine(getHorizAxis().iStartPos,
						getHorizAxis().iEndPos, yCell(t), getStartZ());
		}
	}

	/**
	 * The rectangle shrinks by the shadow size so the shadow stays inside the cell; the final
	 * bounds are kept as the shape bounds, which checkClick reads for the month title.
	 */
	private void drawBack(CalendarCell cell, Rectangle r) {
		if (cell.getShadow().getVisible()) {
			r.height -= cell.getShadow().getHeight();
			r.width -= cell.getShadow().getWidth();
		}

		cell.drawRectRotated(chart.getGraphics3D(), r, 0, getStartZ());
		cell.setShapeBounds(r);
	}

	private void drawDay(CalendarCell cell, int col, int row, int day) {
		if (cell.getVisible()) {
			drawBack(cell, rectCell(col, row));
			chart.getGraphics3D().setFont(cell.getFont());
			chart.getGraphics3D().setTextAlign(StringAlignment.CENTER);
			drawCell(cell, col, row, Integer.toString(day));
		}
	}

	/**
	 * Advances one day; after column 7 it wraps to column 1 of the next row.
	 */
	private void nextDay(NextDayData data) {
		data.day++;
		data.column++;
		if (data.column > 7) {
			data.column = 1;
			data.row++;
		}
	}

	public int getRows() {
		int result = iRows;

		if (!weekDays.getVisible())
			result--;

		if (!months.getVisible())
			result--;

		return result;
	}

	/**
	 * Mutable cursor shared by draw and nextDay, holding the current day number and its grid
	 * position.
	 */
	final class NextDayData {
		int day;
		int column;
		int row;
	}

	protected void draw() {

		int Row;
		int ey;
		int d;
		int m;
		int daysin;

		super.draw();
		final IGraphics3D g = chart.getGraphics3D();

		int m1 = 1;
		int trailingDay = 1;
		if (getWeekDays().getVisible()) {
			g.setFont(getWeekDays().getFont());
			g.setTextAlign(StringAlignment.CENTER);

			// The weekday row sits on row 2 below the month title, or on row 1 when the title is
			// hidden.
			if (getMonths().getVisible())
				m1 = 2;
			else
				m1 = 1;

			for (int t = 1; t <= 7; t++) { // <-- loop WeekDays for each column
				drawBack(getWeekDays(), rectCell(t, m1));

				// Each column's label is formatted from a date whose day number is iFirstDay + t -
				// 1, so consecutive columns get consecutive weekday names starting at the locale's
				// first day.
				DateTime day = new DateTime(1970,
						1,
						iFirstDay +
								t - 1);

				String text = day.toString(getWeekDays().getFormat());

				if (getWeekDays().getUpperCase())
					text = text.toUpperCase();

				drawCell(getWeekDays(), t, m1, text);
			}
		}

		if (getMonths().getVisible()) {
			g.setFont(getMonths().getFont());

			g.setTextAlign(StringAlignment.CENTER);

			Row = 1;
			ey = 0;

			// The title spans the full series width and the height of row 1: from the bottom of
			// rectCell(4, 0) to the bottom of rectCell(4, 1), with text centred on column 4 of 7.
			final Rectangle rect = seriesRect();
			rect.y = rectCell(4, ey).getBottom();
			rect.height = rectCell(4, Row).getBottom() - rect.y;
			drawBack(getMonths(), rect);

			String text = getDate().toString(getMonths().getFormat());
			if (getMonths().getUpperCase())
				text = text.toUpperCase();

			drawCell(getMonths(), 4, Row, text);
		}

		// get the date values for day, month and year
		// from the given Date Time Value

		final int year = getDate().getYear();
		final int month = getDate().getMonth();
		final int day = getDate().getDay();

		// find out the day of the week
		// at the 1st of the given Month and Year
		DateTime firstMonthDay = new DateTime(year, month, 1);

		int tmpColumn = firstMonthDay.getDayOfWeek();
		if (tmpColumn == 0)
			tmpColumn = 7;

		// Shifts the weekday number by the locale's week start; trace: weekday 3 with iFirstDay 1
		// gives 3 + 6 = 9, then ((9 - 1) % 7) + 1 = 2, so day 1 is drawn in column 3.
		tmpColumn += 7 - iFirstDay;
		int column = ((tmpColumn - 1) % 7) + 1;

		// Row before the first day row: 3 with both headers visible, 2 with one, 1 with none.
		Row = 2;

		if (getWeekDays().getVisible())
			Row++;

		if (!getMonths().getVisible())
			Row--;

		dayOneRow = Row;
		dayOneColumn = column;

		final NextDayData ndd = new NextDayData();

		daysin = DateTime.getDaysInMonth(year, month);

		// fill "superimposed" trailing months days:
		if (getTrailing().getVisible()) {

			if (column > 1) { // trailing days of the previous month:

				// Months here are 0-based, so January minus one wraps to 11 of the previous year.
				m = month - 1;

				int prevYear = year;
				if (m == -1) {
					m = 11;
					prevYear--;
				}

				int prevdaysin = DateTime.getDaysInMonth(prevYear, m);

				// Fills columns 1 to column with the last days of the previous month; with column
				// 3 and 30 previous days, it draws 28, 29 and 30.
				for (d = 1; d <= column; d++) {
					drawDay(getTrailing(), d, Row, (prevdaysin - column)
							+ d);
				}
			}
		}

		ndd.column = column;
		ndd.row = Row;

		// The do-while advances before drawing, so day 1 is drawn one cell after column and the
		// loop ends after day daysin.
		do // examine every day of the month:
		{

			nextDay(ndd);

			final int day2 = ndd.day;
			column = ndd.column;
			Row = ndd.row;

			// Today's style wins over Sunday's; Sunday is detected as getDayOfWeek() == 1.
			if ((day2 == day) && (getToday().getVisible())) // <--
															// today?
				drawDay(getToday(), column, Row, day2);
			else if (new DateTime(year, month, day2).getDayOfWeek() == 1) // sunday
				drawDay(getSunday(), column, Row, day2);
			else
				drawDay(getDays(), column, Row, day2);

		} while (!(ndd.day >= daysin));

		column = ndd.column;
		Row = ndd.row;

		// Next-month days are drawn only if the last day leaves room in its row or further rows
		// remain.
		if (getTrailing().getVisible() && ((column + 1 <= 7) || (Row < getRows()))) {
			// fill trailing months days:

			ndd.day = 0;
			nextDay(ndd);
			int trailingColumn = ndd.column;
			Row = ndd.row;
			while (trailingColumn <= 7) {

				if (Row > getRows())
					break;

				drawDay(getTrailing(), trailingColumn, Row, trailingDay);

				nextDay(ndd);
				trailingDay = ndd.day;
				trailingColumn = ndd.column;
				Row = ndd.row;
			}
		}

		if (getPen().getVisible())
			drawGrid();
	}

	@Override
	public String getDescription() {
		return Language.getString("CalendarSeries");
	}

	protected DateTime cellDate(int column, int row) {
		int tmpyear;
		int tmpday;

		DateTime result = getDate();

		tmpyear = result.getYear();
		int month = result.getMonth();
		tmpday = result.getDay();

		// Rows above dayOneRow, the header rows, fall through and return the current date
		// unchanged.
		if (row == dayOneRow) {
			if (column > dayOneColumn) // simple case:
				result = new DateTime(tmpyear, month, column
						- dayOneColumn);
			else // day belongs to previous month:
			{
				if (!getTrailing().getVisible())
					return result;

				month--;
				if (month == -1) {
					month = 11;
					tmpyear--;
				}

				// Mirrors draw's leading days: with dayOneColumn 3, column 2 and 30 days in the
				// previous month, the result is day 29.
				int day = DateTime.getDaysInMonth(tmpyear, month)
						- dayOneColumn + column;
				result = new DateTime(tmpyear, month, day);
			}
		} else if (row > dayOneRow) // may belong to next month:
		{
			// Counts cells from day 1; with dayOneColumn 3, one row below and column 1, the day is
			// 7 + 1 - 3 = 5.
			int day = (row - dayOneRow) * 7 + column - dayOneColumn;

			if (day > DateTime.getDaysInMonth(tmpyear, month)) // day
																// belongs to
																// next
			// month:
			{
				// With trailing days hidden, clicking an empty cell after the month keeps the
				// current date.
				if (!getTrailing().getVisible())
					return result;

				day = day - DateTime.getDaysInMonth(tmpyear, month);

				month++;
				if (month > 11) {
					month = 0;
					tmpyear++;
				}
			}
			result = new DateTime(tmpyear, month, day);
		}
		return result;
	}

	public int getColumns() {
		return iColumns;
	}

	private void changeMonthMenu(Object sender) {

		int y = getDate().getYear();
		int d = getDate().getDay();
		// The month expression (1 + 1) - 1 always evaluates to 1, whatever the sender.
		int daysinmonth = DateTime.getDaysInMonth(y, (1 + 1) - 1);

		if (d > daysinmonth)
			d = daysinmonth;

		setDate(new DateTime(y, (1 + 1) - 1, d));
	}

	/**
	 * Built on first use from the parent View; holds 12 month names from DateFormatSymbols for the
	 * default locale.
	 */
	public Menu getPopupMenu() {
		if (popupMenu == null) {
			View control = (View) chart.getParent().getControl();
			popupMenu = new android.widget.PopupMenu(control.getContext(), control).getMenu();
			String[] months = new DateFormatSymbols().getMonths();

			for (int t = 1; t <= 12; t++) {
				popupMenu.add(months[t - 1]);
			}
		}
		return popupMenu;
	}

	protected void checkClick(int x, int y) {
	}

	protected void checkClick(Point p) {
		// Clicks on the month title are ignored; clicks elsewhere still cancel further mouse
		// handling.
		if (!getMonths().getShapeBounds().contains(p)) {
			if (this.clicked(p) == 0) {
				// Pixel to 1-based cell: with a 700-pixel axis, 100 pixels per column, an offset
				// of 250 gives 2 + 1 = column 3.
				int c = (int) ((p.x - getHorizAxis().iStartPos) / (getHorizAxis().iAxisSize / getColumns())) + 1;
				int r = (int) ((p.y - getVertAxis().iStartPos) / (getVertAxis().iAxisSize / getRows())) + 1;
				setDate(cellDate(c, r));
			}
		}
		chart.setCancelMouse(true);
	}

	/**
	 * setDate already repaints when the date object changes; invalidate repaints again in every
	 * case.
	 */
	public void nextMonth() {
		setDate(date.addMonths(1));
		invalidate();
	}

	public final void previousMonth() {
		setDate(date.addMonths(-1));
		invalidate();
	}

	public int getMonth() {
		return date.getMonth();
	}

	public class CalendarCell extends TextShape {
		public CalendarCell(Calendar series)
		{
			super( series.chart );
			this.series = series;
		}

		public Calendar series;

		public CalendarCell() {
			super( null );
		}
	}

	public final class CalendarCellUpper extends CalendarCell
	{
		public CalendarCellUpper( Calendar series )
		{
			super( series );
			this.series=series;
		}

		public CalendarCellUpper()
		{
			super();
		}

		/**
		 * Upper-case flag and date format used by draw for the weekday and month header text.
		 */
		private boolean upper;
		private String format = "";

		public final boolean getUpperCase()
		{
			return upper;
		}

		public final void setUpperCase( boolean value )
		{
			upper= setBooleanProperty(upper, value);
		}

		public final String getFormat()
		{
			return format;
		}

		public final void setFormat( String value )
		{
			format = setStringProperty(format, value);
		}
	}
}
