/*
 * Process-wide registry of the fetchers and the saver, read by DDWebCache and the web fetcher on
 * every call. A setter swaps the implementation for all later requests.
 */
package com.brirozo.DDWebCache;

public class DDWebCacheConfig {
	/**
	 * Raw types let one instance serve every T, relying on the unchecked casts inside the
	 * fetchers.
	 */
	private static DDBaseWebFetcher webFetcher  = new DDBaseWebFetcher();
	private static DDBaseFileFetcher fileFetcher = new DDBaseFileFetcher();
	private static DDBaseAssertFetcher assertFetcher = new DDBaseAssertFetcher();
	private static DDBaseFileSaver fileSaver = new DDBaseFileSaver();
	
	public static DDBaseFileFetcher getFileFetcher() {
		return fileFetcher;
	}

	public static void setFileFetcher(DDBaseFileFetcher fetcher) {
		DDWebCacheConfig.fileFetcher = fetcher;
	}

	public static DDBaseWebFetcher getWebFetcher() {
		return webFetcher;
	}

	public static void setWebFetcher(DDBaseWebFetcher fetcher) {
		DDWebCacheConfig.webFetcher = fetcher;
	}

	public static DDBaseAssertFetcher getAssertFetcher() {
		return assertFetcher;
	}

	public static void setAssertFetcher(DDBaseAssertFetcher fetcher) {
		DDWebCacheConfig.assertFetcher = fetcher;
	}
	
	public static DDBaseFileSaver getFileSaver() {
		return fileSaver;
	}

	/**
	 * Replacing the saver changes where web results are stored, but not where the file fetcher
	 * reads from.
	 */
	public static void setFileSaver(DDBaseFileSaver saver) {
		DDWebCacheConfig.fileSaver = saver;
	}
	
}
