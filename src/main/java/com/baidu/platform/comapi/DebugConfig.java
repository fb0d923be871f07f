/*
 * Holds a compile-time switch that code can test to include debug-only behaviour.
 */
package com.baidu.platform.comapi;

/**
 * Build switches: DEBUG turns on debug-only logging and tools.
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
}
