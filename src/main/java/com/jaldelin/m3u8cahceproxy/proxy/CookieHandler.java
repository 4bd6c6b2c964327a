/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaldelin.m3u8cahceproxy.proxy;

public class CookieHandler {
}
