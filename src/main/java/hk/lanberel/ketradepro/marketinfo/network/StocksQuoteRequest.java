/*
 * Requests a set of stock quotes either for a fixed index category or for an industry code,
 * returning a StocksQuote. The category and industry setRequest overloads exclude each other: each
 * one resets the other's field, and loadDataFromNetwork picks its path by whether industryCode is
 * null. Paging set by setRequest(int, int) is used only on the industry path. The toString text is
 * the cache key, so every field keeps cached results apart.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class StocksQuoteRequest extends BaseRequest<StocksQuote, MarketInfoInterface> {

    private IndexCategory stockType;
    private int licenseType;
    private String industryCode;
    private int pageNumber;
    private int pageSize;

    public int getLicenseType() {return licenseType;}

    public void setLicenseType(int licenseType) {this.licenseType = licenseType;}

    public int getPageNumber() {return pageNumber;}

    public int getPageSize() {return pageSize;}

    @Override
    public String toString() {
        return "StocksQuoteRequest{" +
                "stockType=" + stockType +
                ", licenseType=" + licenseType +
                ", industryCode='" + industryCode + '\'' +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                '}';
    }

    public StocksQuoteRequest() {
        super(StocksQuote.class, MarketInfoInterface.class);
    }

    public StocksQuoteRequest(IndexCategory stockType, int licenseType,
                              String industryCode, int pageNumber, int pageSize) {
        super(StocksQuote.class, MarketInfoInterface.class);

        this.stockType = stockType;
        this.licenseType = licenseType;
        this.industryCode = industryCode;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * Clearing industryCode is what routes loadDataFromNetwork to the category path; without it,
     * an earlier industry choice would still take effect.
     */
    public void setRequest(IndexCategory stockType, int licenseType) {
        this.stockType = stockType;
        this.licenseType = licenseType;
        this.industryCode = null;
    }

    /**
     * Setting stockType to None keeps a stale category out of toString and so out of the cache
     * key. If industryCode is null here, the category path runs with None and sends an empty
     * category.
     */
    public void setRequest(String industryCode, int licenseType) {
        this.industryCode = industryCode;
        this.licenseType = licenseType;
        this.stockType = IndexCategory.None;
    }

    public void setRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected String createCacheKey() {
        return this.toString();
    }

    @Override
    public StocksQuote loadDataFromNetwork() {
        String category = "";
        // Default row count. The three index categories below raise it to 100: BlueChips sends
        // "hsicomp" with "100", while Top20Stock keeps "20".
        String numOfStocks = "20";
        // Read from the router's wrapper on every load and sent with both service calls.
        String nvQuoteWebServiceAuthCode = ActionRouter.getWrapperInstance().getNVQuoteWebServiceAuthCode();

        if (industryCode == null) {
            switch (stockType) {
                case Top20Stock:
                    category = "topgainer20%";
                    break;
                case Top20Warrant:
                    category = "topgainerw%";
                    break;
                case Top20CBBC:
                    category = "topgainerc%";
                    break;
                case BlueChips:
                    category = "hsicomp";
                    numOfStocks = "100";
                    break;
                case RedChips:
                    category = "REDCHIP";
                    numOfStocks = "100";
                    break;
                case HShares:
                    category = "HSHARES";
                    numOfStocks = "100";
                    break;
                // Any other category, None included, leaves category empty and the count at 20.
                default:
                    break;
            }

            // The category path takes no page number or page size; the long string lists the quote
            // fields requested.
            return getService().StocksQuote(numOfStocks, "1", "hk", category,
                    licenseType, "Y", "s_symbol,s_altname1,s_altname2,s_longname,l_day_open,l_day_high,l_day_low,l_last,l_change,l_vol,l_prev,l_timestamp,l_chgpct,l_value",
                    nvQuoteWebServiceAuthCode);
        } else {
            return getService().StocksQuote_industry("hk", industryCode == null ? "" : industryCode,
                    licenseType, pageNumber, pageSize, "Y",
                    "s_symbol,s_altname1,s_altname2,s_longname,l_day_open,l_day_high,l_day_low,l_last,l_change,l_vol,l_prev,l_timestamp,l_chgpct,l_value",
                    nvQuoteWebServiceAuthCode);
        }
    }
}
