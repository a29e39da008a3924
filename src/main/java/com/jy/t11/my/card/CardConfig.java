/*
 * Declares a final class that has no fields or methods.
 */
package com.jy.t11.my.card;

public final class CardConfig {
}
