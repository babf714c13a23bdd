/*
 * Supplies shared pass-through resolvers for text, dates and integers; each one ignores the sender
 * and returns the value it was given unchanged.
 */
package com.talverex.teechart.events;

import com.talverex.teechart.DateTime;

public final class DefaultResolvers {

	/**
	 * These resolvers hold no fields, so one instance can serve every caller.
	 */
	public final static TextResolver TEXT_RESOLVER = new TextResolver() {

		@Override
		public final String getText(final Object sender, final String text) {
			return text;
		}
	};

	
	public final static DateTimeResolver DATETIME_RESOLVER = new DateTimeResolver() {
        @Override
		public final DateTime getDate(final Object sender, final DateTime date) {
			return date;
		}
	};

	
	public final static NumberResolver NUMBER_RESOLVER = new NumberResolver() {
        @Override
		public final int getNumber(final Object sender, final int number) {
			return number;
		}
	};
}
