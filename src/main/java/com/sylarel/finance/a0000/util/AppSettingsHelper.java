package com.sylarel.finance.a0000.util;

/**
 * Held by the quote and news screens; they call nothing on it.
 */
public class AppSettingsHelper {
}
