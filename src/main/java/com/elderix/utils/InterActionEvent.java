/*
 * Holds one event-name constant.
 */
package com.elderix.utils;

public final class InterActionEvent {
    public static final String TEST_EVENT = "TEST_EVENT";
}
