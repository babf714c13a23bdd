/*
 * Shows an industry picker above a nested stock table. IndustriesRequestListener fills the
 * spinner's adapter, and picking an item through IndustrySelectedListener passes that industry's
 * code to the child MarketTableStockFragment. Each time the fragment becomes visible, it requests
 * the industry list again and refreshes the stock table. onViewCreated must run before
 * refreshMarketInfo or reloadData, because both use the spinner, adapter and stockFragment that it
 * sets up.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.marketinfo.models.Industry;
import hk.lanberel.ketradepro.marketinfo.network.IndustriesRequest;

public final class IndustryQuoteFragment extends BaseMarketFragment {
    MarketTableStockFragment stockFragment;
    private Spinner industrySpinner;
    ArrayAdapter<Industry> industryAdapter;
    /**
     * Starts as a fresh Industry so its code can be read before any list arrives; reloadData
     * treats a code of length 0 as no choice made yet.
     */
    Industry selectedIndustry = new Industry();
    protected View rootView = null;

    public static IndustryQuoteFragment newInstance() {
        IndustryQuoteFragment fragment = new IndustryQuoteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_industry_quote, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        industrySpinner = (Spinner) view.findViewById(IdRes.industry_spinner);
        // The adapter starts empty; IndustriesRequestListener fills it once the industries request
        // succeeds.
        industryAdapter = new ArrayAdapter<>(getActivity(), LayoutRes.industry_spinner_item);
        industrySpinner.setAdapter(industryAdapter);
        industrySpinner.setOnItemSelectedListener(new IndustrySelectedListener(this));
        // The stock table is found through this fragment's child fragment manager and must exist here,
        // because setIndustryCode is called on it right away.
        stockFragment = (MarketTableStockFragment) getChildFragmentManager().findFragmentById(IdRes.market_table_stock_fragment);
        stockFragment.setIndustryCode(selectedIndustry.getCode());
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        refreshMarketInfo();
    }

    @Override
    public final void refreshMarketInfo() {
        // The industries request runs through the spice manager and reports back to
        // IndustriesRequestListener, so the table refresh on the next line does not wait for the
        // new list.
        getSpiceManager().execute(new IndustriesRequest(), new IndustriesRequestListener(this));
        stockFragment.refreshMarketInfo();
    }

    @Override
    public final void reloadData() {
        // Picks the first industry only when nothing is chosen yet and the adapter holds items.
        // For example, once a list of 5 industries has loaded and no code is set, entry 0 becomes
        // the selection; later calls leave the user's choice alone.
        if (selectedIndustry.getCode().length() == 0 && industryAdapter.getCount() > 0) {
            selectedIndustry = industryAdapter.getItem(0);
            industrySpinner.setSelection(0);
        }
    }
}
