/*
 * Securities portfolio summary screen built on PortfolioFragment. onCreateView inflates the root
 * view once, caches it, and on each call sets a market title that carries a realtime or delayed
 * label. updateSummary blanks and then refills fourteen text views from a portfolio_response,
 * covering totals, limits and three currency rows. handleEvent reacts to a row click by switching
 * to the quote page. It then schedules three broadcasts at 150, 300 and 450 ms, and those gaps
 * keep them in a fixed order.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.adapter.PortfolioAdapter;
import hk.com.lanberel.ui.adapter.PortfolioListAdapter;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.portfolio_response_limit;
import hk.com.lanberel.xml.model.portfolio_response_product;

public final class PortfolioFragment2 extends PortfolioFragment {
    /**
     * Kept across onCreateView calls, so the screen is inflated once and then reused.
     */
    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is removed from its old parent
        // before it is returned for reattachment.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            // The fields are blanked only on the first inflate; a reused view keeps whatever
            // values it already shows.
            this.rootView = inflater.inflate(LayoutIds.portfolio_summary, container, false);
            clearSummaryFields();
        }
        try {
            // The title is set only in securities mode; in any other mode the layout's own text
            // stays.
            if (SessionManager.getInstance().getUserSetting().isSecuritiesMode()) {
                String name_hkex = getString(StringIds.securities_title);
                if (SessionManager.getInstance().isRealtimeExchange("HKEX")) {
                    // The title takes the form "%s (%s)", so a title X with label Y becomes "X
                    // (Y)".
                    name_hkex = String.format("%s (%s)", new Object[]{name_hkex, getString(StringIds.realtime_label)});
                    ((TextView) this.rootView.findViewById(ViewIds.market_title)).setText(name_hkex);
                } else {
                    name_hkex = String.format("%s (%s)", new Object[]{name_hkex, getString(StringIds.delayed_label)});
                    ((TextView) this.rootView.findViewById(ViewIds.market_title)).setText(name_hkex);
                }
            }
        } catch (Throwable e) {
        }
        return this.rootView;
    }

    /**
     * Blanks the eight summary fields and the six currency fields. If a view is missing, the
     * resulting exception is printed, and the fields after it are left as they were.
     */
    private void clearSummaryFields() {
        try {
            TextView Alsum1tv = (TextView) this.rootView.findViewById(ViewIds.total_cash);
            TextView Alsum2tv = (TextView) this.rootView.findViewById(ViewIds.avail_limit);
            TextView Alsum3tv = (TextView) this.rootView.findViewById(ViewIds.total_avail_cash);
            TextView Alsum4tv = (TextView) this.rootView.findViewById(ViewIds.total_mkt_value);
            TextView Alsum5tv = (TextView) this.rootView.findViewById(ViewIds.loan_limit);
            TextView Alsum6tv = (TextView) this.rootView.findViewById(ViewIds.net_asset);
            TextView Alsum7tv = (TextView) this.rootView.findViewById(ViewIds.used_pp);
            TextView Alsum8tv = (TextView) this.rootView.findViewById(ViewIds.margin_value);
            TextView Aldptur1tv = (TextView) this.rootView.findViewById(ViewIds.hkd_ccy);
            TextView Aldptur1Atv = (TextView) this.rootView.findViewById(ViewIds.hkd_amt);
            TextView Aldptur2tv = (TextView) this.rootView.findViewById(ViewIds.cny_ccy);
            TextView Aldptur2Atv = (TextView) this.rootView.findViewById(ViewIds.cny_amt);
            TextView Aldptur3tv = (TextView) this.rootView.findViewById(ViewIds.usd_ccy);
            TextView Aldptur3Atv = (TextView) this.rootView.findViewById(ViewIds.usd_amt);
            Alsum1tv.setText("");
            Alsum2tv.setText("");
            Alsum3tv.setText("");
            Alsum4tv.setText("");
            Alsum5tv.setText("");
            Alsum6tv.setText("");
            Alsum7tv.setText("");
            Alsum8tv.setText("");
            Aldptur1tv.setText("");
            Aldptur1Atv.setText("");
            Aldptur2tv.setText("");
            Aldptur2Atv.setText("");
            Aldptur3tv.setText("");
            Aldptur3Atv.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setupViews() {
    }

    @Override
    protected final void updateSummary(portfolio_response response) {
        int i;
        try {
            // Clearing first means a currency that is missing from cash_pos shows blank rather
            // than an older value.
            clearSummaryFields();
            TextView Alsum1tv = (TextView) getView().findViewById(ViewIds.total_cash);
            TextView Alsum2tv = (TextView) getView().findViewById(ViewIds.avail_limit);
            TextView Alsum3tv = (TextView) getView().findViewById(ViewIds.total_avail_cash);
            TextView Alsum4tv = (TextView) getView().findViewById(ViewIds.total_mkt_value);
            TextView Alsum5tv = (TextView) getView().findViewById(ViewIds.loan_limit);
            TextView Alsum6tv = (TextView) getView().findViewById(ViewIds.net_asset);
            TextView Alsum7tv = (TextView) getView().findViewById(ViewIds.used_pp);
            TextView Alsum8tv = (TextView) getView().findViewById(ViewIds.margin_value);
            TextView Aldptur1tv = (TextView) getView().findViewById(ViewIds.hkd_ccy);
            TextView Aldptur1Atv = (TextView) getView().findViewById(ViewIds.hkd_amt);
            TextView Aldptur2tv = (TextView) getView().findViewById(ViewIds.cny_ccy);
            TextView Aldptur2Atv = (TextView) getView().findViewById(ViewIds.cny_amt);
            TextView Aldptur3tv = (TextView) getView().findViewById(ViewIds.usd_ccy);
            TextView Aldptur3Atv = (TextView) getView().findViewById(ViewIds.usd_amt);
            // "0" is shown when there is no usable LOAN-E entry. Entries with a null code or value
            // are skipped, and if several LOAN-E entries exist, the last one wins. For example,
            // [{LOAN-E, "1000"}] gives prettyFormat2("1000").
            String loan_limit = "0";
            if (response.limlts != null) {
                for (i = 0; i < response.limlts.size(); i++) {
                    portfolio_response_limit limlts_n = response.limlts.get(i);
                    loan_limit = (limlts_n.limit_code == null || limlts_n.limit_value == null || !limlts_n.limit_code.equals("LOAN-E")) ? loan_limit : CommonUtils.prettyFormat2(limlts_n.limit_value);
                }
            }
            Alsum1tv.setText(CommonUtils.prettyFormat2(response.total_cash));
            // avail_limit_e is preferred, and avail_pp_e is used only when avail_limit_e is null
            // or empty.
            if (response.avail_limit_e == null || response.avail_limit_e.equals("")) {
                Alsum2tv.setText(CommonUtils.prettyFormat2(response.avail_pp_e));
            } else {
                Alsum2tv.setText(CommonUtils.prettyFormat2(response.avail_limit_e));
            }
            Alsum3tv.setText(CommonUtils.prettyFormat2(response.total_avail_cash));
            Alsum7tv.setText(CommonUtils.prettyFormat2(response.used_pp));
            Alsum5tv.setText(loan_limit);
            Alsum8tv.setText(CommonUtils.prettyFormat2(response.total_margin_value));
            Alsum4tv.setText(CommonUtils.prettyFormat2(response.total_mkt_value));
            // Net asset is computed as total_mkt_value plus total_cash, for example "100" and
            // "50.5" give 150.5 before formatting. A null or non-numeric value makes parseDouble
            // throw. The catch below then leaves the fields already set as they are and leaves the
            // currency rows blank.
            Alsum6tv.setText(CommonUtils.prettyFormat2(CommonUtils.format8Value(Double.parseDouble(response.total_mkt_value) + Double.parseDouble(response.total_cash))));
            if (response.cash_pos != null) {
                // Only HKD, CNY and USD map to the three fixed rows, and any other currency is
                // ignored. A repeated currency overwrites its earlier row. Amounts go through
                // prettyFormat3, while the totals use prettyFormat2.
                for (i = 0; i < response.cash_pos.size(); i++) {
                    portfolio_response_cash cash_pos_n = response.cash_pos.get(i);
                    if (!(cash_pos_n.ccy == null || cash_pos_n == null)) {
                        if (cash_pos_n.ccy.equals("HKD")) {
                            Aldptur1tv.setText(cash_pos_n.ccy);
                            Aldptur1Atv.setText(CommonUtils.prettyFormat3(cash_pos_n.amt));
                        } else if (response.cash_pos.get(i).ccy.equals("CNY")) {
                            Aldptur2tv.setText(cash_pos_n.ccy);
                            Aldptur2Atv.setText(CommonUtils.prettyFormat3(cash_pos_n.amt));
                        } else if (response.cash_pos.get(i).ccy.equals("USD")) {
                            Aldptur3tv.setText(cash_pos_n.ccy);
                            Aldptur3Atv.setText(CommonUtils.prettyFormat3(cash_pos_n.amt));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the list adapter that PortfolioFragment uses for the position rows.
     */
    @Override
    public final PortfolioListAdapter createAdapter() {
        return new PortfolioAdapter();
    }

    @Override
    public final boolean handleEvent(int what, int section, Object item) {
        // Only event code 3 is handled, treated as a row click. Every event, handled or not,
        // returns true.
        if (what == 3) {
            String str = "sec accportfolio ACTION_ACCOUNTPORTFOLIO_CELLCLICK " + section;
            ((BeforeLoginMainActivity) getActivity()).goToPage(ExtendedApplication.getInstance().bannerOffsetX);
            // The delays run the tab switch at 150 ms, the order broadcast at 300 ms and the quote
            // reload at 450 ms, and the gaps keep these steps in that order.
            AppContext.postDelayed2(new GotoQuotePageTask(this), 150L);
            // The product fields are read now, so the delayed tasks use the values from the
            // clicked row.
            portfolio_response_product productItem = (portfolio_response_product) item;
            String productCode = productItem.product_code;
            String exchangeCode = productItem.exchange_code;
            String productName = productItem.product_name;
            AppContext.postDelayed2(new QuoteOrderBroadcastTask(this, productCode, exchangeCode, productName), 300L);
            AppContext.postDelayed2(new QuoteReloadBroadcastTask(this, productCode, exchangeCode, productName), 450L);
        }
        return true;
    }
}
