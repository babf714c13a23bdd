package hk.com.lanberel.device;

import java.util.ArrayList;

import org.json.JSONObject;

import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.net.SessionManager;

/**
 * Keeps the quote usage counters for HKEX quotes in securities mode and reports them to the server.
 * <p>
 * Using singleton pattern. See {@link #getInstance()}.
 */
public final class QuoteMeterManager {
    public static int UNSET = -9999;

    private static String requestScript = "request.php";
    private static String checkCreditScript = "check_credit.php";
    private static String baseUrl = "http://hk1.dzhintl.com/dzhi_qm/";

    static final QuoteMeterManager INSTANCE = new QuoteMeterManager();

    public long usageStartTime;
    public long usageEndTime;

    // current quota status
    int remainingQuota = UNSET;
    int quotaWithLimit = UNSET;
    int totalAllocated = UNSET;
    int usedTotal = UNSET;
    private int hitLimit = UNSET;

    // current callback/listener for response
    UsageListener usageCallback = null;

    private QuoteMeterManager() {
        reset();
    }

    private void reset() {
        remainingQuota = UNSET;
        quotaWithLimit = UNSET;
        totalAllocated = UNSET;
        usedTotal = UNSET;
        hitLimit = UNSET;
    }

    public static QuoteMeterManager getInstance() {
        return INSTANCE;
    }

    public static boolean isErrorResponse(String responseStr) {
        return responseStr != null && !responseStr.equals("") && !responseStr.equals("OK") && !responseStr.equals("OK1");
    }

    public final void checkUsageIfNeeded() {
        if (isHkexCheckRequired()) {
            checkUsage();
        }
    }

    public final void reset_() {
        reset();
    }

    /**
     * Logs the quota usage to the server for the given symbols.
     */
    public final void logUsage(int usageType, ArrayList<String> symbols) {

        // nothing to log without symbols
        if (symbols == null || symbols.size() <= 0) {
            return;
        }

        try {
            if (symbols.size() > 0) {
                ArrayList<String> formattedSymbols = encodeSymbols(symbols);
                if (formattedSymbols != null) {
                    for (int i = 0; i < formattedSymbols.size(); i++) {
                        formattedSymbols.set(i, formattedSymbols.get(i) + ".HK");
                    }
                }
                String usage_exch = joinWithComma(formattedSymbols);
                String usage_url = String.format("%s%s?ac=%s&Usage_Type=%d&symbol=%s",
                        baseUrl,
                        requestScript,
                        SessionManager.getInstance().getUserSetting().getNVQuoteWebServiceAuthCode(),
                        usageType,
                        usage_exch);

                String message7 = "logUsage : QuoteMeterManager started " + usage_url;

                try {
                    HttpClient.getInstance().enqueue(usage_url, new QuoteResponseCallback(this, usageType));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Requests the current quota usage from the server.
     */
    public final void checkUsage() {
        try {
            String urlString = String.format("%s%s?ac=%s",
                    baseUrl,
                    checkCreditScript,
                    SessionManager.getInstance().getUserSetting().getNVQuoteWebServiceAuthCode());

            String message = "checkUsage : QuoteMeterManager started : " + urlString;

            HttpClient.getInstance().enqueue(urlString, new CheckUsageCallback(this));
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e2) {

            }
        }
    }

    /**
     * parse json result into usage variables
     *
     * @param jsonObject
     * @return true if successful
     */
    public final boolean parseUsage(JSONObject jsonObject) {
        boolean correctlyFormated = true;
        try {
            int totalAllocated = Integer.parseInt(jsonObject.getString("Total_Allocated"));
            int u1 = Integer.parseInt(jsonObject.getString("Usage_1"));
            int u2 = Integer.parseInt(jsonObject.getString("Usage_2"));
            int u3 = Integer.parseInt(jsonObject.getString("Usage_3"));
            int hitLimit = Integer.parseInt(jsonObject.getString("Hit_Limit"));

            this.totalAllocated = totalAllocated;
            this.hitLimit = hitLimit;
            this.usedTotal = u1 + u2 + u3;

            remainingQuota = totalAllocated - usedTotal;
            quotaWithLimit = totalAllocated - usedTotal + hitLimit;
        } catch (Throwable e) {
            // parsing error, so result in json not in expected format
            // need to check whether there is an error returned
            if (jsonObject.has("Total_Allocated") && jsonObject.has("Usage_1") && jsonObject.has("Usage_2") && jsonObject.has("Usage_3") && jsonObject.has("Hit_Limit")) {
                totalAllocated = 0;
                hitLimit = 0;
                usedTotal = 0;
                remainingQuota = 0;
                quotaWithLimit = 0;
            } else {
                correctlyFormated = false;
            }
        }
        return correctlyFormated;
    }

    /**
     * check if quota is exhausted, remaining quota <= 0
     *
     * @return true if no quota remaining
     */
    public final boolean isQuotaExhausted() {
        return remainingQuota != UNSET && remainingQuota <= 0;
    }

    /**
     * joins symbols with comma delimiter
     */
    public static String joinSymbols(ArrayList<String> symbols) {
        return joinWithComma(symbols);
    }

    /**
     * joins array with comma delimiter
     *
     * @param symbols
     * @return string of joined symbols, or an empty string on failure
     */
    private static String joinWithComma(ArrayList<String> symbols) {
        String result = "";
        try {
            StringBuffer symbolString = new StringBuffer("");
            symbolString.append(symbols.get(0));
            for (int i = 1; i < symbols.size(); i++) {
                symbolString.append(",");
                symbolString.append(symbols.get(i));
            }
            result = symbolString.toString();
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * Converts each symbol into its stock code form.
     * Symbols converted before a failure are kept.
     *
     * @param symbols
     * @return list of formatted symbols
     */
    private static ArrayList<String> encodeSymbols(ArrayList<String> symbols) {
        ArrayList<String> encoded = new ArrayList<String>();
        try {
            for (int i = 0; i < symbols.size(); i++) {
                encoded.add(OrderUtils.getInstance().padStockCode(symbols.get(i)));
            }
        } catch (Throwable e) {

        }
        return encoded;
    }

    public static boolean isHkexCheckRequired() {
        try {
            if (SessionManager.getInstance().getUserSetting().isSecuritiesMode()) {
                return SessionManager.getInstance().isStreamingExchange("HKEX");
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public final void setUsageCallback(UsageListener usageCallback) {
        this.usageCallback = usageCallback;
    }
}
