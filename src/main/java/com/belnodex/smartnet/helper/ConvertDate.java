/*
 * Formats a date as a two-digit day, two-digit month and four-digit year, and as 24-hour time.
 */
package com.belnodex.smartnet.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConvertDate {

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public static String getDate(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
    }

    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(date);
    }
}
