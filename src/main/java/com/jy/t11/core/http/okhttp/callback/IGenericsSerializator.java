/*
 * Converts a response string into an instance of the requested class.
 */
package com.jy.t11.core.http.okhttp.callback;

public interface IGenericsSerializator
{
    <T> T transform(String response, Class<T> tClass);
}
