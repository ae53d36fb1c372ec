/*
 * Checks CaijingActivity's title bar, month label, tabs and first list through AppTestBase.
 * AppTestBase has already launched the activity with DataFeedServer answering and waited for the
 * first load, so each test starts on today with the first tab's rows shown.
 */
package com.tordevex.slightoil.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordevex.slightoil.AppTestBase;
import com.tordevex.slightoil.R;
import com.tordevex.slightoil.utils.DateTools;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CaijingActivityTest extends AppTestBase {

    /**
     * Today in the yyyy-MM-dd form that DateTools.getMonthFormat parses, so the expected month
     * label is built the same way.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void opensOnTodayWithTheDataTabLoaded() {
        assertEquals("财经日历", ((TextView) activity.findViewById(R.id.lblTitleMid)).getText().toString());
        assertEquals(DateTools.getMonthFormat(TODAY), ((TextView) activity.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(R.id.rbone, ((RadioGroup) activity.findViewById(R.id.mainRadioGroup)).getCheckedRadioButtonId());
        // Seven is the number of data rows DataFeedServer answers for today, the same count the
        // other tests expect after reloading today.
        assertEquals(7, column(R.id.tv_message).size());
    }

    @Test
    public void backIconFinishes() {
        activity.findViewById(R.id.imgTitleBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabSwitchShowsTheOtherListForTheCurrentDay() throws Exception {
        // reload clears the list first, so these asserts read the new tab's rows and not the ones
        // left from before the click.
        reload(() -> activity.findViewById(R.id.rbthree).performClick());
        assertEquals(Arrays.asList("银行假日", "地区纪念日"), column(R.id.tv_holidayname));
        reload(() -> activity.findViewById(R.id.rbone).performClick());
        assertEquals(7, column(R.id.tv_message).size());
    }
}
