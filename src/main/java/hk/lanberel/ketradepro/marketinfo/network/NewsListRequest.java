/*
 * Builds a paged news-list request that fetches either one company's news or a market-wide news
 * feed. Callers choose the mode with setQueryLatestNews or setQueryCompanyNews and the page with
 * setRequest before the request runs. loadDataFromNetwork then reads those fields to pick the
 * service call. The cache key is the toString text, so every field, date included, keeps cached
 * results apart.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.util.InputValidator;
import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import java.util.Date;

public class NewsListRequest extends BaseRequest<Newses, MarketInfoInterface> {

    private Tab listType;
    private Date date;
    private String stockCode;
    private int market;
    private int pageNumber;
    private int pageSize;

    public int getPageNumber() {return pageNumber;}

    public int getPageSize() {return pageSize;}

    public void setQueryLatestNews(Tab listType, Date date) {
        this.listType = listType;
        this.date = date;
    }

    /**
     * Forces the Company tab, which sends loadDataFromNetwork down the company branch. A later
     * setQueryLatestNews switches the mode back but leaves stockCode and market as they were.
     */
    public void setQueryCompanyNews(String stockCode, int market) {
        this.listType = Tab.Company;
        this.stockCode = stockCode;
        this.market = market;
    }

    public void setRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "NewsListRequest{" +
                "listType=" + listType +
                ", date=" + date +
                ", stockCode='" + stockCode + '\'' +
                ", market=" + market +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                '}';
    }

    public NewsListRequest() {
        super(Newses.class, MarketInfoInterface.class);
    }

    /**
     * Two requests share a cache entry only when every field printed by toString matches.
     */
    @Override
    protected String createCacheKey() {
        return this.toString();
    }

    @Override
    public Newses loadDataFromNetwork() {
        if (this.listType == Tab.Company) {
            String stockcode = "";
            // An empty or missing code leaves stockcode as the empty string. Otherwise it becomes
            // the formatted code, a dot, then the region; for region R that gives "<formatted>.R".
            if (InputValidator.isNotEmpty(stockCode)) {

                stockcode = String.format("%s.%s", new Object[]{AppSettings.formatStockCode(stockCode), AppSettings.getRegion()});
            }
            return getService().NewsList_Company("http://hk1.dzhintl.com/dzhi_news/", pageNumber, pageSize,
                    stockcode, AppSettings.getInstance().getLocaleTag());
        } else {
            final String URL = AppSettings.getInstance().keServerUrl;
            String type = "";
            // Maps the non-company tab to the feed type string the service takes, and any tab not
            // listed falls back to the same value as Latest. listType must be set before this
            // runs, because switching on null throws NullPointerException.
            switch (listType) {
                case Latest:type = "HKEX"; break;
                case CN:type = "A-SHS-MKT"; break;
                case GGT:type = "HKSH-SHS"; break;
                case HGT:type = "SHHK-SHS"; break;
                case HK:type = "HK-SHS-MKT"; break;
                default:type = "HKEX"; break;
            }
            return getService().NewsList(URL, pageNumber, pageSize, type,
                    AppSettings.getInstance().getLocaleTag());
        }
    }
}
