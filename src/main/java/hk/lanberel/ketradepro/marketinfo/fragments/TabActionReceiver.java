/*
 * Lets a MarketInfoFragment2 react to "CoInfoTabAction" broadcasts. It switches the owner to the
 * tab in the "TabItemKey" extra and, when one is given, to the stock in "StockCodeKey". Intents
 * with other actions are ignored.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

final class TabActionReceiver extends BroadcastReceiver
{
    final MarketInfoFragment2 owner;


    private TabActionReceiver(MarketInfoFragment2 owner)
    {
        super();

        this.owner = owner;
    }


    TabActionReceiver(MarketInfoFragment2 owner, byte marker)
    {
        this(owner);
    }


    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            switch (intent.getAction())
            {
                case "CoInfoTabAction":
                {
                    StockDetailTab tabItem = (StockDetailTab) intent.getSerializableExtra("TabItemKey");
                    // The tab is set before the stock code, and it is set even when the intent
                    // carries no code; a missing extra passes null to setCurrentTabItem.
                    this.owner.setCurrentTabItem(tabItem);

                    String stockCode = intent.getStringExtra("StockCodeKey");
                    // An empty or missing code skips setStockCode, so only the tab changes.
                    if (InputValidator.isNotEmpty(stockCode))
                    {
                        this.owner.setStockCode(stockCode);
                    }

                    break;
                }

                default:
                {
                    break;
                }
            }
        }
    }
}
