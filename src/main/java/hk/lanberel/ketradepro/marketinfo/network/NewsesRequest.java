/*
 * Fetches a single news item by the ID given at construction and returns it typed as Newses. The
 * cache key is the toString text, so each ID gets its own cache entry.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.util.Formats;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class NewsesRequest extends BaseRequest<Newses, MarketInfoInterface> {

    private String newsID;

    public String getNewsID() {return newsID;}

    public void setNewsID(String newsID) {this.newsID = newsID;}

    @Override
    public String toString() {
        return "NewsesRequest{" +
                "newsID='" + newsID + '\'' +
                '}';
    }

    public NewsesRequest(String newsID) {
        super(Newses.class, MarketInfoInterface.class);
        this.newsID = newsID;
    }

    @Override
    protected String createCacheKey() {
        return this.toString();
    }

    @Override
    public Newses loadDataFromNetwork() {
        // A null ID is sent as an empty string through nullToEmpty, and the app's locale tag is
        // passed along with it.
        return getService().Newses("http://hk1.dzhintl.com/dzhi_news/", Formats.nullToEmpty(newsID),
                AppSettings.getInstance().getLocaleTag());
    }
}
