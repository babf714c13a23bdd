package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * Companies listed in both Hong Kong and Shanghai; the JSON is a bare array.
 */
public class AHShares extends ArrayList<AHStock> {
	private static final long serialVersionUID = 1L;
}
