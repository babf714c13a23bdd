// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/** A date and time (months counted from 0, as java.util.Calendar does). */
public class DateTime extends GregorianCalendar
{
	private static final long serialVersionUID = 1L;

	public DateTime()
	{
		super();
	}

	public DateTime(int year, int month, int day)
	{
		super(year, month, day);
	}

	public DateTime(long millis)
	{
		super();
		setTimeInMillis(millis);
	}

	/** The time now. */
	public static DateTime getNow()
	{
		return new DateTime();
	}

	public static int getDaysInMonth(int year, int month)
	{
		return new DateTime(year, month, 1).getActualMaximum(DAY_OF_MONTH);
	}

	public int getYear()
	{
		return get(YEAR);
	}

	public int getMonth()
	{
		return get(MONTH);
	}

	public int getDay()
	{
		return get(DAY_OF_MONTH);
	}

	public int getDayOfWeek()
	{
		return get(DAY_OF_WEEK);
	}

	public int getHour()
	{
		return get(HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return get(MINUTE);
	}

	public int getSecond()
	{
		return get(SECOND);
	}

	public int getMillisecond()
	{
		return get(MILLISECOND);
	}

	public DateTime addMonths(int months)
	{
		DateTime result = new DateTime(getTimeInMillis());
		result.add(MONTH, months);
		return result;
	}

	public String toString(String format)
	{
		return new SimpleDateFormat(format).format(getTime());
	}
}
