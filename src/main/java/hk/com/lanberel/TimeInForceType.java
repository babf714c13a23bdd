/*
 * Supplies time-in-force choices as label/code pairs, with labels read from app string resources.
 * getDefault lazily builds and caches a four-entry list (none, FAK, FOK, GTD) together with a
 * matching array of labels, and clearCache forces a rebuild. getDefaultWithGTC builds a separate
 * list with GTC in place of GTD, which is not cached and which wipes the existing cache as it
 * returns. getLabelForCode chooses between the two lists by code.
 */
package hk.com.lanberel;

import hk.com.lanberel.resources.StringIds;

public final class TimeInForceType {
	
	public String label;
	public String code;
	
	/**
	 * After getDefault runs, cachedTitles[i] equals cachedTypes[i].label because both arrays are
	 * built in the same pass.
	 */
	static TimeInForceType[] cachedTypes = null;
	static String[] cachedTitles = null;
	
	public static void clearCache() {
		cachedTypes = null;
		cachedTitles = null;
	}
	
	public static TimeInForceType[] getDefault() {
		TimeInForceType[] dictionary = null;
        
		if (cachedTypes != null) {
			dictionary = cachedTypes;
			
		} else {
	        dictionary = new TimeInForceType[4];
	        cachedTitles = new String[4];
	        
	        
	        
	        TimeInForceType type0  = new TimeInForceType();
	        type0.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceNone);
	        type0.code = "";
	        dictionary[0] = type0; 
	        cachedTitles[0] = type0.label;
	        
	        TimeInForceType type1 =  new TimeInForceType();
	        type1.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceFAK);
	        type1.code = "FAK";
	        dictionary[1] = type1;
	        cachedTitles[1] = type1.label;
	        
	        
	        TimeInForceType type2 = new TimeInForceType();
	        type2.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceFOK);
	        type2.code = "FOK";
	        dictionary[2] = type2;
	        cachedTitles[2] = type2.label;
	        
	        TimeInForceType type3 = new TimeInForceType();
	        type3.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceGTD);
	        type3.code = "GTD";
	        dictionary[3] = type3;
	        cachedTitles[3] = type3.label;
	        
	        cachedTypes = dictionary;
        }
        return dictionary;
	}
	
	/**
	 * Titles are written into cachedTitles while the list is built, but clearCache at the end
	 * resets both caches. After this call, getDefault and getDefaultTitleArray therefore rebuild
	 * the GTD list instead of returning GTC labels.
	 */
	public static TimeInForceType[] getDefaultWithGTC() {
		TimeInForceType[] dictionary = new TimeInForceType[4];
        cachedTitles = new String[4];
        
        TimeInForceType type0  = new TimeInForceType();
        type0.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceNone);
        type0.code = "";
        dictionary[0] = type0; 
        cachedTitles[0] = type0.label;
        
        TimeInForceType type1 =  new TimeInForceType();
        type1.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceFAK);
        type1.code = "FAK";
        dictionary[1] = type1;
        cachedTitles[1] = type1.label;
        
        
        TimeInForceType type2 = new TimeInForceType();
        type2.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceFOK);
        type2.code = "FOK";
        dictionary[2] = type2;
        cachedTitles[2] = type2.label;
        
        TimeInForceType type3 = new TimeInForceType();
        type3.label = ExtendedApplication.getAppContext().getString(StringIds.timeInForceGTC);
        type3.code = "GTC";
        dictionary[3] = type3;
        cachedTitles[3] = type3.label;
        
        clearCache();
        return dictionary;
	}

	public static String[] getDefaultTitleArray() {
		String[] dictionary = null;
		if (cachedTitles != null) {
			dictionary = cachedTitles;
		} else {
			TimeInForceType[] aa = getDefault();
			// Checked again because getDefault fills cachedTitles as a side effect; the empty
			// array is only a fallback.
			if (cachedTitles != null) {
				dictionary = cachedTitles;
			} else {
				dictionary = new String[0];
			}
		}
		return dictionary;
	}
	
	/**
	 * Only the code "GTC" uses the GTC list, and that path also clears the caches. A null code is
	 * treated as "" and yields the none label, while an unknown code yields "".
	 */
	public static String getLabelForCode(String code){
		if(code==null){
			code ="";
		}
		String rtn = "";
		TimeInForceType[] types = code.equals("GTC") ? getDefaultWithGTC() : getDefault();
		for(int i=0; i<types.length; i++){
			if(types[i].code.equals(code)){
				rtn = types[i].label;
				break;
			}
		}
		return rtn;
	}
}
