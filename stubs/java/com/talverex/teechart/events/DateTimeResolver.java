// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.events;

import com.talverex.teechart.DateTime;

public interface DateTimeResolver
{
	DateTime getDate(Object sender, DateTime date);
}
