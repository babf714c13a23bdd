/*
 * Holds the exchange list parsed from an XML "message" and answers lookups on it: one exchange by
 * code, that exchange's order types, and the exchange codes to display. getExchangeOrderType
 * builds on getExchangeMasterResponse. getExchange reads the user's default exchange from the
 * session manager so it can put that code first.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.net.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name = "message", strict=false)
public class exchange_master_response extends XMLApiResponseMessage {
    @ElementList(inline=true, required=false)
    public List<exchange_master_response_exchange> exchange;

    @Override
    public void validate(){
        if (exchange != null) {
            String msg = "XMLApiResponseMessage  " + getClass().toString() + "  : " + exchange.size();
        }
    }

    public ArrayList<exchange_master_response_exchange_order_type> getExchangeOrderType(String exchangeCode){
        return getExchangeOrderType(exchangeCode , false);
    }

    /**
     * Keeps only order types whose internet_enabled is "Y". Each one with default_order_type "Y"
     * is inserted at index 0, so if two are defaults, the later one ends up first. An unknown code
     * gives a null exchange, so the loop throws; the error is printed and the list stays empty.
     * With addDefaultWhenEmpty the list then holds only getDefault().
     */
    public ArrayList<exchange_master_response_exchange_order_type> getExchangeOrderType(String exchangeCode,boolean addDefaultWhenEmpty){
        ArrayList<exchange_master_response_exchange_order_type> ret = new ArrayList<>();
        try {
            exchange_master_response_exchange er = getExchangeMasterResponse(exchangeCode);
            // internet enabled order types only, the default order type first
            for (exchange_master_response_exchange_order_type t : er.ordertypes){
                if ("Y".equals(t.internet_enabled)){
                    if ("Y".equals(t.default_order_type)){
                        ret.add(0 , t);
                    }else{
                        ret.add(t);
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        if (ret.size() == 0 && addDefaultWhenEmpty){
            ret.add(exchange_master_response_exchange_order_type.getDefault());
        }

        return ret;
    }

    /**
     * Matching is exact and case-sensitive, and the first match wins. An exchange with a null
     * exchange_code throws NullPointerException at the comparison.
     */
    public exchange_master_response_exchange getExchangeMasterResponse(String exchangeCode){
        if (exchange != null){
            for (exchange_master_response_exchange e : exchange) {
                String msg = "exchange_master_response_exchange exchange_code : " + e.exchange_code + " " + exchangeCode;
                if (e.exchange_code.equals(exchangeCode)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * return exchange list codes, the user's default exchange first
     */
    public ArrayList<CharSequence> getExchange() {
        ArrayList<CharSequence> ret = new ArrayList<>();
        if (exchange != null){
            String defaultExchange = SessionManager.getInstance().getUserSetting().DefaultExchange;
            for (exchange_master_response_exchange e : exchange) {
                String msg = "getExchange : " + e.exchange_code ;
                // Each code equal to the session default moves to index 0. For example, codes A,
                // B, C with default B give B, A, C.
                if (e.exchange_code.equals(defaultExchange)){
                    ret.add(0 , e.exchange_code);
                }else{
                    ret.add(e.exchange_code);
                }
            }
        }
        // With no exchanges parsed, one fallback code is returned, so callers never receive an
        // empty list.
        if (ret.size() == 0){
            ret.add("HKEX");//show default value
        }
        return ret;
    }
}
