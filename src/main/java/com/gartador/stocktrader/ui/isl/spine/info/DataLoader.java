/*
 * Fetches quote records for the controller's selected period, computes the indicator series from
 * them and hands off to DataLoadFinisher through AppSession.getHandlerUI(). Periods 0 and 1 fetch
 * their own range on every run. Periods 2 to 6 are taken from recordsByIndex, a split of the full
 * range. That split is fetched and cached only when reloadRequested is false or the split is null
 * or empty.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import com.gartador.stocktrader.support.AppSession;
import com.gartador.stocktrader.support.QuoteMode;
import com.gartador.stocktrader.ui.isl.model.ChartRange;

 final class DataLoader implements Runnable {
    final SLChartingViewController controller;

    DataLoader(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void run() {
        // Stays -1 only if period is outside 0 to 6, in which case recordsByIndex is looked up
        // with -1.
        int recordsIndex = -1;

        if(this.controller.period == 0) {
            recordsIndex = ChartRange.FIRST_RANGE;
            String quoteNumber = this.controller.quoteNumberField.getText().toString();
            int quoteMode = QuoteMode.RealTime.getValue();
            String categoryID = this.controller.indicatorModel.getCategoryId(recordsIndex);

            this.controller.quoteRecords = this.controller.indicatorModel.getRecords
                    (categoryID, recordsIndex);
        } else if(this.controller.period == 1) {
            recordsIndex = ChartRange.SECOND_RANGE;
            String quoteNumber = this.controller.quoteNumberField.getText().toString();
            int quoteMode = QuoteMode.RealTime.getValue();
            String categoryID = this.controller.indicatorModel.getCategoryId(recordsIndex);

            this.controller.quoteRecords = this.controller.indicatorModel.getRecords
                    (categoryID, recordsIndex);
        } else {
            // With reloadRequested true and a non-empty split, this fetch is skipped, so switching
            // among periods 2 to 6 reuses the stored data; RefreshClickListener clears
            // reloadRequested to force a new fetch.
            if(!this.controller.reloadRequested
                    || this.controller.recordsByIndex == null
                    || this.controller.recordsByIndex.size() == 0){
                String quoteNumber = this.controller.quoteNumberField.getText().toString();
                int fullRange = ChartRange.FULL_RANGE;
                int quoteMode = QuoteMode.RealTime.getValue();
                String categoryID = this.controller.indicatorModel.getCategoryId(fullRange);

                // quoteRecords briefly holds the whole full range, which splitRecords divides into
                // recordsByIndex before quoteRecords is replaced by one entry below.
                this.controller.quoteRecords = this.controller.indicatorModel.getRecords
                        (categoryID, ChartRange.FULL_RANGE);

                this.controller.recordsByIndex = this.controller.indicatorModel.splitRecords
                        (this.controller.quoteRecords);

                SLChartingViewController.cacheRecords(this.controller);
            }

            if(this.controller.period == 2) {
                recordsIndex = ChartRange.THIRD_RANGE;
            } else if(this.controller.period == 3) {
                recordsIndex = ChartRange.FOURTH_RANGE;
            } else if(this.controller.period == 4) {
                recordsIndex = ChartRange.FIFTH_RANGE;
            } else if(this.controller.period == 5) {
                recordsIndex = ChartRange.SIXTH_RANGE;
            } else if(this.controller.period == 6) {
                recordsIndex = ChartRange.FULL_RANGE;
            }

            // E.g. period 4 reads the FIFTH_RANGE entry and period 6 the FULL_RANGE entry of the
            // split; an absent entry leaves quoteRecords null.
            this.controller.quoteRecords = this.controller.recordsByIndex.get((Integer)recordsIndex);
        }

        // When quoteRecords is null the five indicator fields keep their previous values;
        // selectedParams is read with keys 0, 1, 2, 200 and 201.
        if(this.controller.quoteRecords != null) {
            this.controller.bollingerData = this.controller.indicatorModel.calcBollinger
                    (this.controller.quoteRecords, this.controller.selectedParams.get(0));
            this.controller.simpleMovAvgData = this.controller.indicatorModel.calcSimpleMovingAverage
                    (this.controller.quoteRecords, this.controller.selectedParams.get(1));
            this.controller.expoMovAvgData = this.controller.indicatorModel.calcExponentialMovingAverage
                    (this.controller.quoteRecords, this.controller.selectedParams.get(2));
            this.controller.rsiData = this.controller.indicatorModel.calcRsi
                    (this.controller.quoteRecords, this.controller.selectedParams.get(200));
            this.controller.macdData = this.controller.indicatorModel.calcMacd
                    (this.controller.quoteRecords, this.controller.selectedParams.get(201));
        }

        DataLoadFinisher dataFinisher = new DataLoadFinisher(this);

        // Views are touched only in DataLoadFinisher, which is posted to the UI handler rather
        // than run here.
        AppSession.getHandlerUI().post(dataFinisher);
    }
}
