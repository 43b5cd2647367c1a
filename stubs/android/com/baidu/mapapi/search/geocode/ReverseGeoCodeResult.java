// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (point to address); the app's listeners ignore it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
