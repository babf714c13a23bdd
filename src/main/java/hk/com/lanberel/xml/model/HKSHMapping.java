/*
 * Keeps a process-wide list of paired product codes downloaded as JSON and answers lookups from
 * one code to its partner. A lookup made while no list is stored starts an asynchronous download
 * through HttpClient. Because the result arrives later on a callback, that lookup returns null.
 * Once a download stores a non-empty list, later lookups scan it. An AtomicBoolean keeps at most
 * one download in flight, and hkshMapping is replaced only by assigning a fully built list object,
 * so readers never see a list while it is being filled.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.WebServiceAuth;
import hk.com.lanberel.device.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HKSHMapping {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static HKSHMapping instance = new HKSHMapping();
    public static HKSHMapping getInstance() {
        return instance;
    }

    /**
     * Stays null until a download succeeds with a non-empty list. While it is null and no
     * download is in progress, a lookup starts another download.
     */
    public volatile ArrayList<HKSHMappingEntry> hkshMapping = null;

    private final AtomicBoolean downloading = new AtomicBoolean(false);

    /**
     * A quick pre-check; the guard against parallel downloads is the compareAndSet in
     * downloadHKSHProductImpl.
     */
    public void downloadHKSHProduct() {
        if (hkshMapping == null){
            downloadHKSHProductImpl();
        }
    }

    public void downloadHKSHProductImpl() {
        // compareAndSet lets only one caller switch the flag from false to true, so concurrent
        // lookups start a single request. Every exit path below sets it back to false so that a
        // later lookup can retry.
        if (hkshMapping == null && downloading.compareAndSet(false, true)){
            // The index URL template is formatted with the web-service auth code as its argument.
            String strUrl = String.format(ExtendedApplication.indexUrlTemplate, WebServiceAuth.getInstance().getLanberelWebServiceAuthCode());
            String log1 = "hkshMapping : " + String.format("%s", ExtendedApplication.indexUrlTemplate);
            try {
                HttpClient.getInstance().enqueue(strUrl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        downloading.set(false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status releases the response and clears the flag before
                        // throwing, so the throw does not leave downloads blocked.
                        if (!response.isSuccessful()) {
                            response.close();
                            downloading.set(false);
                            throw new IOException("Unexpected code " + response);
                        } else {
                            byte[] rawByteArray;
                            String json_str = "";
                            JSONObject jsonObject;
                            int status_code = 0;
                            ArrayList<HKSHMappingEntry> entries = null;
                            try {
                                rawByteArray = response.body().bytes();
                                json_str = new String(rawByteArray, "UTF-8");

                                jsonObject = new JSONObject(json_str);
                                status_code = jsonObject.getInt("sc");

                                // Entries are read only when sc is 0; any other status leaves
                                // entries null and the stored list unchanged.
                                if (status_code == 0) {
                                    JSONArray rl = jsonObject.getJSONArray("rl");
                                    // The list is created only for a non-empty rl, so an empty
                                    // result keeps hkshMapping null and the next lookup downloads
                                    // again.
                                    if (rl.length() > 0) {
                                        entries = new ArrayList<>();
                                    }

                                    for (int i = 0; i < rl.length(); i++) {
                                        JSONObject jsonObjectItem = rl.getJSONObject(i);
                                        HKSHMappingEntry itemEntry = HKSHMappingEntry.newInstance(jsonObjectItem);
                                        String log2 = "SHHKDownload : " + itemEntry.ec1 + " " + itemEntry.ec2 + itemEntry.pc1 + " " + itemEntry.pc2;
                                        entries.add(itemEntry);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Assigned only after parsing ends; if an exception stopped the loop
                            // part way, the entries read so far are still stored.
                            if (entries != null) {
                                hkshMapping = entries;
                            }
                            // Cleared after the list is stored, so a caller that sees the flag as
                            // false also sees the new list.
                            downloading.set(false);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If enqueue itself throws, no callback will run, so the flag is cleared here.
                downloading.set(false);
            }
        }
    }

    /**
     * Returns pc1 of the first entry whose pc2 matches the padded input, or null. While
     * hkshMapping is still null, the size call throws, the catch prints it and null is returned,
     * so results only appear after a download has finished.
     */
    public String hkexProductCode(String shaProductCode) {
        try {
            downloadHKSHProduct();
            for (int i = 0; i < hkshMapping.size(); i++) {
                String hkexProductCodeFromSHAProductCode = hkshMapping.get(i).getHKEXProductCodeFromSHAProductCode(shaProductCode);
                if (hkexProductCodeFromSHAProductCode != null) {
                    return hkexProductCodeFromSHAProductCode;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of hkexProductCode: it matches pc1 and returns pc2, and it also returns null until
     * the list arrives.
     */
    public String shaProductCode(String hkexProductCode) {
        try {
            downloadHKSHProduct();
            for (int i = 0; i < hkshMapping.size(); i++) {
                String shaProductCodeFromHKEXProductCode = hkshMapping.get(i).getSHAProductCodeFromHKEXProductCode(hkexProductCode);
                if (shaProductCodeFromHKEXProductCode != null) {
                    return shaProductCodeFromHKEXProductCode;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
