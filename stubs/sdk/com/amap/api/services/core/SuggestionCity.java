// Stand-in for the AMap search SDK: another city where the keyword has places.
package com.amap.api.services.core;

public class SuggestionCity {
}
