/*
 * Callback interface that hands a selected date string to its implementer.
 */
package com.tordevex.slightoil.listener;

public interface CalenderSelectListener {

    void onDateSelect(String date);
}
