/*
 * One row of the code mapping: two exchange codes, ec1 and ec2, and two product codes, pc1 and
 * pc2, filled only from a JSON object through newInstance. Each lookup pads the incoming code with
 * OrderUtils.padStockCode and compares it with one product code, returning the other code or null.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.OrderUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HKSHMappingEntry {
    public String ec1;
    public String ec2;
    public String pc1;
    public String pc2;

    private void initDefault () {
        ec1 = "";
        ec2 = "";
        pc1 = "";
        pc2 = "";
    }

    /**
     * Private, so rows are created only through newInstance, and every field starts as empty text.
     */
    private HKSHMappingEntry () {
        initDefault();
    }

    public String getHKEXProductCodeFromSHAProductCode(String passInProductCode) {
        try {
            String inProductCode = OrderUtils.getInstance().padStockCode(passInProductCode);
            // Any exception, including a null pc2, is swallowed and treated as no match.
            if (pc2.equals(inProductCode)) {
                return pc1;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public String getSHAProductCodeFromHKEXProductCode(String passInProductCode) {
        try {
            String inProductCode = OrderUtils.getInstance().padStockCode(passInProductCode);
            if (pc1.equals(inProductCode)) {
                return pc2;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static HKSHMappingEntry newInstance(JSONObject jsonObjectItem) {
        HKSHMappingEntry entry = new HKSHMappingEntry();
        try {
            entry.ec1 = jsonObjectItem.getString("ec1");
            entry.ec2 = jsonObjectItem.getString("ec2");
            entry.pc1 = jsonObjectItem.getString("pc1");
            entry.pc2 = jsonObjectItem.getString("pc2");
            String log1 = "HKSHMappingEntry : " + entry.pc1 + " " + entry.pc2;
        } catch (JSONException e) {
            String log1 = "HKSHMappingEntry : " + e;
            e.printStackTrace();
            // If any of the four keys is missing, all four are reset to empty, so a row is either
            // fully read or fully blank. The blank row is still returned and added to the list by
            // the caller.
            entry.initDefault();
            String log2 = "HKSHMappingEntry : " + entry.pc1 + " " + entry.pc2;
        }
        return entry;
    }
}
