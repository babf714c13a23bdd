/*
 * Shows a rotating bar of HSI and HSCEI index quotes in a ViewFlipper and keeps it fresh with a
 * Timer. onViewCreated builds one IndexesQuoteRequest for both codes, adds one flipper child per
 * code tagged with that code, draws them from quotes and starts flipping. While the fragment is
 * resumed and not disabled, a timer runs RefreshTimerTask. refreshMarketInfo sends the request
 * with a QuoteRequestListener, and reloadData redraws every child from the quotes list. onPause
 * and setIndexBarDisabled both cancel the timer.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import hk.lanberel.ketradepro.AnimRes;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.network.IndexesQuoteRequest;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceFragment;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.util.Formats;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class IndexQuoteFragment extends BaseSpiceFragment
{

    /**
     * Non-null only while a schedule is active; stopTimer cancels it and sets it back to null so
     * onResume can create a new one.
     */
    Timer refreshTimer;

    /**
     * Searched by reloadData for a quote whose stock code matches each flipper child's tag; while
     * it is empty, every child shows blank text.
     */
    ArrayList<Quote> quotes = new ArrayList<Quote>();

    private IndexesQuoteRequest quoteRequest;
    private ViewFlipper quoteFlipper;

    ActiveStateListener actionListener;

    /**
     * Kept across view re-creation so onCreateView hands back the same inflated layout, and
     * onViewCreated then runs again on it.
     */
    private View rootView = null;

    /**
     * Once true, onResume starts no timer.
     */
    private boolean indexBarDisabled = false;

    public IndexQuoteFragment()
    {
    }

    public ActiveStateListener getActionListener()
    {
        return actionListener;
    }

    public void setActionListener(ActiveStateListener actionListener)
    {
        this.actionListener = actionListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(LayoutRes.fragment_index_quote, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        View indexQuotePrimary = view.findViewById(IdRes.index_quote_primary);
        indexQuotePrimary.setOnClickListener(new IndexQuotePrimaryClickListener(this));

        View indexQuoteSecondary = view.findViewById(IdRes.index_quote_secondary);
        indexQuoteSecondary.setOnClickListener(new IndexQuoteSecondaryClickListener(this));


        // These codes are both the request's stock codes and the tags of the flipper children,
        // which lets reloadData match children against quote codes.
        String[] indexArr = {"HSI", "HSCEI",};

            quoteRequest = new IndexesQuoteRequest();
            String isHKIndexesRealTime = "---------indexrt status isHKIndexesRealTime : " + AppSettings.getInstance().isHKIndexesRealTime();
            quoteRequest.setRealTime(AppSettings.getInstance().isHKIndexesRealTime());
            quoteRequest.setIndexType(MarketRegion.HK);
            quoteRequest.setStockCodes(Arrays.asList(indexArr));

        quoteFlipper = (ViewFlipper) view.findViewById(IdRes.index_flipper);

        Animation slideInLeft = AnimationUtils.loadAnimation(getActivity(), AnimRes.flipper_in);
        Animation slideOutRight = AnimationUtils.loadAnimation(getActivity(), AnimRes.flipper_out);

        quoteFlipper.setInAnimation(slideInLeft);
        quoteFlipper.setOutAnimation(slideOutRight);


        LayoutInflater l = getActivity().getLayoutInflater();
        // Clearing first stops a second onViewCreated on the reused rootView from adding a
        // duplicate child per index.
        quoteFlipper.removeAllViews();

        for (String index : indexArr)
        {
            View indexView = l.inflate(LayoutRes.index_quote_item, null);
            indexView.setTag(index);
            quoteFlipper.addView(indexView);

        }

        // Draws the new children from whatever quotes are already held, before any new response
        // arrives.
        reloadData();
        quoteFlipper.startFlipping();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // setup timer
        if (!this.indexBarDisabled)
        {
            String isHKIndexesRealTime = "setIndexBarDisabled 1 : " + this.indexBarDisabled;
            // A timer starts only if none is running and the interval is below 1000 * 10000 =
            // 10,000,000; with a larger interval the bar gets no scheduled refresh. The first run
            // has delay 0, so the task fires at once on resume and then every interval
            // milliseconds.
            if (refreshTimer == null && AppSettings.getInstance().getIndexbarQuoteRequestInterval() < (1000f * 10000))
            {
                refreshTimer = new Timer();
                refreshTimer.schedule(new RefreshTimerTask(this), 0, AppSettings.getInstance().getIndexbarQuoteRequestInterval());
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        stopTimer();
    }

    /**
     * Requires quoteFlipper, so call only after onViewCreated. Passing false just clears the flag:
     * the flipper's visibility is left as it is, and the timer starts again on the next onResume.
     */
    public void setIndexBarDisabled(boolean disabled)
    {
        this.indexBarDisabled = disabled;

        if (this.indexBarDisabled)
        {
            stopTimer();
            quoteFlipper.setVisibility(View.INVISIBLE);
        }

    }

    private void stopTimer()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void refreshMarketInfo()
    {
        // Depends on quoteRequest built in onViewCreated; the same request object is reused for
        // every refresh.
        getSpiceManager().execute(quoteRequest, new QuoteRequestListener(this));
    }

    @Override
    public void reloadData()
    {
        // Each child ends in one of three states. With an empty tag or no matching quote, code and
        // prices are blank. If nominal or close is not positive, the code shows but the prices are
        // blank. Otherwise code, price and change are shown in the change colour.
        for (int i = 0; i < quoteFlipper.getChildCount(); i++)
        {
            View indexView = quoteFlipper.getChildAt(i);
            TextView indexCode = (TextView) indexView.findViewById(IdRes.index_code);
            TextView price = (TextView) indexView.findViewById(IdRes.index_price);
            TextView priceRise = (TextView) indexView.findViewById(IdRes.index_change);

            String indexName = (String) indexView.getTag();

            Quote indexQuote = null;
            if (!InputValidator.isEmpty(indexName))
            {
                for (Quote q : quotes)
                {
                    // Compares case-insensitively and takes the first match.
                    if (q.getStock().getCode().equalsIgnoreCase(indexName))
                    {
                        indexQuote = q;
                        break;
                    }
                }

                if (indexQuote == null)
                {
                    indexCode.setText("");
                }
                else
                {
                    indexCode.setText(indexQuote.getStock().getCode());

                    if (indexQuote.nominal > 0 && indexQuote.close > 0)
                    {

                        price.setText(Formats.formatTwoDecimalsOrEmpty(indexQuote.nominal));
                        // Example: change 12.5 and changePer 0.45 give "+12.50(+0.45%)"; change -3
                        // and changePer -0.1 give "-3.00(-0.10%)".
                        priceRise.setText(String.format("%+.2f(%+.2f%%)", indexQuote.change, indexQuote.changePer));
                        int color = QuoteColors.getInstance().getChangeColor(indexQuote.change);

                        price.setTextColor(color);
                        priceRise.setTextColor(color);
                        // Skips the blanking at the end of the loop, which runs only for children
                        // without a usable quote.
                        continue;
                    }

                }
            }
            else
            {
                indexCode.setText("");
            }

            price.setText("");
            priceRise.setText("");

        }
    }
}
