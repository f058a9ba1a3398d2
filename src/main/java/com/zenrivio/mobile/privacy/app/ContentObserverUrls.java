package com.zenrivio.mobile.privacy.app;

import android.content.Context;
import android.net.Uri;

public class ContentObserverUrls {
	
	/**
	 * Each prefix starts and ends with "/", and the event names meant to follow it have no leading
	 * slash, so prefix plus name gives a two-segment path.
	 */
	protected static final String URL_PKG_PREFIX = "/pkg/";
	protected static final String URL_PKG_ADDED = "added";
	protected static final String URL_PKG_REMOVED = "removed";
	protected static final String URL_CLOUDSCAN_PREFIX = "/cloudscan/";
	protected static final String URL_CLOUDSCAN_HASH_UPDATED = "hash_updated";
	protected static final String URL_CLOUDSCAN_URL_UPDATED = "url_updated";
	protected static final String URL_CLOUDSCAN_ERROR = "error";
	protected static final String URL_SCAN_PREFIX = "/scan/";
	protected static final String URL_SCAN_STARTED = "started";
	protected static final String URL_SCAN_PROGRESS = "progress";
	protected static final String URL_SCAN_CANCELED = "canceled";
	protected static final String URL_SCAN_FINISHED = "finished";
	/**
	 * Complete paths used without a prefix; the sort and auto-scan events both sit under
	 * URL_SETTINGS_PREFIX, so an observer on getSettingsChangedUrl with descendants sees both.
	 */
	protected static final String URL_SETTINGS_SORT_CHANGED = "/settings/sort_changed";
	protected static final String URL_LIST_DATA_CHANGED = "/list/data_changed";
	protected static final String URL_TOTURIAL_FINISHED = "/tutorial/finished";
	protected static final String URL_TRUSTED_LIST_EMPTY = "/trusted/empty";
	protected static final String URL_UNTRUSTED_LIST_EMPTY = "/untrusted/empty";
	protected static final String URL_SETTINGS_AUTOSCAN_CHANGED = "/settings/autoscan_changed";
	protected static final String URL_SETTINGS_PREFIX = "/settings/";
	protected static final String URL_SELF_LAUNCHED = "/self/launched";
	
	public static Uri getSelfLaunchedUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_SELF_LAUNCHED);
		return Uri.parse(uriBuilder.toString());
	}
	
	public static Uri getSettingsChangedUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_SETTINGS_PREFIX);
		return Uri.parse(uriBuilder.toString());
	}
	
	public static Uri getSettingsAutoScanChangedUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_SETTINGS_AUTOSCAN_CHANGED);
		return Uri.parse(uriBuilder.toString());
	}	
	
	/**
	 * The trusted-empty and untrusted-empty URIs are separate top-level paths with no shared
	 * prefix, so each must be observed on its own.
	 */
	public static Uri getTrustedEmptyUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_TRUSTED_LIST_EMPTY);
		return Uri.parse(uriBuilder.toString());
	}
	
	public static Uri getUntrustedEmptyUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_UNTRUSTED_LIST_EMPTY);
		return Uri.parse(uriBuilder.toString());
	}
	
	public static Uri getToturialFinishedUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_TOTURIAL_FINISHED);
		return Uri.parse(uriBuilder.toString());
	}
	
	/**
	 * A single fixed path with no children, so an observer must register on exactly this URI.
	 */
	public static Uri getListDataChangedUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_LIST_DATA_CHANGED);
		return Uri.parse(uriBuilder.toString());
	}
	
	public static Uri getSettingsSortChangedUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_SETTINGS_SORT_CHANGED);
		return Uri.parse(uriBuilder.toString());
	}	

	/**
	 * The parent URI for package events; CategoryAppList registers its observer here with
	 * descendants enabled, so notifications sent on the added or removed URIs also reach it.
	 */
	public static Uri getPkgUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_PKG_PREFIX);
		return Uri.parse(uriBuilder.toString());
	}

	public static Uri getPkgAddedUrl(Context _context) {
		StringBuilder uriBuilder = new StringBuilder();
		uriBuilder.append("content://");
		uriBuilder.append(_context.getPackageName());
		uriBuilder.append(URL_PKG_PREFIX);
		uriBuilder.append(URL_PKG_ADDED);
		return Uri.parse(uriBuilder.toString());
	}

	public static Uri getPkgRemovedUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_PKG_PREFIX);
		stringBuilder.append(URL_PKG_REMOVED);
		return Uri.parse(stringBuilder.toString());
	}

	public static Uri getPkgRemovedUrl(Context _context, String pkgName) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_PKG_PREFIX);
		stringBuilder.append(URL_PKG_REMOVED);
		stringBuilder.append(pkgName);
		return Uri.parse(stringBuilder.toString());
	}

	/**
	 * The cloud-scan prefix; the hash-updated, url-updated and error URIs sit one segment below
	 * it.
	 */
	public static Uri getCloudScanUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_CLOUDSCAN_PREFIX);
		return Uri.parse(stringBuilder.toString());
	}

	public static Uri getCloudScanHashUpdatedUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_CLOUDSCAN_PREFIX);
		stringBuilder.append(URL_CLOUDSCAN_HASH_UPDATED);
		return Uri.parse(stringBuilder.toString());
	}

	public static Uri getCloudScanUrlUpdatedUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_CLOUDSCAN_PREFIX);
		stringBuilder.append(URL_CLOUDSCAN_URL_UPDATED);
		return Uri.parse(stringBuilder.toString());
	}

	public static Uri getCloudScanErrorUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_CLOUDSCAN_PREFIX);
		stringBuilder.append(URL_CLOUDSCAN_ERROR);
		return Uri.parse(stringBuilder.toString());
	}

	/**
	 * The scan prefix; the started, progress, canceled and finished URIs sit one segment below it,
	 * so one observer with descendants on this URI covers all four.
	 */
	public static Uri getScanUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_SCAN_PREFIX);
		return Uri.parse(stringBuilder.toString());
	}

	public static Uri getScanStartedUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_SCAN_PREFIX);
		stringBuilder.append(URL_SCAN_STARTED);
		return Uri.parse(stringBuilder.toString());
	}

	/**
	 * A URI distinct from the started and finished ones, so an observer registered only here,
	 * without descendants, sees none of the other scan events.
	 */
	public static Uri getScanProgressUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_SCAN_PREFIX);
		stringBuilder.append(URL_SCAN_PROGRESS);
		return Uri.parse(stringBuilder.toString());
	}

	public static Uri getScanCanceledUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_SCAN_PREFIX);
		stringBuilder.append(URL_SCAN_CANCELED);
		return Uri.parse(stringBuilder.toString());
	}

	public static Uri getScanFinishedUrl(Context _context) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("content://");
		stringBuilder.append(_context.getPackageName());
		stringBuilder.append(URL_SCAN_PREFIX);
		stringBuilder.append(URL_SCAN_FINISHED);
		return Uri.parse(stringBuilder.toString());
	}
}
