package hk.lanberel.ketradepro.marketinfo.models;

import java.io.Serializable;

/**
 * One news item. The story is HTML, a URL, or the URL of a document. JSON: {"id", "title",
 * "date", "story"}.
 */
public class News implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String title = "";
	private String date = "";
	private String story = "";

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getStory() {
		return story == null ? "" : story;
	}
}
