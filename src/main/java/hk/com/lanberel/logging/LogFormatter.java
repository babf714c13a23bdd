package hk.com.lanberel.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record: time, level and message.
 */
public final class LogFormatter extends Formatter {

	@Override
	public final String format(LogRecord record) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(record.getMillis()));
		return time + " " + record.getLevel() + " " + formatMessage(record) + "\n";
	}
}
