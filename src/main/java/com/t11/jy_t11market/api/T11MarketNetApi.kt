/*
 * Declares an empty class with no members, so it holds no state.
 */
package com.t11.jy_t11market.api

class T11MarketNetApi {
}
