package hk.com.lanberel.ui.activity;

import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * Hosts the fund in/out history list; the list fragment reads its filter from this activity's
 * intent.
 */
public class FundIOListActivity extends ExtendedActivity {

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.fundIOListActivity;
	}

	@Override
	public void initViews() {
	}

	@Override
	public boolean handleEvent(int id, int action, Object object) {
		return false;
	}
}
