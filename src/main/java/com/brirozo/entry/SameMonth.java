/*
 * Holds a list of Date values passed to its constructor, stored by reference in a package-private
 * field.
 */
package com.brirozo.entry;

import java.util.ArrayList;
import java.util.Date;

public class SameMonth {
    ArrayList<Date> dates;

    public SameMonth(ArrayList<Date> dates) {
        this.dates = dates;
    }
}
