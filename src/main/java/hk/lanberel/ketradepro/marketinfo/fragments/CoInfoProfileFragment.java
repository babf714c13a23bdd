/*
 * Shows one stock's company profile as a single coloured text block of title and value lines. A
 * new stock code or the fragment becoming visible calls refreshMarketInfo, which sends a
 * CoProfileRequest. CoInfoProfileListener stores the reply in profile, calls reloadData and passes
 * the stock to the parent fragment. reloadData builds the text through appendField, which colours
 * each title and value separately. profileView is assigned only in onViewCreated, so reloadData
 * needs the view to exist first.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.network.CoProfileRequest;
import hk.lanberel.ketradepro.marketinfo.util.DateFormatHelper;
import hk.lanberel.ketradepro.marketinfo.util.Formats;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

public final class CoInfoProfileFragment extends BaseMarketFragment implements StockCodeTarget {
	private String stockCode;
	private TextView profileView;
	/**
	 * Shared with CoInfoProfileListener, which sets it on success; null makes reloadData blank the
	 * text view.
	 */
	CoInfoProfile profile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.co_info_profile, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		profileView = (TextView) view.findViewById(IdRes.profile_text);
	}

	@Override
	public void setStockCode(String stockCode) {
		// Refreshes only on a changed code; a null on either side always counts as a change.
		if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
			this.stockCode = stockCode;
			refreshMarketInfo();
		}
	}

	public void dispatchStock(Stock stock) {
		if (getParentFragment() instanceof MarketInfoFragment2) {
			((MarketInfoFragment2) getParentFragment()).setStock(stock);
		}
	}

	/**
	 * Re-requests the profile each time the page is shown, even for an unchanged code.
	 */
	@Override
	public void onVisible() {
		super.onVisible();
		refreshMarketInfo();
	}

	@Override
	public void refreshMarketInfo() {
		String refreshTrace = "reloadData textView :refreshMarketInfo" + profile;

		// With an invalid code the profile is dropped and the text cleared at once instead of
		// waiting for a reply.
		if (InputValidator.isValidStockCode(stockCode)) {

			getSpiceManager().execute(new CoProfileRequest(stockCode), new CoInfoProfileListener(this));
		} else {
			profile = null;
			reloadData();
		}
	}

	@Override
	public void reloadData() {
		String loadTrace = "reloadData textView : " + profile;

		String loadTraceFirst = "reloadData textView 1 :" + profile;
		if (profile == null) {
			profileView.setText("");
		} else {
			String profileTrace = "reloadData textView : " + profile;

			String profileTraceBefore = "reloadData textView : 3 " + profile;
			// Shares issued arrives as text; it is converted to a number and reformatted with zero
			// fraction digits before display.
			String issues = Formats.formatGroupedWithDigits(Formats.parseDoubleOrZero(profile.getShareIssued()), 0);
			// Turns the yyyyMMdd date into yyyy/MM/dd for display.
			String date = DateFormatHelper.formatDate(DateFormatHelper.parseDate(profile.getDate(), "yyyyMMdd"), "yyyy/MM/dd");

			SpannableStringBuilder sb = new SpannableStringBuilder();
			appendField(sb, getActivity().getString(StringRes.chairman), profile.getChaireman(), false);
			appendField(sb, getActivity().getString(StringRes.shares_issued), issues, false);
			appendField(sb, getActivity().getString(StringRes.industry), profile.getIndustry(), false);
			appendField(sb, getActivity().getString(StringRes.date), date, false);
			// Only the profile body passes true, so its title stands on a line of its own and the
			// long text starts below it.
			appendField(sb, getActivity().getString(StringRes.company_profile), profile.getProfile(), true);
			profileView.setText(sb);

			String profileTraceAfter = "reloadData textView : " + profile;
			String profileTraceDone = "reloadData textView : 2 " + profile;

		}
	}

	/**
	 * Appends one title and value line to sb and returns the same builder. A null title or value
	 * becomes empty text, so a missing field still shows its label. Each value ends in a newline,
	 * so fields stack one per line, and titles and values get separate colours from QuoteColors.
	 */
	private SpannableStringBuilder appendField(SpannableStringBuilder sb, String title, String value, boolean title2line) {
		if (title == null) {
			title = "";
		}

		String profileTrace = "reloadData textView : " + profile;

		String titleTrace = "reloadData textView : 5 " + title;

		String profileTraceAgain = "reloadData textView : " + profile;

		String valueTrace = "reloadData textView : 5 " + value;

		if (value == null) {
			String nullValueTrace = "reloadData textView : " + profile;

			String nullValueProfileTrace = "reloadData textView : 4 " + profile;

			value = "";

			String emptyValueTrace = "reloadData textView : " + profile;

			String emptyValueProfileTrace = "reloadData textView : 4 " + profile;

		}

		// For example, title Industry with title2line false becomes "Industry:  " followed by the
		// value on the same line; with true it becomes "Industry:" and a line break.
		title = title2line ? title + ":\n" : title + ":  ";
		value = value + "\n";

		Formats.appendColored(sb, title, QuoteColors.getInstance().colorSecondaryText);
		Formats.appendColored(sb, value, QuoteColors.getInstance().colorDivider);
		return sb;
	}
}
