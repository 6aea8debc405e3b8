/*
 * Plain holder for one bookmark: a sura name, a page number and an id, each set and read through
 * its own accessor with no checks.
 */
package app.cache.bookmark;

public class Bookmark {
	
	private String suraName;
	private int pageNumber;
	private int bookmarkId;
	
	public int getBookmarkId() {
		return bookmarkId;
	}
	public void setBookmarkId(int bookmarkId) {
		this.bookmarkId = bookmarkId;
	}
	public void setSuraName(String suraName) {
		this.suraName = suraName;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getSuraName() {
		return suraName;
	}

}
