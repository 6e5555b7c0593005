package com.albenex.zendeyo.model;

import java.io.Serializable;

/**
 * Nothing reads its content, so it keeps no fields.
 */
public class Device implements Serializable {
}
