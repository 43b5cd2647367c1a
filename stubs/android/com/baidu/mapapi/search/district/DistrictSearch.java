// Stand-in for the Baidu map SDK's DistrictSearch: the app only declares a field of this type and never
// creates or calls one, so the stand-in has no members.
package com.baidu.mapapi.search.district;

public class DistrictSearch {
}
