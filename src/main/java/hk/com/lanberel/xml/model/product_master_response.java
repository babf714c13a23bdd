/*
 * Holds the product master list parsed from an XML reply, with products read from a wrapping
 * products element; the list stays null when that element is absent.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(strict = false, name = "message")
public class product_master_response extends XMLApiResponseMessage 
{

	@ElementList(required = false, inline = false)
	public ArrayList<product_master_response_product> products;

	@Override
	public void validate()
	{
		if (products != null)
		{
			String x = "XMLApiResponseMessage " + getClass().toString() + " : " + products.size();
		}
	}
	
	public product_master_response()
	{
		if (products != null)
		{
			String x = "XMLApiResponseMessage " + getClass().toString() + " : " + products.size();
		}
	}
}
