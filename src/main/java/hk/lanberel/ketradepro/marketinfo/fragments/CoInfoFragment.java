/*
 * Shows company information for one reporting period, which is chosen in a spinner as full-year or
 * half-year, with a header, two summary values and a list of sheet items. onViewCreated finds the
 * views and binds the grid adapter to the sheetItems list. It also attaches a
 * PeriodSelectionListener, which writes selectedPeriod and asks the fragment to refresh. Data code
 * reads getSelectedPeriod and pushes results back through setHeader and setSummaryAndItems, so
 * both of those need onViewCreated to have run first.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.ReportPeriod;
import hk.lanberel.ketradepro.marketinfo.adapter.CoInfoGridAdapter;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;

import java.util.ArrayList;
import java.util.List;

public class CoInfoFragment extends BaseMarketFragment
{

    private Spinner periodSpinner;
    private TextView headerView;
    private TextView valueView1;
    private TextView valueView2;
    private ListView gridList;

    private CoInfoGridAdapter gridAdapter;

    private ArrayList<CoInfoGridSheetItem> sheetItems = new ArrayList<>();

    /**
     * Positions match the spinner labels built in onViewCreated, so a spinner position maps
     * straight to a period: position 0 gives FullYear and position 1 gives HalfYear.
     */
    ReportPeriod[] periods = {ReportPeriod.FullYear, ReportPeriod.HalfYear};

    /**
     * Starts as FullYear, which matches spinner position 0 selected at the end of onViewCreated.
     */
    ReportPeriod selectedPeriod = ReportPeriod.FullYear;

    
    protected final ReportPeriod getSelectedPeriod()
	{
		return selectedPeriod;
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutRes.fragment_co_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        this.periodSpinner = (Spinner) view.findViewById(IdRes.period_spinner);

        this.headerView = (TextView) view.findViewById(IdRes.header_text);
        this.valueView1 = (TextView) view.findViewById(IdRes.first_value_text);
        this.valueView2 = (TextView) view.findViewById(IdRes.second_value_text);

        this.gridList = (ListView) view.findViewById(IdRes.list_view);
        this.gridAdapter = new CoInfoGridAdapter(this.sheetItems);
        this.gridList.setAdapter(this.gridAdapter);

        // Keep this order in step with periods: full year first, half year second.
        String[] periodItems = {
            getActivity().getString(StringRes.period_full_year),
            getActivity().getString(StringRes.period_half_year)
	};

        ArrayAdapter<String> spn_default_adapter = new ArrayAdapter<String>(getActivity(), LayoutRes.spinner_item, periodItems);
        this.periodSpinner.setAdapter(spn_default_adapter);

        this.periodSpinner.setOnItemSelectedListener(new PeriodSelectionListener(this));

        // trigger initial market info refresh
        this.periodSpinner.setSelection(0);
    }


    protected final void setHeader(String headerText)
    {
        this.headerView.setText(headerText);
    }


    /**
     * The list must be non-null, because ArrayList.addAll throws on null. Items are copied into
     * the sheetItems list the adapter was built on, so old rows are replaced rather than appended,
     * and that same list is then handed to setItems.
     */
    protected final void setSummaryAndItems(String valueText1, String valueText2, List<CoInfoGridSheetItem> sheetItemList)
    {
        this.valueView1.setText(valueText1);
        this.valueView2.setText(valueText2);

        this.sheetItems.clear();
        this.sheetItems.addAll(sheetItemList);

        this.gridAdapter.setItems(this.sheetItems);
    }


}
