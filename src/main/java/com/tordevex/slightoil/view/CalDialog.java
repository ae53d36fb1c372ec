package com.tordevex.slightoil.view;

/**
 * The type of CaijingActivity's calDialog field, which nothing shows; the month popup is
 * CalendarViewPop.
 */
public class CalDialog {
}
