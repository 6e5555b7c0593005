package com.calvotro.sdk;

import com.calvotro.sdk.extractors.ExtractionStrategy;

/**
 * Stand-in for the POS platform SDK's ExtractionStrategyEnum: a model's key enum, whose name is the
 * JSON key and whose strategy turns the raw JSON value into a Java value.
 */
public interface ExtractionStrategyEnum {
    String name();

    ExtractionStrategy getExtractionStrategy();
}
