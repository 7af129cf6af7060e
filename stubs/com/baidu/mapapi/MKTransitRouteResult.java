// Stand-in for the Baidu Map SDK's MKTransitRouteResult (transit route result). Only a parameter type of MKSearchListener,
// which LBSSearchActivity implements; no member is used and this stand-in never produces one.
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
