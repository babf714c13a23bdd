package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

/**
 * A page of news; the JSON is a bare array of news.
 */
public class Newses extends ArrayList<News> {
	private static final long serialVersionUID = 1L;
}
