package com.albenex.zendeyo.model;

/**
 * Nothing reads its content, so it keeps no fields.
 */
public class LineItemRef {
}
