package com.tordevex.slightoil.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities: a support FragmentActivity, so subclasses use
 * getSupportFragmentManager().
 */
public class FragmentActivityBase extends FragmentActivity
{
}
