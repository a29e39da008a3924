/*
 * Single-method interface, so a lambda can implement it.
 */
package com.jy.t11.core.adapter.recyclerview.callback;

/**
 * Hands one chosen item back to the screen (a row tap, a dialog choice).
 */
public interface ItemCallback<T> {
    void callback(T t);
}
