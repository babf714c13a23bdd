/*
 * Receives the product the user tapped in the search dialog's result list.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.com.lanberel.xml.model.product_lite_response_product;

public interface SearchResultListener {

    void onProductSelected(product_lite_response_product product_lite_response_product);
}
