/*
 * Replaces the live chart drawing with the controller's stored bitmaps once at least 200 ms have
 * passed since touchDownTime, then shows the crosshair over them. It acts only when neither a
 * pinch nor a drag is active, and first tears down a crosshair that is already showing. It then
 * moves the crosshair to touchDownX and installs priceBitmap and volumeBitmap as chart
 * backgrounds. It does the same with rsiBitmap and macdBitmap when indicators 200 and 201 are
 * selected. On each of those charts it hides every series and makes the panel and back wall
 * transparent, so the background bitmap is what remains drawn.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.gartador.stocktrader.support.AppSession;
import com.talverex.teechart.DateTime;
import com.talverex.teechart.drawing.Color;

 final class ChartBackgroundUpdater implements Runnable {
    final SLChartingViewController controller;

    ChartBackgroundUpdater(
           final SLChartingViewController controller) {
       this.controller = controller;
   }
    public final void run() {
            // The difference is in milliseconds from DateTime.getNow().getTimeInMillis(); e.g.
            // touchDownTime 1000 and now 1150 give 150 and nothing happens, while now 1200 gives
            // exactly 200 and proceeds.
            if(DateTime.getNow().getTimeInMillis() - controller.touchDownTime >= 200){
                // A pinch or drag in progress suppresses the whole update, including the crosshair
                // move below.
                if(!controller.pinchActive && !controller.dragActive){
                    // A crosshair that is already up is undone before being redrawn: it is hidden,
                    // the series for chartType are shown again and the current bitmap backgrounds
                    // are faded.
                    if(controller.crosshairActive){
                        this.controller.setCrosshairVisible(false);

                       this.controller.showSeriesForType(this.controller.chartType);

                        // Fading happens only when the price chart has a background drawable;
                        // alpha 0 makes each drawable fully transparent without removing it from
                        // its view.
                        if(this.controller.priceChart.getBackground() != null){
                            this.controller.priceChart.getBackground().setAlpha(0);
                            this.controller.volumeChart.getBackground().setAlpha(0);

                            // Indicator 200 gates the RSI chart and 201 the MACD chart here and
                            // below, so charts for unselected indicators are left untouched.
                            if(this.controller.selectedIndicators.contains(200)){
                                this.controller.rsiChart.getBackground().setAlpha(0);
                            }

                            if(this.controller.selectedIndicators.contains(201)){
                                this.controller.macdChart.getBackground().setAlpha(0);
                            }
                        }
                    }

                    // The crosshair is moved before any background is replaced, but is made
                    // visible again only at the very end.
                    this.controller.updateCrosshair(this.controller.touchDownX);

                    // setBackground exists only from API 16 (JELLY_BEAN); older releases get the
                    // same drawable through setBackgroundDrawable. Building the BitmapDrawable
                    // with the main activity's Resources sets its density from that display.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        this.controller.priceChart.setBackground(
                                new BitmapDrawable(AppSession.getInstance().getMainActivity().getResources(),this.controller.priceBitmap));
                    } else {
                        this.controller.priceChart.setBackgroundDrawable(
                                new BitmapDrawable(AppSession.getInstance().getMainActivity().getResources(), this.controller.priceBitmap));
                    }

                    // Each chart is set INVISIBLE while its series are hidden and its colours
                    // changed, and is set VISIBLE again once all changes are in place.
                    this.controller.priceChart.setVisibility(View.INVISIBLE);
                    for(int i = 0; i < this.controller.priceChart.getSeriesCount(); i++){
                        this.controller.priceChart.getSeries(i).setVisible(false);
                    }
                    // Transparent panel and back wall colours let the background bitmap show where
                    // the chart would otherwise paint its own fill.
                    this.controller.priceChart.getPanel().setColor(Color.transparent);
                    this.controller.priceChart.getWalls().getBack().setColor(Color.transparent);

                    this.controller.priceChart.setVisibility(View.VISIBLE);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        this.controller.volumeChart.setBackground(
                                new BitmapDrawable(
                                        AppSession.getInstance().getMainActivity().getResources(),
                                        this.controller.volumeBitmap));
                    } else {
                        this.controller.volumeChart.setBackgroundDrawable(
                                new BitmapDrawable(
                                        AppSession.getInstance().getMainActivity().getResources(),
                                        this.controller.volumeBitmap));
                    }

                    this.controller.volumeChart.setVisibility(View.INVISIBLE);
                    for(int i = 0; i < this.controller.volumeChart.getSeriesCount(); i++){
                        this.controller.volumeChart.getSeries(i).setVisible(false);
                    }
                    this.controller.volumeChart.getPanel().setColor(Color.transparent);
                    this.controller.volumeChart.getWalls().getBack().setColor(Color.transparent);

                    this.controller.volumeChart.setVisibility(View.VISIBLE);

                    // The RSI chart is switched the same way, only when indicator 200 is selected;
                    // here its series are hidden before the visibility drops rather than after.
                    if(this.controller.selectedIndicators.contains(200)) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            this.controller.rsiChart.setBackground(
                                    new BitmapDrawable(
                                            AppSession.getInstance().getMainActivity().getResources(),
                                            this.controller.rsiBitmap));
                        } else {
                            this.controller.rsiChart.setBackgroundDrawable(
                                    new BitmapDrawable(
                                            AppSession.getInstance().getMainActivity().getResources(),
                                            this.controller.rsiBitmap));
                        }

                        for(int i = 0; i < this.controller.rsiChart.getSeriesCount(); i++){
                            this.controller.rsiChart.getSeries(i).setVisible(false);
                        }

                        this.controller.rsiChart.setVisibility(View.INVISIBLE);
                        this.controller.rsiChart.getPanel().setColor(Color.transparent);
                        this.controller.rsiChart.getWalls().getBack().setColor(Color.transparent);

                        this.controller.rsiChart.setVisibility(View.VISIBLE);
                    }
                    // The MACD chart gets the same treatment, gated on indicator 201.
                    if(this.controller.selectedIndicators.contains(201)) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            this.controller.macdChart.setBackground(new BitmapDrawable(
                            AppSession.getInstance().getMainActivity().getResources(),
                            this.controller.macdBitmap));
                        } else {
                            this.controller.macdChart.setBackgroundDrawable(new BitmapDrawable(
                                    AppSession.getInstance().getMainActivity().getResources(),
                                    this.controller.macdBitmap));
                        }

                        for(int i = 0; i < this.controller.macdChart.getSeriesCount(); i++){
                            this.controller.macdChart.getSeries(i).setVisible(false);
                        }

                        this.controller.macdChart.setVisibility(View.INVISIBLE);
                        this.controller.macdChart.getPanel().setColor(Color.transparent);
                        this.controller.macdChart.getWalls().getBack().setColor(Color.transparent);

                        this.controller.macdChart.setVisibility(View.VISIBLE);
                    }

                    // Shown last, after every selected chart has its bitmap background, so the
                    // crosshair appears over the finished set.
                    this.controller.setCrosshairVisible(true);
                }
            }
        }
    }
