// Stand-in for the Baidu map SDK's GeoCodeResult (address to point); the app's listeners ignore it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
