/*
 * Empty model class with no fields or methods.
 */
package com.albenex.zendeyo.model;

public class DataItem {
}
