/*
 * CurrencyUtils declares no fields or methods, so it adds no behaviour.
 */
package com.albenex.zendeyo.utils;

public class CurrencyUtils {
}
