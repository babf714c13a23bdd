/*
 * Lists cash deposits and withdrawals for a chosen number of days. Each resume registers the
 * fragment with SessionManager as its callback and UI context, then labels the days button, shows
 * progress and requests cash I/O records. onResponse filters the reply by the fund I/O type from
 * the launching intent and feeds the result to a CashIoAdapter. Pause sets both registrations back
 * to null.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.adapter.CashIoAdapter;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

import java.util.ArrayList;

public class FundIOListFragment
  extends ExtendedFragment
  implements OnFragmentViewCreatedListener, ResponseListener
{
  protected CashIoAdapter adapter = null;
  protected ListView listView = null;
  /**
   * Holds the last list received, so a later resume can rebind it before the new reply arrives.
   */
  protected ArrayList<cash_io_enq_response_cash> cashList = null;
  public static String fundIOTypeExtra = ExtendedApplication.getAppContext().getPackageName() + ".FUNDIO_TYPE";
  /**
   * The day range sent with each request, 30 by default. dayOptions holds the ranges offered for
   * selection.
   */
  int selectedDays = 30;
  int[] dayOptions = { 15, 30, 90 };
  /**
   * The default type when the launching intent names none. It also chooses the title in
   * onActivityCreated.
   */
  private cash_io_enq_response.FundIOType fundIOType = cash_io_enq_response.FundIOType.DEPOSITWITHDRAWAL;

  @Override
  public final boolean handleEvent(int paramInt1, int paramInt2, Object paramObject)
  {
    // Reports every event as handled without acting on it.
    return true;
  }
  
  @Override
  public final void setupViews() {}
  
  public final void onFragmentResume() {
    String str = "onResume" + getClass().getSimpleName();
    getActivity();
    // All three must exist. The views are set in onActivityCreated, but the list is set only after
    // a reply, so the first resume skips the rebind.
    if ((this.listView != null) && (this.adapter != null) && (this.cashList != null))
    {
      this.adapter.setDataObject(this.cashList);
      this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
    }
    SessionManager.getInstance().setCallback(this);
    SessionManager.getInstance().setUIContext((ExtendedActivity)getActivity());
    requestDayCount();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Android's onResume drives onFragmentResume here, so both run on every resume.
    onFragmentResume();
  }
  
  public final void onFragmentPause() {
    SessionManager.getInstance().setCallback(null);
    SessionManager.getInstance().setUIContext(null);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    onFragmentPause();
  }
  
  @Override
  public final void onError() {}
  
  @Override
  public final void onResponse(XMLApiResponseMessage paramXMLApiResponseMessage)
  {
    String str = "cash_io_enq_response 1 " + paramXMLApiResponseMessage;
    // Only cash_io_enq_response replies are used; null and other message types are ignored.
    if ((paramXMLApiResponseMessage != null) && ((paramXMLApiResponseMessage instanceof cash_io_enq_response)))
    {
      // getCashIOList filters the reply by fundIOType before it reaches the adapter.
      this.cashList = ((cash_io_enq_response)paramXMLApiResponseMessage).getCashIOList(this.fundIOType);
      str = "cash_io_enq_response 2 " + this.cashList.size();
      if ((this.listView != null) && (this.adapter != null) && (this.cashList != null))
      {
        str = "cash_io_enq_response 2 " + this.cashList.size();
        this.adapter.setDataObject(this.cashList);
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
      }
      str = "cash_io_enq_response 2 " + this.cashList.size();
      // The footer's last-updated text changes only when the reply carries a timestamp.
      if (paramXMLApiResponseMessage.getLastUpdated() != null) {
        ((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated(paramXMLApiResponseMessage.getLastUpdated());
      }
    }
  }
  
  /**
   * The button label is set before the request. With selectedDays 30 and a days unit of "days", it
   * reads "30 days".
   */
  final void requestDayCount() {
    ((Button)getView().findViewById(ViewIds.fundIODaysButton)).setText(String.format("%d %s", new Object[] { Integer.valueOf(this.selectedDays), getString(StringIds.daysUnit) }));
    ((ExtendedActivity)getActivity()).showProgressDialog();
    TradeRequests.getInstance();
    TradeRequests.requestCashIo(this.selectedDays);
  }
  
  // Labels for the selectable day ranges, each number followed by the day unit text.
  static String[] buildDayOptionLabels(FundIOListFragment paramFundIOListFragment)
  {
    String[] arrayOfString = new String[paramFundIOListFragment.dayOptions.length];
    String str = paramFundIOListFragment.getString(StringIds.daysUnit);
    for (int i = 0; i < paramFundIOListFragment.dayOptions.length; i++) {
      // With the default options and the unit "days", the result is "15 days", "30 days" and "90
      // days", in dayOptions order.
      arrayOfString[i] = String.format("%d %s", new Object[] { Integer.valueOf(paramFundIOListFragment.dayOptions[i]), str });
    }
    return arrayOfString;
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(LayoutIds.fundIOListFragment, paramViewGroup, false);
  }
  
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    String str = "onActivityCreated" + getClass().getSimpleName();
    Activity localActivity = getActivity();
    // getExtras is used without a null check, so the launching intent must carry some extras; the
    // type extra itself may be absent.
    cash_io_enq_response.FundIOType localFundIOType = (cash_io_enq_response.FundIOType)localActivity.getIntent().getExtras().get(fundIOTypeExtra);
    if (localFundIOType != null) {
      this.fundIOType = localFundIOType;
    }
    TextView localTextView = (TextView)getView().findViewById(ViewIds.fundIOTitle);
    // The default branch covers any type not listed above and uses the combined title.
    switch (this.fundIOType)
    {
    case DEPOSIT: 
      localTextView.setText(getString(StringIds.depositTitle));
      break;
    case WITHDRAWAL: 
      localTextView.setText(getString(StringIds.withdrawalTitle));
      break;
    case DEPOSITWITHDRAWAL: 
      localTextView.setText(getString(StringIds.depositWithdrawalTitle));
      break;
    default: 
      localTextView.setText(getString(StringIds.depositWithdrawalTitle));
    }
    getView().findViewById(ViewIds.fundIODaysButton).setOnClickListener(new FundIOCurrencyClickListener(this));
    this.listView = ((ListView)getView().findViewById(ViewIds.fundIOList));
    if (this.listView != null)
    {
      String str1 = "onActivityCreated __listView" + getClass().getSimpleName();
      // The empty-state view is added to the list's parent and set as the list's empty view, so it
      // shows while the list has no rows.
      View localView = localActivity.getLayoutInflater().inflate(LayoutIds.emptyListView, null);
      ((ViewGroup)this.listView.getParent()).addView(localView);
      this.listView.setEmptyView(localView);
      // The adapter is created once and reused when onActivityCreated runs again.
      if (this.adapter == null) {
        this.adapter = new CashIoAdapter();
      }
      this.adapter.setCallback(this);
    }
  }
  
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
  }
  
  public void onStart()
  {
    super.onStart();
    getArguments();
  }
}
