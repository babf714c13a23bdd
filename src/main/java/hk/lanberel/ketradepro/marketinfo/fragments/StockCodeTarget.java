package hk.lanberel.ketradepro.marketinfo.fragments;

/**
 * Objects that implement this interface can be set a stock code for viewing information
 */
public interface StockCodeTarget
{
    /**
     * Pass stock code to display information
     */
    void setStockCode(String stockCode);
}
