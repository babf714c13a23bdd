/*
 * Drives the chart screen end to end under Robolectric. setUp resets three static saved settings
 * and serves generated quote records from a local HTTP server, pointing the app's history URL
 * template at it. It then starts the screen through DialogUtils.openChart from a plain front
 * activity and waits until the loading dialog is gone. Each test clicks views or sends built touch
 * events to the screen's onTouch, then checks the screen's fields and chart series. The server
 * logs every query, so tests can count fetches and see which period was asked for. awaitLoad must
 * follow any action that fetches, because results come back from a worker thread through the main
 * looper.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.res.ViewIds;
import com.gartador.stocktrader.ui.isl.utils.MessageDialog;
import com.sun.net.httpserver.HttpServer;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DialogUtils;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chart screen as DialogUtils.openChart starts it, its records served from 127.0.0.1: 60
 * records a day, 400 daily records for 3 years.
 */
@RunWith(RobolectricTestRunner.class)
public class SLChartingViewControllerTest {

	/**
	 * Created on a free port in setUp and stopped in tearDown, so each test gets its own server.
	 */
	private HttpServer server;
	/**
	 * Query strings in arrival order; index 0 is the opening day request, so tests read fetches by
	 * position.
	 */
	private final List<String> requests = new ArrayList<String>();
	private SLChartingViewController screen;

	@Before
	public void setUp() throws Exception {
		// These static fields outlive a screen instance, so resetting them keeps one test's chosen
		// period, chart type or indicators from reaching the next; the two ints get -10 and the
		// indicator field null.
		for (String name : new String[] {"savedPeriod", "savedChartType", "savedIndicators"}) {
			Field field = SLChartingViewController.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("savedIndicators") ? null : -10);
		}

		// Port 0 lets the OS pick a free port, which is read back when the URL template is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path is answered: a query ending in ftype=3y gets 400 daily records, any other
		// query 60 minute records.
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			requests.add(query);
			byte[] body = records(query.endsWith("ftype=3y") ? 400 : 60, query.endsWith("ftype=3y")).getBytes("UTF-8");
			// The exact body length is sent, so the client knows where the response ends.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The three %s slots take symbol, delay and ftype in that order, which the first test's
		// query pattern checks.
		ExtendedApplication.historyDataUrlTemplate = "http://127.0.0.1:" + server.getAddress().getPort() + "/hdata.php?symbol=%s&delay=%s&ftype=%s";
		// openChart starts the screen from the app's current activity, so a plain activity is
		// built and installed as current first.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		setCurrentActivity(from);
		DialogUtils.openChart("00005");
		// The intent openChart fired is taken from the front activity's shadow, so the screen is
		// built with the same extras the app passed.
		screen = Robolectric.buildActivity(SLChartingViewController.class, shadowOf(from).getNextStartedActivity()).setup().get();
		awaitLoad();
	}

	@After
	public void tearDown() throws Exception {
		// stop(0) closes at once, and clearing currentActivity keeps this test's activity out of
		// the next one.
		server.stop(0);
		setCurrentActivity(null);
	}

	/** The activity in front, from which DialogUtils.openChart starts the screen. */
	private static void setCurrentActivity(Activity activity) throws Exception {
		Field current = ExtendedApplication.class.getDeclaredField("currentActivity");
		current.setAccessible(true);
		current.set(null, activity);
	}

	/** Closes step 0.5 apart cycling 10.0 to 13.0; one record a minute, or a day for daily. */
	static String records(int count, boolean daily) {
		StringBuilder text = new StringBuilder();
		// Only the date, hour and minute are printed, so the leftover seconds from getInstance do
		// not show.
		Calendar time = Calendar.getInstance();
		time.set(2024, Calendar.JANUARY, 2, 9, 0);

		for (int i = 0; i < count; i++) {
			// i % 7 steps the close through 10.0, 10.5 … 13.0 and back; for example i = 9 gives 9
			// % 7 = 2, a close of 11.0.
			double close = 10 + (i % 7) * 0.5;
			// Line form is "date time,open,high,low,close,volume"; i = 0 gives 2024-01-02
			// 09:00,9.90,10.20,9.70,10.00,1000, and Locale.US keeps the decimal point a dot.
			text.append(String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM,%2$.2f,%3$.2f,%4$.2f,%5$.2f,%6$d\n",
					time, close - 0.1, close + 0.2, close - 0.3, close, 1000 + i * 10));
			time.add(daily ? Calendar.DAY_OF_MONTH : Calendar.MINUTE, 1);
		}

		return text.toString();
	}

	/** The worker thread fetches; the finisher runs on the main looper and dismisses the dialog. */
	private void awaitLoad() throws InterruptedException {
		// Up to 400 rounds with a 25 ms sleep each, about ten seconds before giving up.
		for (int i = 0; i < 400; i++) {
			// Idling runs the finisher the worker posted, which is what dismisses the dialog.
			shadowOf(Looper.getMainLooper()).idle();

			if (!MessageDialog.getInstance().isShowing()) {
				return;
			}

			Thread.sleep(25);
		}

		throw new AssertionError("chart data did not load");
	}

	/**
	 * performClick returns true only when a click listener ran, so a button with no handler fails
	 * here; the idle runs any work the click posted.
	 */
	private void click(int id) {
		assertTrue(screen.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int tag) {
		for (int i = 0; i < screen.chartContainer.getChildCount(); i++) {
			View child = screen.chartContainer.getChildAt(i);

			// Comparing string forms matches the tag whether the row stores it as an Integer or a
			// String.
			if (String.valueOf(tag).equals(String.valueOf(child.getTag()))) {
				return child;
			}
		}

		throw new AssertionError("no indicator row " + tag);
	}

	private boolean shown(int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Pointer i gets id i at xs[i], with y fixed at 100, so a move with two xs is read as a
	 * two-finger gesture.
	 */
	private void touch(int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];

		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}

		// The event goes straight to onTouch with a zero event time instead of through dispatch,
		// so the handler sees these exact coordinates.
		screen.onTouch(screen.findViewById(ViewIds.chartTouchArea),
				MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Width of the visible bottom axis: zooming in shrinks it and panning leaves it unchanged.
	 */
	private double range() {
		return screen.priceChart.getAxes().getBottom().getMaximum() - screen.priceChart.getAxes().getBottom().getMinimum();
	}

	@Test
	public void opensLoadsDayRecordsThenOtherPeriodsAndChartTypes() throws Exception {
		// The symbol goes out as 00005.HK with a delay of 0 or 1 and the one-day period.
		assertTrue(requests.get(0), requests.get(0).matches("symbol=00005\\.HK&delay=[01]&ftype=1d"));
		assertEquals(60, screen.quoteRecords.size());
		assertEquals(60, screen.priceChart.getSeries(0).getCount());
		assertTrue(screen.priceChart.getSeries(0).getVisible());
		assertEquals(View.VISIBLE, screen.chartsContainer.getChildAt(0).getVisibility());

		// the period popover lists the periods; 3 years loads the full range
		click(ViewIds.periodToggle);
		ListView periods = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewIds.optionList);
		// Position 6 of the popover list is the 3-year period; the click lands on the row view the
		// adapter builds.
		periods.getAdapter().getView(6, null, periods).performClick();
		awaitLoad();
		assertTrue(requests.get(1).endsWith("ftype=3y"));
		assertEquals(400, screen.quoteRecords.size());
		assertEquals("3 Year", ((TextView) screen.findViewById(ViewIds.periodToggle)).getText().toString());

		// 1 month is cut from the cached full range: 400 days from 2 Jan 2024 end on 4 Feb 2025
		click(ViewIds.periodToggle);
		periods.getAdapter().getView(2, null, periods).performClick();
		awaitLoad();
		// Still two requests, so 1 month came from the cached 3-year records without a fetch.
		assertEquals(2, requests.size());
		assertEquals(31, screen.quoteRecords.size());
		// The line series holds the 31 points even while the area series is shown.
		assertEquals(31, screen.priceChart.getSeries(1).getCount());

		// The toggle opens the option panel and locks touch; the label then opens the chart-type
		// panel.
		click(ViewIds.panelToggleButton);
		click(ViewIds.showPanelLabel);
		assertTrue(shown(com.app.resources.ViewIds.chartTypePanel));
		click(ViewIds.chartTypeLine);
		// Per these checks, area shows series 0, line series 1 and candle series 2, and choosing a
		// type closes the panel and sets its label.
		assertEquals(1, screen.chartType);
		assertTrue(screen.priceChart.getSeries(1).getVisible());
		assertFalse(screen.priceChart.getSeries(0).getVisible());
		assertFalse(shown(com.app.resources.ViewIds.chartTypePanel));
		assertEquals("Line", ((TextView) screen.findViewById(hk.com.lanberel.hgnh.trade.R.id.selectedcharttype)).getText().toString());
		// The panel is reopened before each choice because choosing closes it.
		click(ViewIds.showPanelLabel);
		click(ViewIds.chartTypeCandle);
		assertTrue(screen.priceChart.getSeries(2).getVisible());
		assertFalse(screen.priceChart.getSeries(1).getVisible());
		click(ViewIds.showPanelLabel);
		click(ViewIds.chartTypeArea);
		assertTrue(screen.priceChart.getSeries(0).getVisible());
	}

	@Test
	public void addsChangesAndRemovesEachIndicator() throws Exception {
		click(ViewIds.panelToggleButton);
		// Touch stays locked while the panel is open and is released by the Done button.
		assertTrue(screen.touchLocked);
		click(ViewIds.showOverlayLabel);
		assertTrue(shown(com.app.resources.ViewIds.overlayPanel));

		// Tag 0 is Bollinger, 200 RSI and 201 MACD; tapping a row adds its tag to
		// selectedIndicators.
		for (int tag : new int[] {0, 1, 2, 200, 201}) {
			assertTrue(row(tag).performClick());
			assertTrue(screen.selectedIndicators.contains(tag));
		}

		// Bollinger's period: 20 up one, down three; MACD's fast period stops at 50 and at 2
		assertTrue(row(0).findViewById(ViewIds.indicatorSettings).performClick());
		assertTrue(shown(ViewIds.paramsPanel));
		ViewGroup params = (ViewGroup) screen.findViewById(ViewIds.paramsList);
		View period = params.getChildAt(1);
		TextView value = (TextView) period.findViewById(ViewIds.paramValue);
		assertEquals("20", value.getText().toString());
		period.findViewById(ViewIds.paramIncrease).performClick();
		assertEquals("21", value.getText().toString());

		// 21 minus three presses gives 18.
		for (int i = 0; i < 3; i++) {
			period.findViewById(ViewIds.paramDecrease).performClick();
		}

		assertEquals("18", value.getText().toString());
		click(ViewIds.paramsOkButton);
		assertFalse(shown(ViewIds.paramsPanel));
		assertEquals("(18,2)", ((TextView) row(0).findViewById(ViewIds.indicatorSummary)).getText().toString());

		assertTrue(row(201).findViewById(ViewIds.indicatorSettings).performClick());
		View fast = ((ViewGroup) screen.findViewById(ViewIds.paramsList)).getChildAt(1);

		// Sixty presses each way overshoot the range, so the value stops at its limits, 50 and 2.
		for (int i = 0; i < 60; i++) {
			fast.findViewById(ViewIds.paramIncrease).performClick();
		}

		assertEquals("50", ((TextView) fast.findViewById(ViewIds.paramValue)).getText().toString());

		for (int i = 0; i < 60; i++) {
			fast.findViewById(ViewIds.paramDecrease).performClick();
		}

		assertEquals("2", ((TextView) fast.findViewById(ViewIds.paramValue)).getText().toString());
		click(ViewIds.paramsCancelButton);
		// Cancel brings back 12, the value from before the presses.
		assertEquals("12", ((TextView) ((ViewGroup) screen.findViewById(ViewIds.paramsList)).getChildAt(1).findViewById(ViewIds.paramValue)).getText().toString());
		click(ViewIds.paramsOkButton);

		// Done recomputes the indicators from the loaded records, which finishes through the main
		// looper like a fetch.
		click(ViewIds.indicatorsDoneButton);
		awaitLoad();
		assertFalse(screen.touchLocked);
		// Each begin index is the first record with enough history; with the Bollinger period set
		// to 18 it is 17, leaving 60 - 17 = 43 values.
		assertEquals(17, screen.bollingerData.get("Begin Index"));
		assertEquals(9, screen.simpleMovAvgData.get("Begin Index"));
		assertEquals(14, screen.rsiData.get("Begin Index"));
		assertEquals(25 + 9 - 1, screen.macdData.get("Begin Index"));
		assertEquals(60 - 17, ((List<?>) screen.bollingerData.get("Data List")).size());
		// price chart: 4 to 6 Bollinger, 7 simple and 8 exponential average
		for (int series = 4; series <= 8; series++) {
			assertTrue(screen.priceChart.getSeries(series).getVisible());
		}

		assertEquals(60 - 17, screen.priceChart.getSeries(4).getCount());
		assertTrue(shown(ViewIds.rsiPanel) && shown(ViewIds.macdPanel) && shown(ViewIds.bollingerLegend));
		double mid = (Double) ((Map<?, ?>) ((List<?>) screen.bollingerData.get("Data List")).get(0)).get("Mid Band");
		// The first point of series 4 equals the first Mid Band, so series 4 is the middle band.
		assertEquals(mid, screen.priceChart.getSeries(4).getYValues().getValue(0), 1e-9);

		// Tapping a legend drops its indicator and hides its series or panel, until none is
		// selected.
		click(ViewIds.bollingerLegend);
		assertFalse(screen.selectedIndicators.contains(0));
		assertFalse(screen.priceChart.getSeries(4).getVisible());
		assertFalse(shown(ViewIds.bollingerLegend));
		click(ViewIds.emaLegend);
		assertFalse(screen.priceChart.getSeries(7).getVisible());
		click(ViewIds.smaLegend);
		assertFalse(screen.priceChart.getSeries(8).getVisible());
		click(ViewIds.rsiLegend);
		assertFalse(shown(ViewIds.rsiPanel));
		click(ViewIds.macdLegend);
		assertFalse(shown(ViewIds.macdPanel));
		assertTrue(screen.selectedIndicators.isEmpty());
	}

	@Test
	public void crosshairAtRightEdgeAfterShorterPeriodShowsNoOldRecord() throws Exception {
		// 3 years, then 1 month: 31 records, the axis ending at 31 where no record is
		click(ViewIds.periodToggle);
		ListView periods = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewIds.optionList);
		periods.getAdapter().getView(6, null, periods).performClick();
		awaitLoad();
		click(ViewIds.periodToggle);
		periods.getAdapter().getView(2, null, periods).performClick();
		awaitLoad();
		assertEquals(31, screen.quoteRecords.size());

		// Pixel of axis value 31, one past the last index 30 of the 1-month records.
		int edge = screen.priceChart.getAxes().getBottom().calcPosValue(31);
		touch(MotionEvent.ACTION_DOWN, edge);
		// The hold is timed by the wall clock, so a real sleep is needed as well as idling the
		// looper.
		Thread.sleep(250);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		touch(MotionEvent.ACTION_MOVE, edge);
		// The crosshair sits at 31 with a price of 0, so no close left over from the 3-year
		// records is shown.
		assertEquals(31, screen.priceChart.getSeries(11).getPoint(0).getX(), 0);
		assertEquals(0, screen.priceChart.getSeries(10).getPoint(0).getY(), 0);
	}

	@Test
	public void crosshairPinchZoomPanResetAndClose() throws Exception {
		// long press: the crosshair lines (price series 10 and 11) follow the finger's record
		touch(MotionEvent.ACTION_DOWN, 150);
		Thread.sleep(250); // the hold is timed by the wall clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertTrue(screen.crosshairActive);
		assertTrue(screen.priceChart.getSeries(10).getVisible());
		touch(MotionEvent.ACTION_MOVE, 200);
		// Maps the pixel back to an axis value, truncated to a record index.
		int index = (int) screen.priceChart.getAxes().getBottom().internalCalcPosPoint(200);
		assertEquals(index, screen.priceChart.getSeries(11).getPoint(0).getX(), 0);
		// Same close formula the server used, so the crosshair price is the close of the record
		// under the finger.
		assertEquals(10 + (index % 7) * 0.5, screen.priceChart.getSeries(10).getPoint(0).getY(), 1e-6);

		// a quick tap clears it
		touch(MotionEvent.ACTION_DOWN, 200);
		touch(MotionEvent.ACTION_UP, 200);
		assertFalse(screen.crosshairActive);
		assertFalse(screen.priceChart.getSeries(10).getVisible());

		// spreading two fingers zooms in on every chart; high-low turns to candles when zoomed in
		click(ViewIds.panelToggleButton);
		click(ViewIds.showPanelLabel);
		click(ViewIds.chartTypeCandle);
		// Toggling the panel again closes it and releases the touch lock, so gestures reach the
		// charts.
		click(ViewIds.panelToggleButton);
		assertFalse(screen.touchLocked);
		assertTrue(screen.priceChart.getSeries(2).getVisible());
		double full = range();
		touch(MotionEvent.ACTION_DOWN, 100);
		// The second finger appears on a move; the gap grows from 50 to 150 pixels.
		touch(MotionEvent.ACTION_MOVE, 100, 150);
		touch(MotionEvent.ACTION_MOVE, 80, 230);
		assertTrue(range() < full);
		// Once zoomed in, series 3 is shown.
		assertTrue(screen.priceChart.getSeries(3).getVisible());
		// The volume chart keeps the same axis start as the price chart.
		assertEquals(screen.priceChart.getAxes().getBottom().getMinimum(), screen.volumeChart.getAxes().getBottom().getMinimum(), 1e-9);
		touch(MotionEvent.ACTION_UP, 80);

		// one finger dragged left shows later records, keeping the zoom
		double zoomed = range();
		double minimum = screen.priceChart.getAxes().getBottom().getMinimum();
		// Dragging left by 60 pixels in two steps moves the start later while the span stays the
		// same.
		touch(MotionEvent.ACTION_DOWN, 160);
		touch(MotionEvent.ACTION_MOVE, 160);
		touch(MotionEvent.ACTION_MOVE, 130);
		touch(MotionEvent.ACTION_MOVE, 100);
		assertTrue(screen.priceChart.getAxes().getBottom().getMinimum() > minimum);
		assertEquals(zoomed, range(), 1e-6);
		touch(MotionEvent.ACTION_UP, 100);

		// reset drops the chosen indicators
		screen.selectedIndicators.add(200);
		screen.updatePanelVisibility();
		assertTrue(shown(ViewIds.rsiPanel));
		// The button is made visible first, so seeing it hidden afterwards proves the reset ran.
		screen.findViewById(ViewIds.resetButton).setVisibility(View.VISIBLE);
		click(ViewIds.resetButton);
		assertTrue(screen.selectedIndicators.isEmpty());
		assertFalse(shown(ViewIds.rsiPanel));
		assertFalse(shown(ViewIds.resetButton));

		click(ViewIds.closeButton);
		// isFinishing confirms the close button finished the activity.
		assertTrue(screen.isFinishing());
	}
}
