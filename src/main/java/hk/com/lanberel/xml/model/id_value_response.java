/*
 * Holds a list of id/value items and a search keyword parsed from an XML "message"; items is
 * created in the constructor, so it starts empty rather than null.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class id_value_response extends XMLApiResponseMessage {

    @ElementList(inline = true, required = false)
    public ArrayList<id_value_response_item> items;

    @Element(required = false)
    public String search_keyword;

    public id_value_response() {
        super();
        init();
    }

    @Override
    public void validate() {

    }

    public void init() {
        items = new ArrayList<>();
    }

    /**
     * Appends items named "Client Acc 0" to "Client Acc 49" whose name contains the keyword, with
     * the index string as the first and third arguments. A null or empty keyword keeps all 50.
     * Keyword "4" adds 4, 14, 24, 34 and 40 to 49, which is 14 items. Each call appends to the
     * existing list.
     */
    public void clientAccTestingData(String keyword){
        for (int a=0;a<50;a++){
            String name = "Client Acc " + a;
            if (keyword == null || keyword.isEmpty() || name.contains(keyword)){
                items.add(id_value_response_item.itemWith("" + a , "Client Acc " + a , "" + a));
            }
        }
    }
}
