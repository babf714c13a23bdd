/*
 * Stores a chart URL format with a product code and delay type, and fills the format's first two
 * slots from them. getDefault lazily creates one shared instance, which is configured through the
 * setters.
 */
package hk.com.lanberel;

public final class ChartImageUrl {

	private static ChartImageUrl instance = null;

	
	private String urlFormat;
	private String productCode;
	private String delayType;

	public ChartImageUrl() {
		urlFormat = "";
		productCode = "";
		delayType = "";
		
	}
	public final void setURLFormat(String urlFormat){
		this.urlFormat = urlFormat;
	}
	
	public final void setProductCode(String productCode){
		this.productCode = productCode;
	}
	
	public final void setDelayType(String delayType){
		this.delayType = delayType;
	}
	
	public static ChartImageUrl getDefault() {
		if (instance == null) {
			instance = new ChartImageUrl();
		}
		return instance;
	}

	
	public final String getChartFormatedURL(){
		// the third placeholder is kept as "%s" for a later format pass
		String url = String.format(this.urlFormat, this.productCode, this.delayType, "%s");
		String msg = "------------> NVChartImageDownload "+url;
		return url;
	}
}
