/*
 * Callback for the outcome of a request: either a parsed XML response or an error.
 */
package hk.com.lanberel.net;

import hk.com.lanberel.xml.model.XMLApiResponseMessage;

public interface ResponseListener {
    public void onResponse(XMLApiResponseMessage messageResponse);
    public void onError();
}
