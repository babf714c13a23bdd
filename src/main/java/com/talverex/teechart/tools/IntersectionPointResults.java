/*
 * Carries a point index and a Y value back from SeriesRegion's search for where a bound meets the
 * series.
 */
package com.talverex.teechart.tools;

final class IntersectionPointResults
{
	int index;
	double value;
}
