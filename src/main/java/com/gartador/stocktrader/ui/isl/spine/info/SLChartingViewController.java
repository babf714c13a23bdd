/*
 * Shows one stock's closing prices, volume, RSI and MACD on four stacked charts that share a
 * bottom axis of record indices, with optional Bollinger and moving-average overlays on the price
 * chart. onCreate styles the charts and creates every series, annotation and listener. It also
 * prepares the raw-resource databases, builds the indicator list and calls reload, which posts a
 * DataLoader task to the session's worker handler. getData turns quoteRecords and the five
 * indicator maps into series points and per-index SparseArrays, which updateCrosshair and
 * updatePriceAxis read back. onTouch drives the long-press crosshair, two-finger zoom and
 * one-finger drag, keeping the bottom ranges of all four charts equal. Period, chart type and
 * chosen indicators pass to the next instance through static fields that onPause writes and
 * onCreate reads.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.res.DrawableIds;
import com.app.res.LayoutIds;
import com.app.res.ViewIds;
import com.gartador.stocktrader.controller.DBController;
import com.gartador.stocktrader.controller.SettingsController;
import com.gartador.stocktrader.network.HttpClientManager;
import com.gartador.stocktrader.profile.Environment2;
import com.gartador.stocktrader.security.ComKeyProvider;
import com.gartador.stocktrader.security.ComKeyStore;
import com.gartador.stocktrader.support.AppSession;
import com.gartador.stocktrader.support.AppUtility;
import com.gartador.stocktrader.ui.isl.model.IndicatorModel;
import com.gartador.stocktrader.ui.isl.utils.Direction;
import com.gartador.stocktrader.ui.isl.utils.MessageDialog;
import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;
import com.gartador.stocktrader.ui.isl.utils.TaskDialog;
import com.gartador.stocktrader.ui.model.StockInfo;
import com.talverex.teechart.BevelStyle;
import com.talverex.teechart.DateTime;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.ScrollMode;
import com.talverex.teechart.TChart;
import com.talverex.teechart.Zoom.ZoomStyle;
import com.talverex.teechart.axis.AxisLabelItem;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.GradientDirection;
import com.talverex.teechart.styles.Area;
import com.talverex.teechart.styles.Bar;
import com.talverex.teechart.styles.Candle;
import com.talverex.teechart.styles.HighLow;
import com.talverex.teechart.styles.Line;
import com.talverex.teechart.styles.PointerStyle;
import com.talverex.teechart.styles.Points;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.tools.Annotation;

import hk.com.lanberel.ActivityCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate registers the activity as the touch listener of the overlay view, so chart gestures
 * arrive in onTouch; the charts' own panning is switched off.
 */
@SuppressLint("NewApi") public class SLChartingViewController extends FragmentActivity implements View.OnTouchListener {
    /**
     * These fields are static, so their values outlive one instance and reach the next. -10 and
     * null mean nothing has been saved yet, and onCreate restores only a field that differs from
     * them. savedIndicators receives the list reference itself, so the restored instance works on
     * that same list object.
     */
    private static ArrayList<Integer> savedIndicators = null;
    private static int savedPeriod = -10;
    private static int savedChartType = -10;
    /**
     * The oscillator series live on their own charts. Each is created through
     * Series.createNewSeries in onCreate and refilled in getData.
     */
    private Series rsiSeries;
    private Series macdSeries;
    private Series macdSignalSeries;
    private Series macdHistogramSeries;
    /**
     * Horizontal threshold lines at RSI 70 and 30. getData gives each of them two points that span
     * the bottom axis.
     */
    private Line overboughtLine;
    private Line oversoldLine;
    Annotation overboughtLabel;
    Annotation oversoldLabel;
    Button resetButton;
    ImageButton cursorButton;
    /**
     * Crosshair lines come in pairs for each chart. In each pair the first line is horizontal,
     * with both points sharing one y, and the second is vertical, with both points sharing one x.
     * They hold no points until getData adds them, and updateCrosshair returns early while
     * quoteRecords is empty.
     */
    private Line crosshairPriceLine;
    private Line crosshairTimeLine;
    private Line crosshairVolumeLine;
    private Line crosshairVolumeTimeLine;
    private Line crosshairRsiLine;
    private Line crosshairRsiTimeLine;
    private Line crosshairMacdLine;
    private Line crosshairMacdTimeLine;
    /**
     * These annotations carry the crosshair read-outs. Custom positioning lets updateCrosshair set
     * their pixel top and left directly.
     */
    private Annotation priceLabel;
    private Annotation dateLabel;
    private Annotation volumeLabel;
    private Annotation rsiLabel;
    private Annotation macdLabel;
    /**
     * Single-point marker series. Each one starts with a point at (0, 0), so updateCrosshair can
     * move point 0 without adding or removing points.
     */
    private Points pricePoint;
    private Points volumePoint;
    private Points rsiPoint;
    private Points macdPoint;
    private double rsiMin;
    private double macdMin;
    /**
     * The lowest bottom-axis value a zoom or drag may expose. Both gestures reset the minimum of
     * all four bottom axes to it when they would go lower.
     */
    private int xMinLimit;
    /**
     * The padded price range from getData: 99% of the lowest plotted price and 101% of the
     * highest. Zoom clamps the left axis inside it, and updatePriceAxis divides by its width.
     */
    private double priceAxisMin;
    /**
     * Finger spread in pixels at the previous two-finger move. A value of 0 means there is no
     * baseline yet, so the next two-finger move only records the spread. ACTION_UP and
     * ACTION_CANCEL reset it.
     */
    private float pinchSpan;
    float touchDownX;
    /**
     * The bottom-axis value (a fractional record index) under the finger at the last drag step.
     * Drag offsets are measured from it. A value of 0 counts as unset, and ACTION_UP and
     * ACTION_CANCEL set it back to 0.
     */
    private double lastTouchPosition;
    List< Object > quoteRecords;
    SparseArray< List< Object > > recordsByIndex;
    /**
     * Each indicator map has a "Begin Index", read through toString and parsed as an int, and a
     * "Data List". List element k belongs to quote record Begin Index + k, so records before the
     * begin index get no point.
     */
    Map< String, Object > bollingerData;
    Map< String, Object > simpleMovAvgData;
    Map< String, Object > expoMovAvgData;
    Map< String, Object > rsiData;
    Map< String, Object > macdData;
    SLPopoverView periodPopover;
    private double priceMin;
    private long volumeMin;
    /**
     * The colour lists from SettingsController hold hex strings without the leading '#', which the
     * code prepends before Color.parseColor. Only element 0 is read, except in macdColors, which
     * needs elements 0, 1 and 2 for line, signal and histogram.
     */
    private List< String > bollingerColors;
    private List< String > expoMovAvgColors;
    private List< String > simpleMovAvgColors;
    private List< String > rsiColors;
    private List< String > macdColors;
    private List< String > priceColors;
    private List< String > volumeColors;
    private List< String > ohlcColors;
    private List< String > wallColors;
    private StockInfo stockInfo;
    private RelativeLayout pricePanel;
    private RelativeLayout volumePanel;
    RelativeLayout rsiPanel;
    private RelativeLayout macdPanel;
    TChart priceChart;
    TChart volumeChart;
    TChart rsiChart;
    TChart macdChart;
    Bitmap priceBitmap;
    Bitmap volumeBitmap;
    Bitmap rsiBitmap;
    Bitmap macdBitmap;
    private Series priceArea;
    private Series priceLine;
    private Series candleSeries;
    private Series highLowSeries;
    private Series volumeBars;
    private Line bollingerMidLine;
    private Line bollingerUpperLine;
    private Line bollingerLowerLine;
    private Series expoMovAvgSeries;
    private Series simpleMovAvgSeries;
    final IndicatorModel indicatorModel = new IndicatorModel();
    /**
     * Per-record copies keyed by record index, 0 to dataCount - 1, filled by getData and read by
     * updateCrosshair and updatePriceAxis. rsiValues and macdValues also hold 0.0 for records
     * outside the indicator's range. That way every index with a close price also has an RSI and a
     * MACD value to unbox.
     */
    private SparseArray< Float > closePrices = new SparseArray< Float >();
    private SparseArray< Long > volumes = new SparseArray< Long >();
    private SparseArray< Double > rsiValues = new SparseArray< Double >();
    private SparseArray< Double > macdValues = new SparseArray< Double >();
    private SparseArray< Date > dates = new SparseArray< Date >();
    /**
     * Index into periodLabels, chosen in the popover. getData picks the axis and crosshair date
     * patterns from it.
     */
    int period = 0;
    /**
     * Holds the series index of the chosen price style: 0 area, 1 line, 2 high-low. Index 3, the
     * candle series, is stored when a pinch zooms in on high-low, and is replayed as high-low.
     */
    int chartType = 0;
    /**
     * The period popover shows these labels in this order. period stores the position, not the
     * text.
     */
    private String[] periodLabels = {"1 Day", "1 Week", "1 Month", "3 Months", "6 Months", "1 Year", "3 Year"};
    /**
     * Three fixed decimals with grouping, so 1234.5 prints as 1,234.500. The same format serves
     * the RSI and MACD read-outs and the MACD axis labels.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#,##0.000");
    /**
     * Whole numbers with grouping, so 1234567 prints as 1,234,567. It also formats the RSI axis
     * labels, which therefore show no decimals.
     */
    private DecimalFormat volumeFormat = new DecimalFormat("#,##0");
    private String axisDatePattern = "";
    private String crosshairDatePattern = "";
    private double priceMax = 0;
    private long volumeMax = 0;
    private double rsiMax = 0;
    private double macdMax = 0;
    /**
     * Record count from the last getData that found records. The bottom axes span 0 to dataCount,
     * one unit per record.
     */
    private int dataCount = 0;
    private double priceAxisMax = 0;
    private float lastTouchX = 0;
    /**
     * crosshairActive holds the state that setCrosshairVisible last set. pinchActive and
     * dragActive mark a gesture in progress, so ACTION_UP knows to schedule a refresh.
     */
    boolean crosshairActive = false;
    boolean pinchActive = false;
    boolean dragActive = false;
    /**
     * Time in milliseconds of the last ACTION_DOWN. ACTION_UP and ACTION_CANCEL treat a gap under
     * 150 ms as a tap. ACTION_UP then sets it 10 seconds ahead, so the gap stays negative until
     * the next ACTION_DOWN.
     */
    double touchDownTime = 0;
    private boolean pendingUpdate = false;
    boolean reloadRequested = false;
    /**
     * While this is true, onTouch consumes every event without acting on it. showSeriesForType
     * also shows the candle series instead of high-low when the view is zoomed in.
     */
    boolean touchLocked = false;
    Handler updateHandler = null;
    private ViewGroup parentLayout = null;
    ViewGroup chartsContainer = null;
    ViewGroup indicatorContainer = null;
    /**
     * Tags of the chosen indicators, each built as section * 100 + row in buildIndicatorList.
     * updatePanelVisibility reads 0 as the Bollinger bands and 1 as the simpleMovAvgSeries
     * overlay. It reads 2 as the expoMovAvgSeries overlay, 200 as the RSI panel and 201 as the
     * MACD panel.
     */
    ArrayList< Integer > selectedIndicators = new ArrayList< Integer >();
    int selectionCount = 0;
    /**
     * For each indicator tag, the parameter values as strings, one for each parameter key with a
     * non-zero maximum, in key order. buildIndicatorList seeds an entry from the model's current
     * values the first time a tag is seen, and showIndicatorParams reads it.
     */
    SparseArray< List< String > > selectedParams = new SparseArray< List< String > >();
    LinearLayout chartContainer = null;
    private RelativeLayout chartOverlay = null;
    EditText quoteNumberField = null;
    private Button actionButton = null;
    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * activity. It carries only the long-press task.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Posted 200 ms after ACTION_DOWN when no crosshair is showing. A short tap removes it only
     * while the crosshair is active.
     */
    private final Runnable longPressTask = new ChartBackgroundUpdater( this );

    /**
     * Hands the activity to the application through ActivityCallback. Any Throwable is swallowed
     * and resuming continues, including the ClassCastException thrown when the application does
     * not implement that interface.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {

            ( ( ActivityCallback )getApplication() ).handleActivity( this );

        } catch ( Throwable t ) {

        }
    }

    /**
     * Copies the current period, chart type and indicator list into the static fields so the next
     * instance's onCreate can restore them. It then reports to the application and swallows any
     * Throwable, the same way onResume does.
     */
    @Override
    protected void onPause() {
        super.onPause();

        logSettings();

        savedPeriod = period;
        savedChartType = chartType;
        savedIndicators = selectedIndicators;

        try {

            ( ( ActivityCallback )getApplication() ).onActivityReady();

        } catch ( Throwable t ) {

        }
    }

    private void logSettings() {
        String log1 = "slchartSetting saveChartSetting 1 " + savedPeriod + " " + savedChartType;
        String log2 = "slchartSetting saveChartSetting 2 " + period + " " + chartType;
    }

    /**
     * Builds the whole screen in one pass. The restore of the static settings comes before
     * buildIndicatorList and the chart-type replay, which read period, chartType and
     * selectedIndicators.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // Passing null instead of savedInstanceState means the framework restores no saved
        // fragment or view state. The static fields are the only state carried over.
        super.onCreate( null );

        // The no-title feature has to be requested before setContentView, so both window calls
        // come first.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                              WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( LayoutIds.chartingScreen );

        logSettings();

        if ( savedPeriod != -10 ) {
            period = savedPeriod;
        }

        if ( savedChartType != -10 ) {
            chartType = savedChartType;
        }

        if ( savedIndicators != null ) {
            selectedIndicators = savedIndicators;
        }

        // The stock is fixed to these exchange and stock codes here.
        stockInfo = new StockInfo();
        stockInfo.setExchCode( "SGX" );
        stockInfo.setStockCode( "D05" );
        quoteRecords = new ArrayList< Object >();
        recordsByIndex = new SparseArray< List< Object > >();
        // Drawing cache is enabled on all four charts so that cacheBitmaps can take snapshots
        // through getDrawingCache.
        priceChart = new TChart( this );
        volumeChart = new TChart( this );
        rsiChart = new TChart( this );
        macdChart = new TChart( this );
        priceChart.setDrawingCacheEnabled( true );
        volumeChart.setDrawingCacheEnabled( true );
        rsiChart.setDrawingCacheEnabled( true );
        macdChart.setDrawingCacheEnabled( true );
        // Each chart gets the same flat styling: no 3D, rounded border, panel gradient, bevel,
        // legend or header, plus a transparent panel and white axis pens. Panning is switched off
        // and the views are disabled, because zooming and scrolling come from onTouch. The price
        // chart has smaller top and bottom margins than the other three.
        priceChart.getPanel().setBorderRound( 0 );
        priceChart.getAspect().setView3D( false );
        priceChart.getPanel().setMarginBottom( 3 );
        priceChart.getPanel().setMarginRight( 5 );
        priceChart.getPanel().setMarginTop( 3 );
        priceChart.getPanel().backImageClear();
        priceChart.getPanel().getGradient().setVisible( false );
        priceChart.getPanel().setColor( Color.TRANSPARENT );
        priceChart.getPanel().getBevel().setOuter( BevelStyle.NONE );
        priceChart.getLegend().setVisible( false );
        priceChart.getHeader().setVisible( false );
        priceChart.setEnabled( false );
        priceChart.getZoom().setZoomStyle( ZoomStyle.INCHART );
        priceChart.getPanning().setAllow( ScrollMode.NONE );
        priceChart.getPanning().setActive( false );
        priceChart.getAxes().getLeft().getAxisPen().setColor( Color.WHITE );
        priceChart.getAxes().getBottom().getAxisPen().setColor( Color.WHITE );
        volumeChart.getPanel().setBorderRound( 0 );
        volumeChart.getAspect().setView3D( false );
        volumeChart.getPanel().setMarginBottom( 8 );
        volumeChart.getPanel().setMarginRight( 5 );
        volumeChart.getPanel().setMarginTop( 7 );
        volumeChart.getPanel().backImageClear();
        volumeChart.getPanel().getGradient().setVisible( false );
        volumeChart.getPanel().setColor( Color.TRANSPARENT );
        volumeChart.getPanel().getBevel().setOuter( BevelStyle.NONE );
        volumeChart.getLegend().setVisible( false );
        volumeChart.getHeader().setVisible( false );
        volumeChart.setEnabled( false );
        volumeChart.getZoom().setZoomStyle( ZoomStyle.INCHART );
        volumeChart.getPanning().setAllow( ScrollMode.NONE );
        volumeChart.getPanning().setActive( false );
        volumeChart.getAxes().getLeft().getAxisPen().setColor( Color.WHITE );
        volumeChart.getAxes().getBottom().getAxisPen().setColor( Color.WHITE );
        rsiChart.getPanel().setBorderRound( 0 );
        rsiChart.getAspect().setView3D( false );
        rsiChart.getPanel().setMarginBottom( 8 );
        rsiChart.getPanel().setMarginRight( 5 );
        rsiChart.getPanel().setMarginTop( 7 );
        rsiChart.getPanel().backImageClear();
        rsiChart.getPanel().getGradient().setVisible( false );
        rsiChart.getPanel().setColor( Color.TRANSPARENT );
        rsiChart.getPanel().getBevel().setOuter( BevelStyle.NONE );
        rsiChart.getLegend().setVisible( false );
        rsiChart.getHeader().setVisible( false );
        rsiChart.setEnabled( false );
        rsiChart.getZoom().setZoomStyle( ZoomStyle.INCHART );
        rsiChart.getPanning().setAllow( ScrollMode.NONE );
        rsiChart.getPanning().setActive( false );
        rsiChart.getAxes().getLeft().getAxisPen().setColor( Color.WHITE );
        rsiChart.getAxes().getBottom().getAxisPen().setColor( Color.WHITE );
        macdChart.getPanel().setBorderRound( 0 );
        macdChart.getAspect().setView3D( false );
        macdChart.getPanel().setMarginBottom( 8 );
        macdChart.getPanel().setMarginRight( 5 );
        macdChart.getPanel().setMarginTop( 7 );
        macdChart.getPanel().backImageClear();
        macdChart.getPanel().getGradient().setVisible( false );
        macdChart.getPanel().setColor( Color.TRANSPARENT );
        macdChart.getPanel().getBevel().setOuter( BevelStyle.NONE );
        macdChart.getLegend().setVisible( false );
        macdChart.getHeader().setVisible( false );
        macdChart.setEnabled( false );
        macdChart.getZoom().setZoomStyle( ZoomStyle.INCHART );
        macdChart.getPanning().setAllow( ScrollMode.NONE );
        macdChart.getPanning().setActive( false );
        macdChart.getAxes().getLeft().getAxisPen().setColor( Color.WHITE );
        macdChart.getAxes().getBottom().getAxisPen().setColor( Color.WHITE );
        // The RSI threshold captions are created here on the RSI chart and styled further down.
        // reload deactivates them, so they must exist before it runs.
        overboughtLabel = new Annotation( rsiChart.getChart() );
        oversoldLabel = new Annotation( rsiChart.getChart() );
        // The overlay view delivers its touches to onTouch. The four panels below each host one
        // chart view.
        chartOverlay = ( RelativeLayout )findViewById( ViewIds.chartTouchArea );
        chartOverlay.setOnTouchListener( this );
        chartsContainer = ( ViewGroup )findViewById( ViewIds.chartsLayout );
        chartContainer = ( LinearLayout )findViewById( ViewIds.chartList );
        pricePanel = ( RelativeLayout )findViewById( ViewIds.pricePanel );
        volumePanel = ( RelativeLayout )findViewById( ViewIds.volumePanel );
        rsiPanel = ( RelativeLayout )findViewById( ViewIds.rsiPanel );
        macdPanel = ( RelativeLayout )findViewById( ViewIds.macdPanel );
        // Each chart view fills its panel. updatePanelVisibility later hides or resizes the
        // panels, not the charts.
        pricePanel.addView( priceChart );
        volumePanel.addView( volumeChart );
        rsiPanel.addView( rsiChart );
        macdPanel.addView( macdChart );

        // The shared singletons are torn down first. Then this activity is registered with a fresh
        // session, and only after that are the dialog singletons created again.
        HttpClientManager.resetInstance();
        Environment2.resetInstance();
        TaskDialog.release();
        MessageDialog.release();
        AppSession.clearInstance();
        DBController.closeAll();
        AppSession.getInstance().setMainActivity( this );
        TaskDialog.getInstance();
        MessageDialog.getInstance();

        quoteNumberField = ( EditText )findViewById( ViewIds.inputText );
        actionButton = ( Button )findViewById( ViewIds.actionButton );
        actionButton.setOnClickListener( new RefreshClickListener( this ) );
        // If an "isollab" folder exists under the private "Org" directory, the whole "Org"
        // directory and the app's files directory are deleted recursively. This happens before the
        // databases are copied in again.
        File dir2 = new File( AppSession.getInstance().getContext().getDir( "Org", Context.MODE_PRIVATE ).getAbsolutePath() + File.separator + "isollab" );

        if ( dir2.exists() ) {
            DBController.deleteRecursively( AppSession.getInstance().getContext().getDir( "Org", Context.MODE_PRIVATE ) );
            DBController.deleteRecursively( AppSession.getInstance().getContext().getFilesDir() );
        }

        // Each raw-resource database is first copied to the cache directory and compared by
        // version with the copy under "Org". When the versions differ, the old copy is deleted and
        // the cache copy is copied over it. When the cache copy exists it is deleted afterwards;
        // when from is null, the copy step is skipped.
        File from = DBController.copyRawResource( "sl_v2", new File( AppSession.getInstance().getContext().getCacheDir(), "sl_v2" ) );
        File to = new File( AppSession.getInstance().getContext().getDir( "Org", Context.MODE_PRIVATE ).getAbsolutePath() + File.separator + "sl_v2" );
        new StringBuilder( String.valueOf( ComKeyStore.getInstance().getComSec() ) ).append( ComKeyProvider.getInstance().getComSec() ).append( ComKeyStore.getInstance().getComKey() ).append( ComKeyProvider.getInstance().getComKey() ).toString();
        AppUtility.getInstance();
        AppUtility.encrypt( ComKeyStore.getInstance().getComSec() + ComKeyProvider.getInstance().getComSec(), ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey() );
        boolean bIsNewDb = !DBController.hasSameDbVersion( from, to );

        if ( to.exists() && bIsNewDb ) {
            to.delete();
        }

        if ( from != null ) {
            if ( bIsNewDb ) {
                String fromPath = from.getAbsolutePath();
                new StringBuilder( String.valueOf( ComKeyStore.getInstance().getComSec() ) ).append( ComKeyProvider.getInstance().getComSec() ).append( ComKeyStore.getInstance().getComKey() ).append( ComKeyProvider.getInstance().getComKey() ).toString();
                String toPath = to.getAbsolutePath();
                AppUtility.getInstance();
                AppUtility.encrypt( ComKeyStore.getInstance().getComSec() + ComKeyProvider.getInstance().getComSec(), ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey() );
                DBController.copyFile( fromPath, toPath );
            }

            from.delete();
        }

        // The same version check and copy are done for the second database, written to the same
        // "Org" path it was compared with.
        from = DBController.copyRawResource( "sl_tbc_v2", new File( AppSession.getInstance().getContext().getCacheDir(), "sl_tbc_v2" ) );
        to = new File( AppSession.getInstance().getContext().getDir( "Org", Context.MODE_PRIVATE ).getAbsolutePath() + File.separator + "sl_tbc_v2" );
        new StringBuilder( String.valueOf( ComKeyStore.getInstance().getComSec() ) ).append( ComKeyProvider.getInstance().getComSec() ).append( ComKeyStore.getInstance().getComKey() ).append( ComKeyProvider.getInstance().getComKey() ).toString();
        AppUtility.getInstance();
        AppUtility.encrypt( ComKeyStore.getInstance().getComSec() + ComKeyProvider.getInstance().getComSec(), ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey() );
        bIsNewDb = !DBController.hasSameDbVersion( from, to );

        if ( to.exists() && bIsNewDb ) {
            to.delete();
        }

        if ( from != null ) {
            if ( bIsNewDb ) {
                String fromPath = from.getAbsolutePath();
                new StringBuilder( String.valueOf( ComKeyStore.getInstance().getComSec() ) ).append( ComKeyProvider.getInstance().getComSec() ).append( ComKeyStore.getInstance().getComKey() ).append( ComKeyProvider.getInstance().getComKey() ).toString();
                String toPath = AppSession.getInstance().getContext().getDir( "Org", Context.MODE_PRIVATE ).getAbsolutePath() + File.separator + "sl_tbc_v2";
                AppUtility.getInstance();
                AppUtility.encrypt( ComKeyStore.getInstance().getComSec() + ComKeyProvider.getInstance().getComSec(), ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey() );
                DBController.copyFile( fromPath, toPath );
            }

            from.delete();
        }

        // The "Org" copy of the second database is passed to copyFileIfMissing along with a path
        // in the app's files directory. Only after that does the session load its caches.
        File orgDbFile = new File( AppSession.getInstance().getContext().getDir( "Org", Context.MODE_PRIVATE ).getAbsolutePath() + File.separator + "sl_tbc_v2" );
        File cacheDbFile = AppSession.getInstance().getContext().getFileStreamPath( "sl_tbc_v2" );
        DBController.copyFileIfMissing( orgDbFile.getAbsolutePath(), cacheDbFile.getAbsolutePath() );
        AppSession.getInstance().loadCaches();

        int initialSelection = period;

        if ( periodPopover != null ) {
            initialSelection = periodPopover.getSelectedIndex().intValue( );
        }

        // The popover drops down from the period toggle, with the restored period selected, and
        // sends selections to SelectionListener.
        periodPopover = new SLPopoverView(  ( ToggleButton )findViewById( ViewIds.periodToggle ), periodLabels, Direction.Down, initialSelection );
        periodPopover.setOnSelectListener( new SelectionListener( this ) );
        ImageButton toggleButton = ( ImageButton )findViewById( ViewIds.panelToggleButton );
        toggleButton.setOnClickListener( new TogglePanelClickListener( this ) );
        cursorButton = ( ImageButton )findViewById( ViewIds.cursorButton );
        cursorButton.setOnClickListener( new ApplyClickListener( this ) );
        Button closeButton = ( Button )findViewById( ViewIds.closeButton );
        closeButton.setOnClickListener( new CloseClickListener( this ) );
        resetButton = ( Button )findViewById( ViewIds.resetButton );
        resetButton.setOnClickListener( new ResetChartClickListener( this ) );
        Button indicatorsButton = ( Button )findViewById( ViewIds.indicatorsButton );
        indicatorsButton.setOnClickListener( new ClearSelectionClickListener( this ) );
        TextView clearLabel = ( TextView )findViewById( ViewIds.showPanelLabel );
        clearLabel.setOnClickListener( new ShowPanelClickListener( this ) );
        clearLabel = ( TextView )findViewById( ViewIds.showOverlayLabel );
        clearLabel.setOnClickListener( new ShowOverlayClickListener( this ) );
        // One listener instance serves both hide buttons and both hide areas. One
        // ChartTypeClickListener serves the three chart-type views. Each onClick receives the
        // clicked view, which is what tells the sources apart.
        HideParentClickListener hpcl = new HideParentClickListener( this );
        findViewById( ViewIds.hidePanelButton ).setOnClickListener( hpcl );
        findViewById( ViewIds.hidePanelArea ).setOnClickListener( hpcl );
        ChartTypeClickListener cpcl = new ChartTypeClickListener( this );
        findViewById( ViewIds.chartTypeArea ).setOnClickListener( cpcl );
        findViewById( ViewIds.chartTypeLine ).setOnClickListener( cpcl );
        findViewById( ViewIds.chartTypeCandle ).setOnClickListener( cpcl );
        IndicatorRemoveClickListener irc = new IndicatorRemoveClickListener( this );
        Button doneButton = ( Button )findViewById( ViewIds.indicatorsDoneButton );
        doneButton.setOnClickListener( new ChartPanelClickListener( this ) );
        findViewById( ViewIds.hideOverlayButton ).setOnClickListener( hpcl );
        findViewById( ViewIds.hideOverlayArea ).setOnClickListener( hpcl );
        // Colour lists are read by setting key, with getInstance called before each static
        // getChartColors call. Element 0 of wallColors colours the back wall of all four charts.
        SettingsController.getInstance();
        bollingerColors = SettingsController.getChartColors( "SLBollingerBand" );
        SettingsController.getInstance();
        expoMovAvgColors = SettingsController.getChartColors( "SLExpoMovAvg" );
        SettingsController.getInstance();
        simpleMovAvgColors = SettingsController.getChartColors( "SLSimpleMovAvg" );
        SettingsController.getInstance();
        rsiColors = SettingsController.getChartColors( "SLRelativeStrIndex" );
        SettingsController.getInstance();
        macdColors = SettingsController.getChartColors( "SLMovingAvgConvDiverg" );
        SettingsController.getInstance();
        priceColors = SettingsController.getChartColors( "SLMainStockScatter" );
        SettingsController.getInstance();
        volumeColors = SettingsController.getChartColors( "SLMainStockBar" );
        SettingsController.getInstance();
        ohlcColors = SettingsController.getChartColors( "SLMainStockOHLC" );
        SettingsController.getInstance();
        wallColors = SettingsController.getChartColors( "SLMainChartWall" );
        priceChart.getWalls().getBack().getGradient().setVisible( false );
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
        // otherwise. Each stored colour string therefore has to be six or eight hex digits.
        priceChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
        volumeChart.getWalls().getBack().getGradient().setVisible( false );
        volumeChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
        rsiChart.getWalls().getBack().getGradient().setVisible( false );
        rsiChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
        macdChart.getWalls().getBack().getGradient().setVisible( false );
        macdChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
        // Each legend is an HTML caption: the indicator name in its colour, followed by a grey X,
        // and tapping it goes to IndicatorRemoveClickListener. The smaLegend view gets the EMA
        // caption and the emaLegend view the SMA caption. updatePanelVisibility pairs views and
        // series the same way, so each caption appears with its own line.
        TextView overlay = ( TextView )findViewById( ViewIds.bollingerLegend );
        overlay.setOnClickListener( irc );
        overlay.setText( Html.fromHtml( "<font color=\"#" + bollingerColors.get( 0 ) + "\">Bollinger Band</font>" + "<font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;" ) );
        overlay = ( TextView )findViewById( ViewIds.smaLegend );
        overlay.setOnClickListener( irc );
        overlay.setText( Html.fromHtml( "<font color=\"#" + expoMovAvgColors.get( 0 ) + "\">EMA</font>" + "<font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;" ) );
        overlay = ( TextView )findViewById( ViewIds.emaLegend );
        overlay.setOnClickListener( irc );
        overlay.setText( Html.fromHtml( "<font color=\"#" + simpleMovAvgColors.get( 0 ) + "\">SMA</font>" + "<font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;" ) );
        overlay = ( TextView )findViewById( ViewIds.rsiLegend );
        overlay.setOnClickListener( irc );
        overlay.setText( Html.fromHtml( "<font color=\"#" + rsiColors.get( 0 ) + "\">RSI</font>" + "<font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;" ) );
        overlay = ( TextView )findViewById( ViewIds.macdLegend );
        overlay.setOnClickListener( irc );
        overlay.setText( Html.fromHtml( "<font color=\"#" + macdColors.get( 0 ) + "\">MACD</font>" + "&nbsp;&nbsp;" + "<font color=\"#" + macdColors.get( 1 ) + "\">    Signal</font>" + "&nbsp;&nbsp;" + "<font color=\"#" + macdColors.get( 2 ) + "\">Difference</font>" + "<font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;" ) );

        // Series.createNewSeries builds each series by reflection, which is why the four
        // reflection exceptions are caught below. On the price chart, the order of addSeries fixes
        // the indices that showSeriesForType uses: 0 area, 1 line, 2 high-low and 3 candle. The
        // Bollinger lines and the two averages follow them.
        try {
            priceArea = Series.createNewSeries( priceChart.getChart(), Area.class, null );
            priceLine = Series.createNewSeries( priceChart.getChart(), Line.class, null );
            highLowSeries = Series.createNewSeries( priceChart.getChart(), HighLow.class, null );
            ( ( HighLow )highLowSeries ).getHighPen().setVisible( false );
            ( ( HighLow )highLowSeries ).getLowPen().setVisible( false );
            candleSeries = Series.createNewSeries( priceChart.getChart(), Candle.class, null );
            // The Bollinger bands are three separate lines in one colour. The upper and lower
            // lines get pen width 2, and the middle line keeps the default width.
            bollingerMidLine = new Line( priceChart.getChart() );
            bollingerUpperLine = new Line( priceChart.getChart() );
            bollingerLowerLine = new Line( priceChart.getChart() );
            bollingerMidLine.setColor( Color.fromArgb( Color.parseColor( "#" + bollingerColors.get( 0 ) ) ) );
            bollingerUpperLine.setColor( Color.fromArgb( Color.parseColor( "#" + bollingerColors.get( 0 ) ) ) );
            bollingerLowerLine.setColor( Color.fromArgb( Color.parseColor( "#" + bollingerColors.get( 0 ) ) ) );
            bollingerUpperLine.getLinePen().setWidth( 2 );
            bollingerLowerLine.getLinePen().setWidth( 2 );
            expoMovAvgSeries = Series.createNewSeries( priceChart.getChart(), Line.class, null );
            expoMovAvgSeries.setColor( Color.fromArgb( Color.parseColor( "#" + expoMovAvgColors.get( 0 ) ) ) );
            simpleMovAvgSeries = Series.createNewSeries( priceChart.getChart(), Line.class, null );
            simpleMovAvgSeries.setColor( Color.fromArgb( Color.parseColor( "#" + simpleMovAvgColors.get( 0 ) ) ) );
            volumeBars = Series.createNewSeries( volumeChart.getChart(), Bar.class, null );
            rsiSeries = Series.createNewSeries( rsiChart.getChart(), Line.class, null );
            macdSeries = Series.createNewSeries( macdChart.getChart(), Line.class, null );
            macdSignalSeries = Series.createNewSeries( macdChart.getChart(), Line.class, null );
            macdHistogramSeries = Series.createNewSeries( macdChart.getChart(), Bar.class, null );
            priceChart.addSeries( priceArea );
            priceChart.addSeries( priceLine );
            priceChart.addSeries( highLowSeries );
            priceChart.addSeries( candleSeries );
            priceChart.addSeries( bollingerMidLine );
            priceChart.addSeries( bollingerUpperLine );
            priceChart.addSeries( bollingerLowerLine );
            priceChart.addSeries( simpleMovAvgSeries );
            priceChart.addSeries( expoMovAvgSeries );
            // The overlays start hidden; updatePanelVisibility shows them according to
            // selectedIndicators.
            bollingerMidLine.setVisible( false );
            bollingerUpperLine.setVisible( false );
            bollingerLowerLine.setVisible( false );
            simpleMovAvgSeries.setVisible( false );
            expoMovAvgSeries.setVisible( false );
            // showSeriesForType makes volume index 0 and MACD indices 0 to 2 visible: line, signal
            // and histogram. On the RSI chart the overbought and oversold lines become indices 4
            // and 5. They get those numbers because they are added after the marker point and the
            // two crosshair lines.
            volumeChart.addSeries( volumeBars );
            rsiChart.addSeries( rsiSeries );
            macdChart.addSeries( macdSeries );
            macdChart.addSeries( macdSignalSeries );
            macdChart.addSeries( macdHistogramSeries );

        } catch ( InstantiationException e ) {
            e.printStackTrace();

        } catch ( IllegalAccessException e ) {
            e.printStackTrace();

        } catch ( NoSuchMethodException e ) {
            e.printStackTrace();

        } catch ( InvocationTargetException e ) {
            e.printStackTrace();
        }

        // Read-out annotations use white text of size 22 on black. Custom positioning lets
        // updateCrosshair place them in pixels.
        priceLabel = new Annotation( priceChart.getChart() );
        priceLabel.getShape().setCustomPosition( true );
        priceLabel.getShape().getFont().setSize( 22 );
        priceLabel.getShape().getFont().setColor( Color.WHITE );
        priceLabel.getShape().getBrush().setColor( Color.BLACK );
        dateLabel = new Annotation( priceChart.getChart() );
        dateLabel.getShape().setCustomPosition( true );
        dateLabel.getShape().getFont().setSize( 22 );
        dateLabel.getShape().getFont().setColor( Color.WHITE );
        dateLabel.getShape().getBrush().setColor( Color.BLACK );
        volumeLabel = new Annotation( volumeChart.getChart() );
        volumeLabel.getShape().setCustomPosition( true );
        volumeLabel.getShape().getFont().setSize( 22 );
        volumeLabel.getShape().getFont().setColor( Color.WHITE );
        volumeLabel.getShape().getBrush().setColor( Color.BLACK );
        rsiLabel = new Annotation( rsiChart.getChart() );
        rsiLabel.getShape().setCustomPosition( true );
        rsiLabel.getShape().getFont().setSize( 22 );
        rsiLabel.getShape().getFont().setColor( Color.WHITE );
        rsiLabel.getShape().getBrush().setColor( Color.BLACK );
        macdLabel = new Annotation( macdChart.getChart() );
        macdLabel.getShape().setCustomPosition( true );
        macdLabel.getShape().getFont().setSize( 22 );
        macdLabel.getShape().getFont().setColor( Color.WHITE );
        macdLabel.getShape().getBrush().setColor( Color.BLACK );
        pricePoint = new Points( priceChart.getChart() );
        pricePoint.add( 0, 0 );
        pricePoint.getPointer().setStyle( PointerStyle.CIRCLE );
        pricePoint.getPointer().getBrush().setColor( Color.RED );
        pricePoint.getPointer().setHorizSize( 5 );
        pricePoint.getPointer().setVertSize( 5 );
        priceChart.addSeries( pricePoint );
        volumePoint = new Points( volumeChart.getChart() );
        volumePoint.add( 0, 0 );
        volumePoint.getPointer().setStyle( PointerStyle.RECTANGLE );
        volumePoint.getPointer().getBrush().setColor( Color.RED );
        volumePoint.getPointer().setHorizSize( 5 );
        volumePoint.getPointer().setVertSize( 5 );
        volumeChart.addSeries( volumePoint );
        rsiPoint = new Points( rsiChart.getChart() );
        rsiPoint.add( 0, 0 );
        rsiPoint.getPointer().setStyle( PointerStyle.RECTANGLE );
        rsiPoint.getPointer().getBrush().setColor( Color.RED );
        rsiPoint.getPointer().setHorizSize( 5 );
        rsiPoint.getPointer().setVertSize( 5 );
        rsiChart.addSeries( rsiPoint );
        macdPoint = new Points( macdChart.getChart() );
        macdPoint.add( 0, 0 );
        macdPoint.getPointer().setStyle( PointerStyle.RECTANGLE );
        macdPoint.getPointer().getBrush().setColor( Color.RED );
        macdPoint.getPointer().setHorizSize( 5 );
        macdPoint.getPointer().setVertSize( 5 );
        macdChart.addSeries( macdPoint );
        // The crosshair lines hold no points yet. getData adds two points to each after clearing
        // them, spanning the current axis range.
        crosshairPriceLine = new Line( priceChart.getChart() );
        crosshairPriceLine.getLinePen().setWidth( 1 );
        crosshairPriceLine.getBrush().setColor( Color.WHITE );
        priceChart.addSeries( crosshairPriceLine );
        crosshairTimeLine = new Line( priceChart.getChart() );
        crosshairTimeLine.getLinePen().setWidth( 1 );
        crosshairTimeLine.getBrush().setColor( Color.WHITE );
        priceChart.addSeries( crosshairTimeLine );
        crosshairVolumeLine = new Line( volumeChart.getChart() );
        crosshairVolumeLine.getLinePen().setWidth( 1 );
        crosshairVolumeLine.getBrush().setColor( Color.WHITE );
        volumeChart.addSeries( crosshairVolumeLine );
        crosshairVolumeTimeLine = new Line( volumeChart.getChart() );
        crosshairVolumeTimeLine.getLinePen().setWidth( 1 );
        crosshairVolumeTimeLine.getBrush().setColor( Color.WHITE );
        volumeChart.addSeries( crosshairVolumeTimeLine );
        crosshairRsiLine = new Line( rsiChart.getChart() );
        crosshairRsiLine.getLinePen().setWidth( 1 );
        crosshairRsiLine.getBrush().setColor( Color.WHITE );
        rsiChart.addSeries( crosshairRsiLine );
        crosshairRsiTimeLine = new Line( rsiChart.getChart() );
        crosshairRsiTimeLine.getLinePen().setWidth( 1 );
        crosshairRsiTimeLine.getBrush().setColor( Color.WHITE );
        rsiChart.addSeries( crosshairRsiTimeLine );
        crosshairMacdLine = new Line( macdChart.getChart() );
        crosshairMacdLine.getLinePen().setWidth( 1 );
        crosshairMacdLine.getBrush().setColor( Color.WHITE );
        macdChart.addSeries( crosshairMacdLine );
        crosshairMacdTimeLine = new Line( macdChart.getChart() );
        crosshairMacdTimeLine.getLinePen().setWidth( 1 );
        crosshairMacdTimeLine.getBrush().setColor( Color.WHITE );
        macdChart.addSeries( crosshairMacdTimeLine );
        // Fixed threshold captions in the same colours as the lines they label. They start
        // inactive, and reload keeps them inactive.
        overboughtLabel.setText( "Overbought (RSI:70)" );
        overboughtLabel.getShape().getFont().setSize( 22 );
        overboughtLabel.getShape().getFont().setColor( Color.fromArgb( Color.parseColor( "#409708" ) ) );
        overboughtLabel.getShape().setCustomPosition( true );
        overboughtLabel.getShape().setTransparent( true );
        oversoldLabel.setText( "Oversold (RSI:30)" );
        oversoldLabel.getShape().getFont().setSize( 22 );
        oversoldLabel.getShape().getFont().setColor( Color.fromArgb( Color.parseColor( "#BC0C00" ) ) );
        oversoldLabel.getShape().setCustomPosition( true );
        oversoldLabel.getShape().setTransparent( true );
        overboughtLabel.setActive( false );
        oversoldLabel.setActive( false );
        // The threshold lines get their points at 70 and 30 in getData.
        overboughtLine = new Line( rsiChart.getChart() );
        overboughtLine.getLinePen().setWidth( 1 );
        overboughtLine.setColor( Color.fromArgb( Color.parseColor( "#409708" ) ) );
        oversoldLine = new Line( rsiChart.getChart() );
        oversoldLine.getLinePen().setWidth( 1 );
        oversoldLine.setColor( Color.fromArgb( Color.parseColor( "#BC0C00" ) ) );
        rsiChart.addSeries( overboughtLine );
        rsiChart.addSeries( oversoldLine );
        // The read-outs start empty at the top-left corner. The date label's top is set only in
        // updateCrosshair, which puts it at the bottom of the price plot.
        priceLabel.setText( "" );
        priceLabel.setTop( 0 );
        priceLabel.setLeft( 0 );
        dateLabel.setText( "" );
        dateLabel.setLeft( 0 );
        volumeLabel.setText( "" );
        volumeLabel.setTop( 0 );
        volumeLabel.setLeft( 0 );
        rsiLabel.setText( "" );
        rsiLabel.setTop( 0 );
        rsiLabel.setLeft( 0 );
        macdLabel.setText( "" );
        macdLabel.setTop( 0 );
        macdLabel.setLeft( 0 );
        // Every crosshair line, read-out and marker starts hidden. setCrosshairVisible switches
        // exactly this set of 8 lines, 5 annotations and 4 markers on and off together.
        crosshairPriceLine.setVisible( false );
        crosshairTimeLine.setVisible( false );
        crosshairVolumeLine.setVisible( false );
        crosshairVolumeTimeLine.setVisible( false );
        crosshairRsiLine.setVisible( false );
        crosshairRsiTimeLine.setVisible( false );
        crosshairMacdLine.setVisible( false );
        crosshairMacdTimeLine.setVisible( false );
        priceLabel.setActive( false );
        dateLabel.setActive( false );
        volumeLabel.setActive( false );
        rsiLabel.setActive( false );
        macdLabel.setActive( false );
        pricePoint.setVisible( false );
        volumePoint.setVisible( false );
        rsiPoint.setVisible( false );
        macdPoint.setVisible( false );
        // Besides filling the chooser, buildIndicatorList seeds selectedParams for every indicator
        // that has parameters.
        buildIndicatorList();

        // A saved chart type is replayed by clicking the matching view, which runs the same
        // listener as a user tap. Both 2 (high-low) and 3 (candle) map to the candle view. The
        // chart-type menu is hidden afterwards.
        if ( savedChartType != -10 ) {
            if ( savedChartType == 0 ) {
                findViewById( ViewIds.chartTypeArea ).performClick();

            } else if ( savedChartType == 1 ) {
                findViewById( ViewIds.chartTypeLine ).performClick();

            } else if ( savedChartType == 2 || savedChartType == 3 ) {
                findViewById( ViewIds.chartTypeCandle ).performClick();
            }

            findViewById( ViewIds.chartTypeMenu ).setVisibility( View.GONE );
        }

        // reload starts the data load. When restored indicators exist, the reset button is shown
        // too.
        reload();

        if ( selectedIndicators != null && selectedIndicators.size() > 0 ) {
            resetButton.setVisibility( View.VISIBLE );
        }

        // stockInfo is replaced by a StockInfo built through the StockInfo(StockInfo) constructor
        // from the current value.
        if ( stockInfo == null ) {
            stockInfo = new StockInfo(  );

        } else {
            stockInfo = new StockInfo( stockInfo );
        }
    }

    /**
     * Detaches the chart backgrounds, using setBackground on API 16 and later and
     * setBackgroundDrawable below it. It then recycles each cached bitmap that is not yet recycled
     * and clears its field.
     */
    public final void releaseBitmaps() {
        if ( Build.VERSION.SDK_INT >= 16 ) {
            priceChart.setBackground( null );
            volumeChart.setBackground( null );
            rsiChart.setBackground( null );
            macdChart.setBackground( null );

        } else {
            priceChart.setBackgroundDrawable( null );
            volumeChart.setBackgroundDrawable( null );
            rsiChart.setBackgroundDrawable( null );
            macdChart.setBackgroundDrawable( null );
        }

        if ( priceBitmap != null ) {
            if ( priceBitmap.isRecycled() == false ) {
                priceBitmap.recycle();
            }

            priceBitmap = null;

            if ( volumeBitmap.isRecycled() == false ) {
                volumeBitmap.recycle();
            }

            volumeBitmap = null;
        }

        if ( rsiBitmap != null ) {
            if ( rsiBitmap.isRecycled() == false ) {
                rsiBitmap.recycle();
            }

            rsiBitmap = null;
        }

        if ( macdBitmap != null ) {
            if ( macdBitmap.isRecycled() == false ) {
                macdBitmap.recycle();
            }

            macdBitmap = null;
        }
    }

    /**
     * Destroying the drawing cache first makes getDrawingCache render a new snapshot of what each
     * chart shows now, rather than return an earlier one.
     */
    public final void cacheBitmaps() {
        priceChart.destroyDrawingCache();
        priceBitmap = priceChart.getDrawingCache();
        volumeChart.destroyDrawingCache();
        volumeBitmap = volumeChart.getDrawingCache();
        rsiChart.destroyDrawingCache();
        rsiBitmap = rsiChart.getDrawingCache();
        macdChart.destroyDrawingCache();
        macdBitmap = macdChart.getDrawingCache();
    }

    /**
     * Posts ReloadRunnable to a handler on the calling thread's looper, so it runs after the
     * current event has been handled. onTouch calls this at the end of a pinch or drag.
     */
    public final void scheduleRefresh() {
        new Handler().post( new ReloadRunnable( this ) );
    }

    /**
     * Re-registers this activity with the session, shows the message dialog and deactivates the
     * RSI threshold captions. If the crosshair is up, it is hidden, the price series is restored
     * and any chart backgrounds become fully transparent. RSI and MACD backgrounds change only
     * when those panels are selected. The load itself runs as DataLoader on the session's worker
     * handler.
     */
    public final void reload() {
        AppSession.getInstance().setMainActivity( this );
        MessageDialog.getInstance().show();
        overboughtLabel.setActive( false );
        oversoldLabel.setActive( false );

        if ( crosshairActive ) {
            setCrosshairVisible( false );
            showSeriesForType( chartType );

            if ( priceChart.getBackground() != null ) {
                priceChart.getBackground().setAlpha( 0 );
                volumeChart.getBackground().setAlpha( 0 );

                if ( selectedIndicators.contains( 200 ) ) {
                    rsiChart.getBackground().setAlpha( 0 );
                }

                if ( selectedIndicators.contains( 201 ) ) {
                    macdChart.getBackground().setAlpha( 0 );
                }
            }
        }

        AppSession.getHandlerWorker().post( new DataLoader( this ) );
    }

    /**
     * Marks the split of the full range as cached: periods from 2 up are cut from it without a
     * fetch until Refresh clears the mark.
     */
    static void cacheRecords( SLChartingViewController controller ) {
        controller.reloadRequested = true;
    }

    /**
     * Hides the four price-style series, records the requested index in chartType, then picks the
     * one to show. Example: with touchLocked set and the view zoomed in, a request for 2 shows the
     * candle series while chartType stays 2. A request for 3 when not zoomed in shows high-low
     * while chartType stays 3.
     */
    public final void showSeriesForType( int seriesIndex ) {
        for ( int i = 0; i < 4; i++ ) {
            priceChart.getSeries( i ).setVisible( false );
        }

        chartType = seriesIndex;

        if ( touchLocked && isZoomedIn() && seriesIndex == 2 ) {
            seriesIndex = 3;
        }

        // The candle series is only shown while zoomed in; otherwise fall back to high-low
        if ( seriesIndex == 3 && !isZoomedIn() ) {
            seriesIndex = 2;
        }

        // The other charts' series are made visible whichever panels are selected; panel
        // visibility decides what is seen.
        priceChart.getSeries( seriesIndex ).setVisible( true );
        volumeChart.getSeries( 0 ).setVisible( true );
        rsiChart.getSeries( 0 ).setVisible( true );
        rsiChart.getSeries( 4 ).setVisible( true );
        rsiChart.getSeries( 5 ).setVisible( true );

        for ( int i = 0; i < 3; i++ ) {
            macdChart.getSeries( i ).setVisible( true );
        }
    }

    /**
     * Shows the legend row, then for each overlay indicator shows or hides its series and legend.
     * RSI and MACD show or hide their whole panels. Views are looked up through the session's main
     * activity, which onCreate and reload set to this activity.
     */
    public final void updatePanelVisibility() {
        ( ( RelativeLayout )AppSession.getInstance().getMainActivity().findViewById( ViewIds.bollingerLegend ).getParent() ).setVisibility( View.VISIBLE );
        ( ( RelativeLayout )AppSession.getInstance().getMainActivity().findViewById( ViewIds.bollingerLegend ).getParent() ).bringToFront();

        if ( selectedIndicators.contains( 0 ) ) {
            bollingerMidLine.setVisible( true );
            bollingerUpperLine.setVisible( true );
            bollingerLowerLine.setVisible( true );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.bollingerLegend ).setVisibility( View.VISIBLE );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.bollingerLegend ).bringToFront();

        } else {
            bollingerMidLine.setVisible( false );
            bollingerUpperLine.setVisible( false );
            bollingerLowerLine.setVisible( false );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.bollingerLegend ).setVisibility( View.GONE );

        }

        if ( selectedIndicators.contains( 1 ) ) {
            simpleMovAvgSeries.setVisible( true );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.emaLegend ).setVisibility( View.VISIBLE );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.emaLegend ).bringToFront();

        } else {
            simpleMovAvgSeries.setVisible( false );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.emaLegend ).setVisibility( View.GONE );
        }

        if ( selectedIndicators.contains( 2 ) ) {
            expoMovAvgSeries.setVisible( true );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.smaLegend ).setVisibility( View.VISIBLE );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.smaLegend ).bringToFront();

        } else {
            expoMovAvgSeries.setVisible( false );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.smaLegend ).setVisibility( View.GONE );
        }

        if ( selectedIndicators.contains( 200 ) ) {
            rsiPanel.setVisibility( View.VISIBLE );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.rsiLegend ).setVisibility( View.VISIBLE );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.rsiLegend ).bringToFront();
            // MarkerPositioner is posted so that it runs after the current message, with the RSI
            // panel already set visible.
            new Handler().post( new MarkerPositioner( this ) );

        } else {
            rsiPanel.setVisibility( View.GONE );
        }

        if ( selectedIndicators.contains( 201 ) ) {
            macdPanel.setVisibility( View.VISIBLE );
            AppSession.getInstance().getMainActivity().findViewById( ViewIds.macdLegend ).bringToFront();

        } else {
            macdPanel.setVisibility( View.GONE );
        }

        // The weights split the chart column. With neither RSI nor MACD, price gets 0.75 and
        // volume 0.25. With one of them, price gets 0.5, volume 0.125 and the visible oscillator
        // 0.375, while the hidden panel is GONE and takes no space. With both, each oscillator
        // gets 0.1875, so the four weights still add up to 1.0.
        LinearLayout.LayoutParams params_price = ( LinearLayout.LayoutParams )pricePanel.getLayoutParams();
        LinearLayout.LayoutParams params_volume = ( LinearLayout.LayoutParams )volumePanel.getLayoutParams();
        LinearLayout.LayoutParams params_rsi = ( LinearLayout.LayoutParams )rsiPanel.getLayoutParams();
        LinearLayout.LayoutParams params_macd = ( LinearLayout.LayoutParams )macdPanel.getLayoutParams();

        if ( !selectedIndicators.contains( 200 ) && !selectedIndicators.contains( 201 ) ) {
            params_price.weight = 0.75f;
            params_volume.weight = 0.25f;

        } else {
            params_price.weight = 0.5f;
            params_volume.weight = 0.125f;

            if ( selectedIndicators.contains( 200 ) && selectedIndicators.contains( 201 ) ) {
                params_rsi.weight = 0.375f * 0.5f;
                params_macd.weight = 0.375f * 0.5f;

            } else {
                params_rsi.weight = 0.375f;
                params_macd.weight = 0.375f;
            }
        }

        // Setting the params back requests a new layout, which is what makes the weight changes
        // take effect.
        pricePanel.setLayoutParams( params_price );
        volumePanel.setLayoutParams( params_volume );
        rsiPanel.setLayoutParams( params_rsi );
        macdPanel.setLayoutParams( params_macd );
    }

    /**
     * Shows the message dialog and hides an active crosshair the same way reload does. It then
     * posts MarkerUpdater three seconds later.
     */
    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        MessageDialog.getInstance().show();
        super.onConfigurationChanged( newConfig );

        if ( crosshairActive ) {
            setCrosshairVisible( false );
            showSeriesForType( chartType );

            if ( priceChart.getBackground() != null ) {
                priceChart.getBackground().setAlpha( 0 );
                volumeChart.getBackground().setAlpha( 0 );

                if ( selectedIndicators.contains( 200 ) ) {
                    rsiChart.getBackground().setAlpha( 0 );
                }

                if ( selectedIndicators.contains( 201 ) ) {
                    macdChart.getBackground().setAlpha( 0 );
                }
            }
        }

        new Handler().postDelayed( new MarkerUpdater( this ), 3000 );
    }

    // Set Data to Series
    public void getData() {
        // Clears every series, including the crosshair lines, and every per-index array before
        // checking for data. An empty or null record list therefore leaves blank charts instead of
        // stale ones. Any exception is swallowed by the catch at the end, so the charts stay
        // filled up to the point of failure.
        try {
            // Clear List
            priceArea.clear();
            priceLine.clear();
            ( ( HighLow )highLowSeries ).clear();
            ( ( HighLow )highLowSeries ).clear();
            ( ( HighLow )highLowSeries ).clear();
            ( ( Candle )candleSeries ).clear();
            bollingerMidLine.clear();
            bollingerUpperLine.clear();
            bollingerLowerLine.clear();
            expoMovAvgSeries.clear();
            simpleMovAvgSeries.clear();
            volumeBars.clear();
            rsiSeries.clear();
            macdSeries.clear();
            macdSignalSeries.clear();
            macdHistogramSeries.clear();
            crosshairPriceLine.clear();
            crosshairTimeLine.clear();
            crosshairVolumeLine.clear();
            crosshairVolumeTimeLine.clear();
            crosshairRsiLine.clear();
            crosshairRsiTimeLine.clear();
            crosshairMacdLine.clear();
            crosshairMacdTimeLine.clear();
            closePrices.clear();
            volumes.clear();
            rsiValues.clear();
            macdValues.clear();
            dates.clear();

            if ( quoteRecords == null || quoteRecords.size() == 0 ) {
                return;
            }

            // Set Date Pattern for Axis and Crosshair Labels
            if ( period == 0 ) { // 1 Day
                // On the 1 Week period the axis shows month and day while the crosshair shows only
                // the time of day.
                axisDatePattern = "HH:mm";
                crosshairDatePattern = "HH:mm";

            } else if ( period == 1 ) { // 1 Week
                axisDatePattern = "MMM-dd";
                crosshairDatePattern = "HH:mm";

            } else if ( period == 2 || period == 3 ) { // 1 Month, 3 Months
                axisDatePattern = "dd-MM-yyyy";
                crosshairDatePattern = "dd-MM-yyyy";

            } else { // 6 Months, 1 Year, 3 Years
                axisDatePattern = "MMM-yy";
                crosshairDatePattern = "dd-MM-yyyy";
            }

            // Merge and set Data to Series
            boolean isFirstRecord = true;
            // A missing key or a non-numeric begin index throws here, before any point is added.
            int bollingerStartIndex = Integer.valueOf( bollingerData.get( "Begin Index" ).toString() );
            List< Object > bollingerList = ( List< Object > )bollingerData.get( "Data List" );
            int simpleMovAvgStartIndex = Integer.valueOf( simpleMovAvgData.get( "Begin Index" ).toString() );
            List< Object > simpleMovAvgList = ( List< Object > )simpleMovAvgData.get( "Data List" );
            int expoMovAvgStartIndex = Integer.valueOf( expoMovAvgData.get( "Begin Index" ).toString() );
            List< Object > expoMovAvgList = ( List< Object > )expoMovAvgData.get( "Data List" );
            int rsiStartIndex = Integer.valueOf( rsiData.get( "Begin Index" ).toString() );
            List< Object > rsiList = ( List< Object > )rsiData.get( "Data List" );
            int macdStartIndex = Integer.valueOf( macdData.get( "Begin Index" ).toString() );
            List< Object > macdList = ( List< Object > )macdData.get( "Data List" );

            // The x value of every point is the record index i, not its time. Gaps between records
            // take no axis space, and all charts share one index axis. The string passed with each
            // add is the record's date in the axis pattern.
            for ( int i = 0; i < quoteRecords.size(); i++ ) {
                HashMap< String, Object > record = ( HashMap< String, Object > )quoteRecords.get( i );
                Date date = ( Date )record.get( "Time" );
                DateTime.getNow().setTime( date );
                // Prices are parsed from toString, so any stored type whose text is a number
                // works. The volume has to be a Long, or the cast throws.
                float openPrice = Float.parseFloat( record.get( "Open Price" ).toString() );
                float highPrice = Float.parseFloat( record.get( "High Price" ).toString() );
                float lowPrice = Float.parseFloat( record.get( "Low Price" ).toString() );
                float closePrice = Float.parseFloat( record.get( "Last Price" ).toString() );
                Long volume = ( Long )record.get( "Volume" );

                // The first record seeds the price and volume ranges, so the min and max calls
                // below start from real values.
                if ( isFirstRecord ) {
                    priceMax = priceMin = closePrice;
                    volumeMax = volumeMin = volume;
                    isFirstRecord = false;
                }

                priceMin = Math.min( priceMin, closePrice );
                priceMax = Math.max( priceMax, closePrice );
                priceArea.add( i, closePrice, android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
                priceLine.add( i, closePrice, android.text.format.DateFormat.format( axisDatePattern, date ).toString() );

                // Example: a begin index of 19, a list of 81 entries and 100 records. Records 0 to
                // 18 get no band point, record 19 reads entry 0 and record 99 reads entry 80.
                // "Upper Band" and "Low Band" are used as distances from the middle band, so a mid
                // of 10.0 with an upper of 0.5 draws the upper line at 10.5.
                if ( i >= bollingerStartIndex && i - bollingerStartIndex < bollingerList.size() ) {
                    Map< String, Object > bollingerBand = ( Map< String, Object > )bollingerList.get( i - bollingerStartIndex );
                    double lowBand = ( Double )bollingerBand.get( "Low Band" );
                    double midBand = ( Double )bollingerBand.get( "Mid Band" );
                    double upBand = ( Double )bollingerBand.get( "Upper Band" );
                    bollingerMidLine.add( i, midBand, android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
                    bollingerUpperLine.add( i, midBand + upBand, android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
                    bollingerLowerLine.add( i, midBand - lowBand, android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
                    // The price range is widened to include the bands, so the axis set later does
                    // not cut them off.
                    priceMin = Math.min( priceMin, Math.min( midBand - lowBand, closePrice ) );
                    priceMax = Math.max( priceMax, Math.max( midBand + upBand, closePrice ) );
                }

                // SMA and EMA values use the same begin-index mapping and also widen the price
                // range.
                if ( i >= simpleMovAvgStartIndex && i - simpleMovAvgStartIndex < simpleMovAvgList.size() ) {
                    simpleMovAvgSeries.add( i, ( Double )simpleMovAvgList.get( i - simpleMovAvgStartIndex ), android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
                    priceMin = Math.min( priceMin, ( Double )simpleMovAvgList.get( i - simpleMovAvgStartIndex ) );
                    priceMax = Math.max( priceMax, ( Double )simpleMovAvgList.get( i - simpleMovAvgStartIndex ) );
                }

                if ( i >= expoMovAvgStartIndex && i - expoMovAvgStartIndex < expoMovAvgList.size() ) {
                    expoMovAvgSeries.add( i, ( Double )expoMovAvgList.get( i - expoMovAvgStartIndex ), android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
                    priceMin = Math.min( priceMin, ( Double )expoMovAvgList.get( i - expoMovAvgStartIndex ) );
                    priceMax = Math.max( priceMax, ( Double )expoMovAvgList.get( i - expoMovAvgStartIndex ) );
                }

                ( ( Candle )candleSeries ).add( i, openPrice, highPrice, lowPrice, closePrice );
                ( ( HighLow )highLowSeries ).Add( i, highPrice, lowPrice );
                // Candle and high-low points were added for every record. Volume bars carry the
                // axis label, and their range is tracked separately from price.
                volumeBars.add( i, volume, android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
                volumeMin = Math.min( volumeMin, volume );
                volumeMax = Math.max( volumeMax, volume );

                // Records without an RSI value store 0.0, so updateCrosshair can unbox a value for
                // every record index.
                if ( i >= rsiStartIndex && i - rsiStartIndex < rsiList.size() ) {
                    rsiSeries.add( i, ( Double )rsiList.get( i - rsiStartIndex ) );
                    rsiValues.put( i, ( Double )rsiList.get( i - rsiStartIndex ) );
                    rsiMax = rsiMin = ( Double )rsiList.get( i - rsiStartIndex );
                    rsiMax = Math.max( rsiMax, ( Double )rsiList.get( i - rsiStartIndex ) );
                    rsiMin = Math.min( rsiMin, ( Double )rsiList.get( i - rsiStartIndex ) );

                } else {
                    rsiValues.put( i, 0.0 );
                }

                // The MACD range covers all three lines and is seeded at the begin index. Example:
                // a first entry of MACD 0.2, signal 0.15 and hist 0.05 gives min 0.05 and max 0.2.
                // A later hist of -0.1 then lowers min to -0.1.
                if ( i >= macdStartIndex && i - macdStartIndex < macdList.size() ) {
                    Map< String, Object > macd = ( Map< String, Object > )macdList.get( i - macdStartIndex );
                    double macdValue = ( Double )macd.get( "MACD" );
                    double macdSignal = ( Double )macd.get( "MACD Signal" );
                    double macdHist = ( Double )macd.get( "MACD Hist" );

                    if ( i == macdStartIndex ) {
                        macdMax = macdValue;
                        macdMin = macdValue;
                    }

                    if ( macdValue < macdMin ) {
                        macdMin = macdValue;
                    }

                    if ( macdValue > macdMax ) {
                        macdMax = macdValue;
                    }

                    if ( macdSignal < macdMin ) {
                        macdMin = macdSignal;
                    }

                    if ( macdSignal > macdMax ) {
                        macdMax = macdSignal;
                    }

                    if ( macdHist < macdMin ) {
                        macdMin = macdHist;
                    }

                    if ( macdHist > macdMax ) {
                        macdMax = macdHist;
                    }

                    macdSeries.add( i, macdValue );
                    macdSignalSeries.add( i, macdSignal );
                    macdHistogramSeries.add( i, macdHist );
                    macdValues.put( i, macdValue );

                } else {
                    macdValues.put( i, 0.0 );
                }

                // backup data
                closePrices.put( i, closePrice );
                volumes.put( i, volume );
                dates.put( i, date );
            }

            // dataCount is set only after the loop completes. The area series then gets a vertical
            // gradient from the price colour to black, at transparency 90.
            dataCount = quoteRecords.size();
            // Style
            ( ( Area )priceArea ).getAreaLines().setVisible( false );
            ( ( Area )priceArea ).getGradient().setVisible( true );
            ( ( Area )priceArea ).getGradient().setDirection( GradientDirection.VERTICAL );
            ( ( Area )priceArea ).getGradient().setStartColor( Color.fromArgb( Color.parseColor( "#" + priceColors.get( 0 ) ) ) );
            ( ( Area )priceArea ).getGradient().setEndColor( Color.BLACK );
            ( ( Area )priceArea ).setTransparency( 90 );
            ( ( Area )priceArea ).getLinePen().setColor( Color.fromArgb( Color.parseColor( "#" + priceColors.get( 0 ) ) ) );
            // Range
            priceAxisMin = priceMin * 0.99;
            // One percent of padding: a priceMin of 9.80 and priceMax of 10.50 give an axis from
            // 9.702 to 10.605. These padded bounds are kept for the zoom clamps and for
            // updatePriceAxis.
            priceAxisMax = priceMax * 1.01;
            priceChart.getAxes().getLeft().setMinMax( priceAxisMin, priceAxisMax );
            // The bottom axis runs from 0 to dataCount, one unit past the last index, dataCount -
            // 1.
            priceChart.getAxes().getBottom().setMinMax( 0, dataCount );
            // The horizontal crosshair gets two points at the left minimum across the full bottom
            // range. The vertical one gets two points at the bottom minimum across the full left
            // range. updateCrosshair later changes only the y of the first and the x of the
            // second.
            crosshairPriceLine.add( priceChart.getAxes().getBottom().getMinimum(), priceChart.getAxes().getLeft().getMinimum() );
            crosshairPriceLine.add( priceChart.getAxes().getBottom().getMaximum(), priceChart.getAxes().getLeft().getMinimum() );
            crosshairTimeLine.add( priceChart.getAxes().getBottom().getMinimum(), priceChart.getAxes().getLeft().getMinimum() );
            crosshairTimeLine.add( priceChart.getAxes().getBottom().getMinimum(), priceChart.getAxes().getLeft().getMaximum() );
            // Style
            ( ( HighLow )highLowSeries ).setColor( Color.fromArgb( Color.parseColor( "#" + ohlcColors.get( 0 ) ) ) );
            ( ( Candle )candleSeries ).setUpCloseColor( Color.GREEN );
            ( ( Candle )candleSeries ).setDownCloseColor( Color.RED );
            ( ( Candle )candleSeries ).getPen().setColor( Color.RED );
            ( ( Candle )candleSeries ).setCandleWidth( 8 );
            // This comes after the price range, the bottom range and the dates array are set,
            // because updatePriceAxis reads all three.
            updatePriceAxis();
            volumeBars.getMarks().setVisible( false );
            ( ( Bar )volumeBars ).getPen().setColor( Color.fromArgb( Color.parseColor( "#" + volumeColors.get( 0 ) ) ) );
            ( ( Bar )volumeBars ).setColor( Color.fromArgb( Color.parseColor( "#" + volumeColors.get( 0 ) ) ) );
            ( ( Bar )volumeBars ).setBarWidthPercent( 20 );
            // Range
            volumeChart.getAxes().getLeft().setAutomatic( false );
            // Five percent of padding, with integer steps. Volumes from 100000 to 500000 give an
            // axis from 95000 to 525000. The labels fall at 95000, 310000 and 525000, since in
            // long arithmetic 430000 * 1 / 2 = 215000.
            long volMinRange = ( long )( volumeMin * 0.95 );
            long volMaxRange = ( long )( volumeMax * 1.05 );
            volumeChart.getAxes().getLeft().setMinMax( volMinRange, volMaxRange );
            volumeChart.getAxes().getLeft().getLabels().getItems().clear();

            for ( int i = 0; i < 2; i++ ) {
                double value = volMinRange + ( ( volMaxRange - volMinRange ) * i / 2 );
                AxisLabelItem item = volumeChart.getAxes().getLeft().getLabels().getItems().add( value, volumeFormat.format( value ) );
                item.getFont().setSize( 22 );
                item.getFont().setColor( Color.WHITE );
            }

            AxisLabelItem item = volumeChart.getAxes().getLeft().getLabels().getItems().add( volMaxRange, volumeFormat.format( volMaxRange ) );
            item.getFont().setSize( 22 );
            item.getFont().setColor( Color.WHITE );
            volumeChart.getAxes().getBottom().setAutomatic( false );
            // Only the price chart shows bottom labels. The other three keep the same 0 to
            // dataCount range with the axis hidden.
            volumeChart.getAxes().getBottom().setMinMax( 0, dataCount );
            volumeChart.getAxes().getBottom().setVisible( false );
            // The volume crosshair starts at the smallest bar value horizontally and at the bottom
            // axis's smallest x value vertically.
            crosshairVolumeLine.add( volumeChart.getAxes().getBottom().getMinimum(), volumeBars.getYValues().getMinimum() );
            crosshairVolumeLine.add( volumeChart.getAxes().getBottom().getMaximum(), volumeBars.getYValues().getMinimum() );
            crosshairVolumeTimeLine.add( volumeChart.getAxes().getBottom().getMinXValue(), volumeChart.getAxes().getLeft().getMinimum() );
            crosshairVolumeTimeLine.add( volumeChart.getAxes().getBottom().getMinXValue(), volumeChart.getAxes().getLeft().getMaximum() );
            // Style
            ( ( Line )rsiSeries ).setColor( Color.fromArgb( Color.parseColor( "#" + rsiColors.get( 0 ) ) ) );
            // Range
            rsiChart.getAxes().getLeft().setAutomatic( false );
            rsiChart.getAxes().getLeft().getLabels().getItems().clear();
            // RSI is drawn on a fixed 0 to 100 scale, with labels at 0, 20, 40, 60, 80 and 100.
            rsiChart.getAxes().getLeft().setMinMax( 0, 100 );

            for ( int i = 0; i <= 5; i++ ) {
                double value = i * 20;
                item = rsiChart.getAxes().getLeft().getLabels().getItems().add( value, volumeFormat.format( value ) );
                item.getFont().setSize( 22 );
                item.getFont().setColor( Color.WHITE );
            }

            rsiChart.getAxes().getBottom().setAutomatic( false );
            rsiChart.getAxes().getBottom().setMinMax( 0, dataCount );
            rsiChart.getAxes().getBottom().setVisible( false );
            crosshairRsiLine.add( rsiChart.getAxes().getBottom().getMinimum(), rsiSeries.getYValues().getMinimum() );
            crosshairRsiLine.add( rsiChart.getAxes().getBottom().getMaximum(), rsiSeries.getYValues().getMinimum() );
            crosshairRsiTimeLine.add( rsiChart.getAxes().getBottom().getMinXValue(), rsiChart.getAxes().getLeft().getMinimum() );
            crosshairRsiTimeLine.add( rsiChart.getAxes().getBottom().getMinXValue(), rsiChart.getAxes().getLeft().getMaximum() );
            // The threshold lines run across the whole bottom range, at 70 and at 30.
            overboughtLine.add( rsiChart.getAxes().getBottom().getMinimum(), ( double ) Double.valueOf( 70 ) );
            overboughtLine.add( rsiChart.getAxes().getBottom().getMaximum(), ( double ) Double.valueOf( 70 ) );
            oversoldLine.add( rsiChart.getAxes().getBottom().getMinimum(), ( double ) Double.valueOf( 30 ) );
            oversoldLine.add( rsiChart.getAxes().getBottom().getMaximum(), ( double ) Double.valueOf( 30 ) );
            rsiChart.addSeries( overboughtLine );
            rsiChart.addSeries( oversoldLine );
            // Style
            macdSeries.setColor( Color.fromArgb( Color.parseColor( "#" + macdColors.get( 0 ) ) ) );
            macdSignalSeries.setColor( Color.fromArgb( Color.parseColor( "#" + macdColors.get( 1 ) ) ) );
            macdHistogramSeries.setColor( Color.fromArgb( Color.parseColor( "#" + macdColors.get( 2 ) ) ) );
            macdHistogramSeries.getMarks().setVisible( false );
            ( ( Bar )macdHistogramSeries ).setBarWidthPercent( 50 );
            // Range
            macdChart.getAxes().getLeft().setAutomatic( false );
            // The MACD axis uses the exact range with no padding and five labels at quarter steps.
            // A min of -0.4 and max of 0.4 give -0.400, -0.200, 0.000, 0.200 and 0.400.
            macdChart.getAxes().getLeft().setMinMax( macdMin, macdMax );
            macdChart.getAxes().getLeft().getLabels().getItems().clear();

            for ( int i = 0; i <= 4; i++ ) {
                double value = macdMin + ( ( macdMax - macdMin ) * i / 4 );
                item = macdChart.getAxes().getLeft().getLabels().getItems().add( value, priceFormat.format( value ) );
                item.getFont().setSize( 22 );
                item.getFont().setColor( Color.WHITE );
            }

            macdChart.getAxes().getBottom().setAutomatic( false );
            macdChart.getAxes().getBottom().setMinMax( 0, dataCount );
            macdChart.getAxes().getBottom().setVisible( false );
            crosshairMacdLine.add( macdChart.getAxes().getBottom().getMinimum(), macdSeries.getYValues().getMinimum() );
            crosshairMacdLine.add( macdChart.getAxes().getBottom().getMaximum(), macdSeries.getYValues().getMinimum() );
            crosshairMacdTimeLine.add( macdChart.getAxes().getBottom().getMinXValue(), macdChart.getAxes().getLeft().getMinimum() );
            crosshairMacdTimeLine.add( macdChart.getAxes().getBottom().getMinXValue(), macdChart.getAxes().getLeft().getMaximum() );
            // All four left axes reserve the same label width of 70, so each plot starts at the
            // same horizontal offset and the shared record index lines up between charts.
            priceChart.getAxes().getLeft().getLabels().setCustomSize( 70 );
            volumeChart.getAxes().getLeft().getLabels().setCustomSize( 70 );
            rsiChart.getAxes().getLeft().getLabels().setCustomSize( 70 );
            macdChart.getAxes().getLeft().getLabels().setCustomSize( 70 );

        } catch ( Exception ex ) {

        }
    }

    // Moves the crosshair lines, points and labels to the data point under x
    void updateCrosshair( float x ) {
        // The crosshair lines get their points only in getData, so this returns when there are no
        // records.
        if ( quoteRecords.size() == 0 ) {
            return;
        }

        // Converts the pixel x into a bottom-axis value on the price chart and truncates it, so
        // 41.8 selects record 41. The other charts share this range, so the same index serves all
        // four.
        int xPosition = ( int )priceChart.getAxes().getBottom().internalCalcPosPoint( ( int )x );
        float closePrice = 0;
        long volume = 0;
        double rsi = 0;
        double macd = 0;
        Date date = new Date();

        // Outside the data, for example past the last record, no key matches. Every read-out then
        // shows 0, with the current date.
        if ( closePrices.indexOfKey( xPosition ) >= 0 ) {
            closePrice = closePrices.get( xPosition );
            volume = volumes.get( xPosition );
            rsi = rsiValues.get( xPosition );
            macd = macdValues.get( xPosition );
            date = dates.get( xPosition );
        }

        // Only the y of the horizontal line and the x of the vertical line change. The other
        // coordinates keep the span set in getData.
        crosshairPriceLine.getPoint( 0 ).setY( closePrice );
        crosshairPriceLine.getPoint( 1 ).setY( closePrice );
        crosshairTimeLine.getPoint( 0 ).setX( xPosition );
        crosshairTimeLine.getPoint( 1 ).setX( xPosition );
        priceLabel.setText( priceFormat.format( closePrice ) );

        // Before an annotation has been drawn, its height and width are 0, so fixed offsets stand
        // in: 15 pixels above the value, and a left edge at 10. After that it is centred
        // vertically on the value and right-aligned at x = 90, so a width of 60 gives a left of
        // 30.
        if ( priceLabel.getHeight() == 0 ) {
            priceLabel.setTop( ( int )priceChart.getAxes().getLeft().calcYPosValue( closePrice ) - 15 );

        } else {
            priceLabel.setTop( ( int )priceChart.getAxes().getLeft().calcYPosValue( closePrice ) - priceLabel.getHeight() / 2 );
        }

        if ( priceLabel.getWidth() == 0 ) {
            priceLabel.setLeft( 10 );

        } else {
            priceLabel.setLeft( 90 - priceLabel.getWidth() );
        }

        // The date label sits at the bottom of the price plot, centred on the selected index.
        // Until its width is known, it starts 35 pixels left of that index.
        dateLabel.setText( android.text.format.DateFormat.format( crosshairDatePattern, date ).toString() );
        dateLabel.setTop( ( int )priceChart.getAxes().getLeft().calcYPosValue( priceChart.getAxes().getLeft().getMinimum() ) );

        if ( dateLabel.getWidth() == 0 ) {
            dateLabel.setLeft( ( int )priceChart.getAxes().getBottom().calcXPosValue( xPosition ) - 35 );

        } else {
            dateLabel.setLeft( ( int )priceChart.getAxes().getBottom().calcXPosValue( xPosition ) - dateLabel.getWidth() / 2 );
        }

        // The markers move to the selected record on each chart.
        pricePoint.getPoint( 0 ).setX( xPosition );
        pricePoint.getPoint( 0 ).setY( closePrice );
        volumePoint.getPoint( 0 ).setX( xPosition );
        volumePoint.getPoint( 0 ).setY( volume );
        crosshairVolumeLine.getPoint( 0 ).setY( volume );
        crosshairVolumeLine.getPoint( 1 ).setY( volume );
        crosshairVolumeTimeLine.getPoint( 0 ).setX( xPosition );
        crosshairVolumeTimeLine.getPoint( 1 ).setX( xPosition );
        volumeLabel.setText( volumeFormat.format( volume ) );

        if ( volumeLabel.getHeight() == 0 ) {
            volumeLabel.setTop( ( int )volumeChart.getAxes().getLeft().calcYPosValue( volume ) - 15 );

        } else {
            volumeLabel.setTop( ( int )volumeChart.getAxes().getLeft().calcYPosValue( volume ) - volumeLabel.getHeight() / 2 );
        }

        if ( volumeLabel.getWidth() == 0 ) {
            volumeLabel.setLeft( 10 );

        } else {
            volumeLabel.setLeft( 90 - volumeLabel.getWidth() );
        }

        // The RSI and MACD read-outs follow the same placement rules on their own charts, whether
        // or not their panels are shown.
        crosshairRsiLine.getPoint( 0 ).setY( rsi );
        crosshairRsiLine.getPoint( 1 ).setY( rsi );
        crosshairRsiTimeLine.getPoint( 0 ).setX( xPosition );
        crosshairRsiTimeLine.getPoint( 1 ).setX( xPosition );
        rsiLabel.setText( priceFormat.format( rsi ) );

        if ( rsiLabel.getHeight() == 0 ) {
            rsiLabel.setTop( ( int )rsiChart.getAxes().getLeft().calcYPosValue( rsi ) - 15 );

        } else {
            rsiLabel.setTop( ( int )rsiChart.getAxes().getLeft().calcYPosValue( rsi ) - rsiLabel.getHeight() / 2 );
        }

        if ( rsiLabel.getWidth() == 0 ) {
            rsiLabel.setLeft( 10 );

        } else {
            rsiLabel.setLeft( 90 - rsiLabel.getWidth() );
        }

        rsiPoint.getPoint( 0 ).setX( xPosition );
        rsiPoint.getPoint( 0 ).setY( rsi );
        macdPoint.getPoint( 0 ).setX( xPosition );
        macdPoint.getPoint( 0 ).setY( macd );
        crosshairMacdLine.getPoint( 0 ).setY( macd );
        crosshairMacdLine.getPoint( 1 ).setY( macd );
        crosshairMacdTimeLine.getPoint( 0 ).setX( xPosition );
        crosshairMacdTimeLine.getPoint( 1 ).setX( xPosition );
        macdLabel.setText( priceFormat.format( macd ) );

        if ( macdLabel.getHeight() == 0 ) {
            macdLabel.setTop( ( int )macdChart.getAxes().getLeft().calcYPosValue( macd ) - 15 );

        } else {
            macdLabel.setTop( ( int )macdChart.getAxes().getLeft().calcYPosValue( macd ) - macdLabel.getHeight() / 2 );
        }

        if ( macdLabel.getWidth() == 0 ) {
            macdLabel.setLeft( 10 );

        } else {
            macdLabel.setLeft( 90 - macdLabel.getWidth() );
        }
    }

    /**
     * A press queues the long-press task. Two fingers zoom, and one finger either pans or, while
     * crosshairActive is set, moves the crosshair. Releasing within 150 ms of the press clears the
     * crosshair. Exceptions inside the switch are swallowed.
     */
    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // Stops parent views from intercepting the gesture. ACTION_UP releases the request again.
        v.getParent().requestDisallowInterceptTouchEvent( true );
        boolean retval = true;

        if ( touchLocked ) {
            return true;
        }

        // Without records there is nothing to zoom or drag, so the event is left unhandled.
        if ( quoteRecords == null || quoteRecords.size() == 0 ) {
            return false;
        }

        try {
            if ( event != null ) {
                switch ( event.getAction() ) {
                // Records the start time, the start pixel and its axis value. The long-press task
                // is queued only when no crosshair is showing.
                case MotionEvent.ACTION_DOWN:
                    if ( crosshairActive == false ) {
                        uiHandler.postDelayed( longPressTask, 200 );
                    }

                    touchDownTime = DateTime.getNow().getTimeInMillis();
                    lastTouchPosition = priceChart.getAxes().getBottom().internalCalcPosPoint( ( int )event.getX() );
                    touchDownX = event.getX();
                    break;

                case MotionEvent.ACTION_UP:
                    pinchSpan = 0;
                    lastTouchPosition = 0;

                    if ( crosshairActive ) {
                        resetButton.setVisibility( View.VISIBLE );
                    }

                    // On a quick tap with the crosshair active, chart backgrounds become
                    // transparent and the long-press task is removed. Every quick tap then hides
                    // the crosshair and the reset button, restores series and panels, and
                    // reapplies the wall colour.
                    if ( DateTime.getNow().getTimeInMillis() - touchDownTime < 150 ) {
                        if ( crosshairActive ) {
                            if ( priceChart.getBackground() != null ) {
                                priceChart.getBackground().setAlpha( 0 );
                                volumeChart.getBackground().setAlpha( 0 );

                                if ( selectedIndicators.contains( 200 ) ) {
                                    rsiChart.getBackground().setAlpha( 0 );
                                }

                                if ( selectedIndicators.contains( 201 ) ) {
                                    macdChart.getBackground().setAlpha( 0 );
                                }
                            }

                            uiHandler.removeCallbacks( longPressTask );
                        }

                        setCrosshairVisible( false );
                        resetButton.setVisibility( View.GONE );
                        showSeriesForType( chartType );
                        updatePanelVisibility();
                        priceChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
                        volumeChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
                        rsiChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
                        macdChart.getWalls().getBack().setColor( Color.fromArgb( Color.parseColor( "#" + wallColors.get( 0 ) ) ) );
                    }

                    // The end of a pinch or drag schedules a refresh through scheduleRefresh; a
                    // tap alone does not.
                    if ( pinchActive ) {
                        pinchActive = false;
                        scheduleRefresh();
                    }

                    if ( dragActive ) {
                        dragActive = false;
                        scheduleRefresh();
                    }

                    touchDownTime = DateTime.getNow().getTimeInMillis() + 10000;
                    lastTouchX = 0;
                    v.getParent().requestDisallowInterceptTouchEvent( false );
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 如果两只手指头或者以上放在屏幕上
                    if ( event.getPointerCount() > 1 ) {
                        // A second finger cancels the crosshair and marks a pinch in progress.
                        setCrosshairVisible( false );
                        pinchActive = true;

                        if ( priceChart.getBackground() != null ) {
                            priceChart.getBackground().setAlpha( 0 );
                            volumeChart.getBackground().setAlpha( 0 );

                            if ( selectedIndicators.contains( 200 ) ) {
                                rsiChart.getBackground().setAlpha( 0 );
                            }

                            if ( selectedIndicators.contains( 201 ) ) {
                                macdChart.getBackground().setAlpha( 0 );
                            }
                        }

                        showSeriesForType( chartType );
                        float span;

                        // 计算两只手指的跨度：用长度单位来衡量
                        if ( event.getX( 1 ) - event.getX( 0 ) > 0 ) {
                            span = event.getX( 1 ) - event.getX( 0 );

                        } else {
                            span = event.getX( 0 ) - event.getX( 1 );
                        }

                        // 如果以前两只手指的跨度为0
                        if ( pinchSpan == 0 ) {
                            // The first two-finger move only stores the spread and returns.
                            // Zooming starts with the next move.
                            pinchSpan = span;
                            return false;
                        }

                        // The zoom rectangle is the plot area with its width reduced by the change
                        // in spread. Example: a plot 900 pixels wide with fingers 30 pixels
                        // further apart gives a width of 870. The records under those 870 pixels
                        // then fill the plot, which zooms in; fingers 30 pixels closer give 930
                        // and zoom out. The rectangle covers the whole plot height, so the price
                        // range stays apart from the clamps below.
                        float changePx = span - pinchSpan;
                        pinchSpan = span;
                        int x = priceChart.getAxes().getBottom().calcXPosValue( priceChart.getAxes().getBottom().getMinimum() );
                        int y = priceChart.getAxes().getLeft().calcYPosValue( priceChart.getAxes().getLeft().getMaximum() );
                        int h = priceChart.getAxes().getLeft().calcYPosValue( priceChart.getAxes().getLeft().getMinimum() ) - priceChart.getAxes().getLeft().calcYPosValue( priceChart.getAxes().getLeft().getMaximum() );
                        int w = priceChart.getAxes().getBottom().calcXPosValue( priceChart.getAxes().getBottom().getMaximum() ) - priceChart.getAxes().getBottom().calcXPosValue( priceChart.getAxes().getBottom().getMinimum() ) - ( int )changePx;
                        Rectangle r = new Rectangle( x, y, w, h );
                        priceChart.getZoom().zoomRect( r );
                        // The other charts copy the price chart's new bottom range so that all
                        // four stay aligned.
                        volumeChart.getAxes().getBottom().setMinMax( priceChart.getAxes().getBottom().getMinimum(), priceChart.getAxes().getBottom().getMaximum() );
                        rsiChart.getAxes().getBottom().setMinMax( priceChart.getAxes().getBottom().getMinimum(), priceChart.getAxes().getBottom().getMaximum() );
                        macdChart.getAxes().getBottom().setMinMax( priceChart.getAxes().getBottom().getMinimum(), priceChart.getAxes().getBottom().getMaximum() );

                        // For the high-low and candle styles, showing less than 70% of the records
                        // switches to candles, and anything else switches back to high-low.
                        if ( chartType > 1 ) {
                            if ( isZoomedIn() ) {
                                showSeriesForType( 3 );

                            } else {
                                showSeriesForType( 2 );
                            }
                        }

                        // The new range is clamped to xMinLimit and dataCount on all four charts,
                        // and the price axis to the padded bounds from getData.
                        if ( priceChart.getAxes().getBottom().getMinimum() < xMinLimit ) {
                            priceChart.getAxes().getBottom().setMinimum( xMinLimit );
                            volumeChart.getAxes().getBottom().setMinimum( xMinLimit );
                            rsiChart.getAxes().getBottom().setMinimum( xMinLimit );
                            macdChart.getAxes().getBottom().setMinimum( xMinLimit );
                        }

                        if ( priceChart.getAxes().getBottom().getMaximum() > dataCount ) {
                            priceChart.getAxes().getBottom().setMaximum( dataCount );
                            volumeChart.getAxes().getBottom().setMaximum( dataCount );
                            rsiChart.getAxes().getBottom().setMaximum( dataCount );
                            macdChart.getAxes().getBottom().setMaximum( dataCount );
                        }

                        if ( priceChart.getAxes().getLeft().getMinimum() < priceAxisMin ) {
                            priceChart.getAxes().getLeft().setMinimum( priceAxisMin );
                        }

                        if ( priceChart.getAxes().getLeft().getMaximum() > priceAxisMax ) {
                            priceChart.getAxes().getLeft().setMaximum( priceAxisMax );
                        }

                        updatePriceAxis();

                    } else { // One finger
                        // While crosshairActive is set, one finger moves the crosshair instead of
                        // panning. Every such move shows the crosshair and places it under the
                        // finger.
                        if ( crosshairActive ) {
                            setCrosshairVisible( true );
                            updateCrosshair( event.getX() );
                            return false;
                        }

                        // The first one-finger move only records the x position.
                        if ( lastTouchX == 0 ) {
                            lastTouchX = event.getX();
                            return true;
                        }

                        // Moves of 3 pixels or less are ignored without updating lastTouchX, so a
                        // slow drag builds up until it passes 3 pixels.
                        if ( event.getX() - lastTouchX > 3.0f || event.getX() - lastTouchX < -3.0f ) {
                            lastTouchX = event.getX();
                            dragActive = true;

                            // There is no axis baseline yet (it is 0 after ACTION_UP), so this
                            // move only sets one. A press exactly on axis value 0 is treated the
                            // same way.
                            if ( lastTouchPosition == 0 ) {
                                lastTouchPosition = priceChart.getAxes().getBottom().internalCalcPosPoint( ( int )event.getX() );
                                return true;
                            }

                            // Subtracting the offset moves the content with the finger. A finger
                            // moving right by 2 records gives an offset of +2, which lowers both
                            // bounds by 2 and shows earlier records.
                            double positionX = priceChart.getAxes().getBottom().internalCalcPosPoint( ( int )event.getX() );
                            priceChart.getAxes().getLeft().internalCalcPosPoint( ( int )event.getY() );
                            double offset = positionX - lastTouchPosition;
                            lastTouchPosition = positionX;
                            double newMinimum = priceChart.getAxes().getBottom().getMinimum() - offset;
                            double newMaximum = priceChart.getAxes().getBottom().getMaximum() - offset;

                            // At an edge, only the bound that would overshoot is set, to xMinLimit
                            // or to dataCount. The other bound keeps its current value.
                            if ( newMinimum < xMinLimit ) {
                                priceChart.getAxes().getBottom().setMinimum( xMinLimit );
                                volumeChart.getAxes().getBottom().setMinimum( xMinLimit );
                                rsiChart.getAxes().getBottom().setMinimum( xMinLimit );
                                macdChart.getAxes().getBottom().setMinimum( xMinLimit );

                            } else if ( newMaximum > dataCount ) {
                                priceChart.getAxes().getBottom().setMaximum( dataCount );
                                volumeChart.getAxes().getBottom().setMaximum( dataCount );
                                rsiChart.getAxes().getBottom().setMaximum( dataCount );
                                macdChart.getAxes().getBottom().setMaximum( dataCount );

                            } else {
                                priceChart.getAxes().getBottom().setMinimum( newMinimum );
                                priceChart.getAxes().getBottom().setMaximum( newMaximum );
                                volumeChart.getAxes().getBottom().setMinimum( newMinimum );
                                volumeChart.getAxes().getBottom().setMaximum( newMaximum );
                                rsiChart.getAxes().getBottom().setMinimum( newMinimum );
                                rsiChart.getAxes().getBottom().setMaximum( newMaximum );
                                macdChart.getAxes().getBottom().setMinimum( newMinimum );
                                macdChart.getAxes().getBottom().setMaximum( newMaximum );
                            }

                            updatePriceAxis();
                        }
                    }

                    retval = false;
                    break;

                // A cancel clears the gesture state without scheduling a refresh. The crosshair is
                // hidden only when less than 150 ms has passed since touchDownTime.
                case MotionEvent.ACTION_CANCEL:
                    pinchSpan = 0;
                    lastTouchPosition = 0;

                    if ( DateTime.getNow().getTimeInMillis() - touchDownTime < 150 ) {
                        setCrosshairVisible( false );
                        resetButton.setVisibility( View.GONE );
                    }

                    pinchActive = false;
                    dragActive = false;
                    lastTouchX = 0;

                    if ( crosshairActive ) {
                        resetButton.setVisibility( View.VISIBLE );
                    }

                    break;

                default:
                    break;
                }
            }

            retval = false;

        } catch ( Exception ex ) {
        }

        return retval;
    }

    /**
     * Sets crosshairActive even when there is no data, then shows or hides every crosshair line,
     * read-out and marker together.
     */
    void setCrosshairVisible( boolean visible ) {
        crosshairActive = visible;

        if ( quoteRecords == null || quoteRecords.size() == 0 ) {
            return;
        }

        crosshairPriceLine.setVisible( visible );
        crosshairTimeLine.setVisible( visible );
        crosshairVolumeLine.setVisible( visible );
        crosshairVolumeTimeLine.setVisible( visible );
        crosshairRsiLine.setVisible( visible );
        crosshairRsiTimeLine.setVisible( visible );
        crosshairMacdLine.setVisible( visible );
        crosshairMacdTimeLine.setVisible( visible );
        priceLabel.setActive( visible );
        dateLabel.setActive( visible );
        volumeLabel.setActive( visible );
        rsiLabel.setActive( visible );
        macdLabel.setActive( visible );
        pricePoint.setVisible( visible );
        volumePoint.setVisible( visible );
        rsiPoint.setVisible( visible );
        macdPoint.setVisible( visible );
    }

    /**
     * Rebuilds the custom labels on the price chart's left and bottom axes, choosing the label
     * counts from how much of each range is visible. getData calls it after its empty check and
     * onTouch after its own, so data is loaded whenever it runs.
     */
    private void updatePriceAxis() {
        // valueLeft is the visible fraction of the records: with dataCount 200 showing 40 to 80 it
        // is 0.2, which gives 16 bottom labels. valueTop is the visible fraction of the padded
        // price range, and below 0.5 the left axis gets 8 labels.
        double valueLeft = ( priceChart.getAxes().getBottom().getMaximum() - priceChart.getAxes().getBottom().getMinimum() ) / dataCount;
        double valueTop = ( priceChart.getAxes().getLeft().getMaximum() - priceChart.getAxes().getLeft().getMinimum() ) / ( priceAxisMax - priceAxisMin );
        int numberX = 1;
        int numberY = 1;

        // More labels the further the axes are zoomed in
        if ( valueLeft < 0.25 ) {
            numberX = 16;

        } else if ( valueLeft < 0.5 ) {
            numberX = 8;

        } else {
            numberX = 4;
        }

        if ( valueTop < 0.5 ) {
            numberY = 8;

        } else {
            numberY = 4;
        }

        priceChart.getAxes().getLeft().getLabels().getItems().clear();

        // Left labels start at the axis minimum in equal steps, and the maximum is added after the
        // loop. With 4 labels on 9.700 to 10.600 they are 9.700, 9.925, 10.150 and 10.375, then
        // 10.600.
        for ( int i = 0; i < numberY; i++ ) {
            double value = priceChart.getAxes().getLeft().getMinimum() + ( ( priceChart.getAxes().getLeft().getMaximum() - priceChart.getAxes().getLeft().getMinimum() ) * i / numberY );
            AxisLabelItem item = priceChart.getAxes().getLeft().getLabels().getItems().add( value, priceFormat.format( value ) );
            item.getFont().setSize( 22 );
            item.getFont().setColor( Color.WHITE );
        }

        AxisLabelItem item = priceChart.getAxes().getLeft().getLabels().getItems().add( priceChart.getAxes().getLeft().getMaximum(), priceFormat.format( priceChart.getAxes().getLeft().getMaximum() ) );
        item.getFont().setSize( 22 );
        item.getFont().setColor( Color.WHITE );
        priceChart.getAxes().getBottom().setAutomatic( false );
        priceChart.getAxes().getBottom().getLabels().getItems().clear();

        // Bottom labels sit at fixed record indices across the whole data set, not only the
        // visible part, so zooming in spreads them wider apart on screen. dataCount 200 with 4
        // labels gives indices 0, 50, 100 and 150. An index without a date uses the current date.
        for ( int i = 0; i < numberX; i++ ) {
            int index = dataCount * i / numberX;
            Date date = new Date();

            if ( dates.indexOfKey( index ) >= 0 ) {
                date = dates.get( Integer.valueOf( index ) );
            }

            AxisLabelItem item2 = priceChart.getAxes().getBottom().getLabels().getItems().add( index, android.text.format.DateFormat.format( axisDatePattern, date ).toString() );
            item2.getFont().setSize( 22 );
            item2.getFont().setColor( Color.WHITE );
        }

        // The final label, at dataCount, shows the date of the last record, dataCount - 1.
        AxisLabelItem item2 = priceChart.getAxes().getBottom().getLabels().getItems().add( dataCount, android.text.format.DateFormat.format( axisDatePattern, dates.get( Integer.valueOf( dataCount - 1 ) ) ).toString() );
        item2.getFont().setSize( 22 );
        item2.getFont().setColor( Color.WHITE );
    }

    private boolean isZoomedIn() {
        // Zoomed in means fewer than 70% of the records are visible. 60 of 100 gives 0.6, which is
        // true; 70 of 100 gives 0.7, which is false.
        return ( priceChart.getAxes().getBottom().getMaximum() - priceChart.getAxes().getBottom().getMinimum() ) / dataCount < 0.7;
    }

    /**
     * Fills the indicator chooser from IndicatorModel: a header for each non-empty section and one
     * row per indicator, tagged section * 100 + row. Views are inflated here but attached through
     * runnables posted to the UI handler. The clearing runnable is posted first, so with that
     * handler's first-in, first-out order it runs before any add.
     */
    final void buildIndicatorList() {
        MessageDialog.getInstance().show();
        indicatorModel.refresh();

        AppSession.getHandlerUI().post( new ClearOverlaysRunnable( this ) );

        int selectedLayout =  LayoutIds.indicatorSection;
        LayoutInflater layoutInflater = ( LayoutInflater )AppSession.getInstance().getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        for ( int section = 0; section < indicatorModel.count; section++ ) {
            int rowCount = indicatorModel.itemCounts.get( section ).intValue();
            String titleText = indicatorModel.groupTitles.get( section );

            if ( rowCount > 0 ) {
                // Inflating with attachToRoot false gives the view layout params without attaching
                // it; AddViewRunnable attaches it later.
                RelativeLayout sectionLayout = ( RelativeLayout )layoutInflater.inflate( selectedLayout, indicatorContainer, false );
                TextView sectionLabel = ( TextView )sectionLayout.findViewById( ViewIds.sectionTitle );
                sectionLabel.setText( titleText );
                AppSession.getHandlerUI().post( new AddViewRunnable( this, sectionLayout ) );
            }

            for ( int row = 0; row < rowCount; row++ ) {
                RelativeLayout rowLayout = ( RelativeLayout )layoutInflater.inflate( LayoutIds.indicatorRow, indicatorContainer, false );
                ImageView checkIcon = ( ImageView )rowLayout.findViewById( ViewIds.indicatorCheck );
                ImageButton settingsButton = ( ImageButton )rowLayout.findViewById( ViewIds.indicatorSettings );
                // Example: section 2, row 1 gives tag 201, the MACD tag that updatePanelVisibility
                // checks.
                int tagValue = section * 100 + row;
                rowLayout.setTag( Integer.valueOf( tagValue ) );

                if ( selectedIndicators.size() > 0 && AppSession.getInstance().getMainActivity().findViewById( ViewIds.indicatorsDoneButton ) != null ) {
                    AppSession.getInstance().getMainActivity().findViewById( ViewIds.indicatorsDoneButton ).setVisibility( View.VISIBLE );
                }

                // Selected rows show the checked icon and the settings button.
                if ( selectedIndicators.contains( tagValue ) ) {
                    checkIcon.setImageResource( DrawableIds.indicatorChecked );
                    settingsButton.setVisibility( View.VISIBLE );
                }

                // Resume last State
                if ( indicatorModel.indicatorParams.indexOfKey( tagValue ) >= 0 ) {
                    Map< String, Object > indicator = ( Map< String, Object > )indicatorModel.indicatorParams.get( tagValue );
                    TextView titleLabel = ( TextView )rowLayout.findViewById( ViewIds.indicatorTitle );
                    // The summary lists the parameters whose "max" is non-zero, in key order 1 to
                    // 3. Current values of 20 and 2, with key 3's max at 0, give "(20,2)". With no
                    // such parameter only "(" remains, and the summary becomes empty. Values come
                    // from the model the first time a tag is seen, and from position key - 1 of
                    // selectedParams after that.
                    titleLabel.setText( indicator.get( "title" ).toString() );
                    List< String > params = new ArrayList< String >();
                    String summary = "(";

                    for ( int key = 1; key <= 3; key++ ) {
                        if ( Integer.valueOf( indicator.get( String.valueOf( key ) + " max" ).toString() ).intValue() != 0 ) {
                            if ( selectedParams.indexOfKey( tagValue ) < 0 ) {
                                summary = summary + indicator.get( String.valueOf( key ) + " current" ).toString() + ",";
                                params.add( indicator.get( String.valueOf( key ) + " current" ).toString() );

                            } else {
                                summary = summary + selectedParams.get( tagValue ).get( key - 1 ) + ",";
                            }
                        }
                    }

                    // The first pass stores the model's current values, so later rebuilds and
                    // showIndicatorParams read selectedParams instead of the model.
                    if ( selectedParams.indexOfKey( tagValue ) < 0 ) {
                        selectedParams.put( tagValue, params );
                    }

                    if ( summary.length() == 1 ) {
                        summary = "";

                    } else {
                        summary = summary.substring( 0, summary.length() - 1 ) + ")";
                    }

                    TextView summaryLabel = ( TextView )rowLayout.findViewById( ViewIds.indicatorSummary );
                    summaryLabel.setText( summary );
                }

                // A tap on the row toggles the selection, using the row's icon and settings
                // button. The settings button gets its own listener.
                rowLayout.setOnClickListener( new ToggleSelectionClickListener( this, settingsButton, checkIcon ) );
                settingsButton.setOnClickListener( new SelectPeriodClickListener( this ) );
                AppSession.getHandlerUI().post( new AddOverlayRunnable( this, rowLayout ) );
            }
        }

        MessageDialog.getInstance().dismiss();
    }

    void showIndicatorParams( int tagValue ) {
        // Shows the parameter panel for one indicator tag: a header with its title, then one row
        // per parameter with decrease and increase buttons, plus OK and cancel handlers. It reads
        // the model's indicatorParams entry and the selectedParams entry that buildIndicatorList
        // creates for the tag.
        MessageDialog.getInstance().show();
        indicatorModel.refresh();
        AppSession.getInstance().getMainActivity().findViewById( ViewIds.paramsPanel ).setVisibility( View.VISIBLE );
        AppSession.getInstance().getMainActivity().findViewById( ViewIds.paramsPanel ).bringToFront();
        LinearLayout paramsList = ( LinearLayout )AppSession.getInstance().getMainActivity().findViewById( ViewIds.paramsList );
        paramsList.removeAllViews();
        LayoutInflater layoutInflater = ( LayoutInflater )AppSession.getInstance().getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        RelativeLayout headerLayout = ( RelativeLayout )layoutInflater.inflate( LayoutIds.indicatorSection, indicatorContainer, false );
        HashMap< String, Object > indicator = ( HashMap< String, Object > )indicatorModel.indicatorParams.get( tagValue );
        ( ( TextView )headerLayout.findViewById( ViewIds.sectionTitle ) ).setText( indicator.get( "title" ).toString() );
        paramsList.addView( headerLayout );

        // Count the leading parameters that have a non-zero maximum
        int key = 1;
        int paramCount = 0;

        // Counting stops at the first key whose max is 0, so maxima of 14, 0 and 5 give one
        // parameter row.
        while ( key <= 3 && Integer.valueOf( indicator.get( String.valueOf( key ) + " max" ).toString() ).intValue() != 0 ) {
            key++;
            paramCount++;
        }

        for ( int index = 0; index < paramCount; index++ ) {
            RelativeLayout paramLayout = ( RelativeLayout )layoutInflater.inflate( LayoutIds.indicatorParamRow, indicatorContainer, false );
            ImageButton decreaseButton = ( ImageButton )paramLayout.findViewById( ViewIds.paramDecrease );
            ImageButton increaseButton = ( ImageButton )paramLayout.findViewById( ViewIds.paramIncrease );
            TextView valueLabel = ( TextView )paramLayout.findViewById( ViewIds.paramValue );
            ( ( TextView )paramLayout.findViewById( ViewIds.paramTitle ) ).setText( indicator.get( String.valueOf( index + 1 ) + " title" ).toString() );
            ( ( TextView )paramLayout.findViewById( ViewIds.paramValue ) ).setText( selectedParams.get( tagValue ).get( index ) );
            // Each button is tagged with its parameter's position, so one listener class can serve
            // every row. Both listeners also receive the indicator tag and the row's value label.
            decreaseButton.setTag( Integer.valueOf( index ) );
            increaseButton.setTag( Integer.valueOf( index ) );
            decreaseButton.setOnClickListener( new DecreaseClickListener( this, tagValue, valueLabel ) );
            increaseButton.setOnClickListener( new IncreaseClickListener( this, tagValue, indicator, valueLabel ) );
            paramsList.addView( paramLayout );
        }

        ( ( Button )AppSession.getInstance().getMainActivity().findViewById( ViewIds.paramsOkButton ) ).setOnClickListener( new ClosePanelClickListener( this ) );
        ( ( Button )AppSession.getInstance().getMainActivity().findViewById( ViewIds.paramsCancelButton ) ).setOnClickListener( new ResetClickListener( this ) );
        MessageDialog.getInstance().dismiss();
    }
}
