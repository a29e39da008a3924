/*
 * Declares an empty class with no fields or behaviour.
 */
package com.t11.jy_t11market.param

class T11MarketParam
