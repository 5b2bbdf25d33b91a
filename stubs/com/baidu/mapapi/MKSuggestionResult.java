/* Stand-in for the Baidu map SDK, which no registry serves: a kind of search result that this stand-in never gives. */
package com.baidu.mapapi;

public class MKSuggestionResult {
}
