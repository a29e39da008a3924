package com.jy.t11.reserve.api;

/**
 * @describe：预定api
 */

public class ReverseApi {
}
