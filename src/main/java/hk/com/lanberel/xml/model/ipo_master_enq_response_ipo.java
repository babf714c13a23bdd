/*
 * Holds one serializable IPO record from an XML "ipo" element and derives the loan ratio choices
 * offered for it. getIPOLoanRatioArray merges max_margin_ratio with the comma list in
 * other_loan_ratio. getIPOLoanRatioAt and getIPOLoanRatioTitleArray read that array; the title
 * method turns each ratio into a display label.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.StringIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "ipo", strict = false)
public class ipo_master_enq_response_ipo implements Serializable{
    private static final long serialVersionUID = 8769733344556512591L;

    public String id;
    public String product_code;
    public String name;
    public String ccy;
    public String exchange_code;
    public String max_margin_ratio;
    public String interest_rate;
    public String loan_charge;
    public String interest_day;
    public String allot_price;
    public String listing_date;
    public String allot_date;
    public String start_time;
    public String close_time;
    public String margin_close_time;
    public String issue_price_range;
    public String issued_shares;
    public String charge;
    public String allow_web_cancel;
    public String waive_web_charge;
    public String other_loan_ratio;
    public String remark;
    public String eipo;
    public String info_url;
    public String other_info_url;
    public String close_time_eipo;


    /**
     * Returns "0" when the index is outside the array, after printing the exception.
     */
    public String getIPOLoanRatioAt(int index) {
        String s = "0";

        try {
            String[] il = getIPOLoanRatioArray();
            s = il[index];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    public String[] getIPOLoanRatioTitleArray() {
        String[] value = getIPOLoanRatioArray();
        String[] ret = new String[value.length];
        Context context = ExtendedApplication.getAppContext();
        for (int a=0;a<value.length;a++){
            String v = value[a];
            // A "0" ratio gets the StringIds.au text. Any other ratio becomes the value, a percent
            // sign and the StringIds.at text; for example, "50" gives "50 % " followed by that
            // text.
            if (v.equals("0")){
                ret[a] = context.getString(StringIds.au);
            }else {
                ret[a] = String.format("%s %% %s" , v , context.getString(StringIds.at));
            }

        }
        return ret;
    }

    /**
     * Index 0 is always "0". Other entries skip empty and repeated values and are sorted as
     * strings in reverse, so "9" precedes "10". For example, max "90" and other "50,90,,10" give
     * 0, 90, 50, 10. If anything else throws, the result is just {"0"}.
     */
    public String[] getIPOLoanRatioArray() {
        try {
            ArrayList<String> l = new ArrayList<>();
            String s = max_margin_ratio;
            String[] otherL = null;
            try {
                // A null other_loan_ratio throws on split and is treated as an empty list.
                otherL = other_loan_ratio.split(",");
            } catch (Exception e) {
                otherL = new String[0];
            }
            if (s != null) {
                // A max_margin_ratio of "0" is left out here, since "0" is prepended after
                // sorting.
                if (!s.equals("0")) {
                    l.add(s);
                }
            }
            for (int a = 0; a < otherL.length; a++) {
                if (!otherL[a].isEmpty() && !l.contains(otherL[a])) {
                    l.add(otherL[a]);
                }
            }
            Collections.sort(l, Collections.reverseOrder());
            l.add(0, "0");

            return l.toArray(new String[l.size()]);
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{"0"};
        }
    }
}
