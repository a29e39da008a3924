/*
 * Holds a route path and the millisecond time it was allowed, which LoginInterceptor compares
 * against to throttle repeats.
 */
package com.jy.t11.core.inteceptor;

public class RouteInfo {

  public String path;

  public long timestamp;

  public RouteInfo(String path, long timestamp){
    this.path = path;
    this.timestamp = timestamp;
  }
}
