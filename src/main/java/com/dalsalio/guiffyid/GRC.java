/*
 * Holds the release number as three compile-time int constants, together 11.9.494.
 */
package com.dalsalio.guiffyid;

public class GRC {
    // release format is major.minor.build
    public static final int DALSALIO_MAJOR_RELEASE = 11;
    public static final int DALSALIO_MINOR_RELEASE = 9;
    public static final int DALSALIO_BUILD_NUMBER = 494;
}
