/*
 * Holds a lightweight product list for one exchange or search keyword, and can also be filled
 * locally from "exchange:product" strings. The constructor starts with an empty list, so
 * addProduct appends without a null check.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(strict = false, name = "message")
public class product_lite_response extends XMLApiResponseMessage {
	
	@Element(required = false)
	public String exchange_code;
	
	@Element(required = false)
	public String search_keyword;
	
	@ElementList(required = false, inline = true)
	public ArrayList<product_lite_response_product> products;
	
	@Override
	public void validate()
	{
	}
	
	public product_lite_response()
	{
		init();
	}
	
	public void init()
	{
		products = new ArrayList<product_lite_response_product>();
	}
	
	public void addProduct(product_lite_response_product product)
	{
		// A null product is ignored rather than added.
		if (product != null)
		{
			products.add(product);
		}
	}
	
	/**
	 * Splits on colons and uses the first two parts, e.g. "HK:700" gives exchange HK and product
	 * 700, with any further parts ignored. A string with no colon, or a null, prints a stack trace
	 * and adds nothing.
	 */
	public void addProduct(String productCodeFormatString, String dateFilter)
	{
		
		try
		{
			String[] tmpArray = productCodeFormatString.split(":");
			String exchange_code = tmpArray[0];
			String product_code= tmpArray[1];
			
			product_lite_response_product product = new product_lite_response_product();
			
			product.exchange_code = exchange_code;
			product.product_code = product_code;
			
			products.add(product);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
}
