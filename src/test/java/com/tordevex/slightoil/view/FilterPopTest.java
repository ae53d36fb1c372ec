/*
 * Drives the filter popup opened by btn_filter and checks the rows DataFeedServer returns after
 * confirm. Confirm sends the chosen countries and the important and unpublished flags with the
 * query. Region boxes open the country grid, and checkCountry clicks a country's box through the
 * grid adapter. Each confirm goes through AppTestBase.reload, so the asserts see the filtered load
 * and not the previous list.
 */
package com.tordevex.slightoil.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.tordevex.slightoil.AppTestBase;
import com.tordevex.slightoil.R;

import org.junit.Test;

import java.util.Arrays;

/**
 * The filter popup (FilterPop, CaijingCountryGVAdapter) and the reload it sends.
 */
public class FilterPopTest extends AppTestBase {

    @Test
    public void countriesAndImportantKeepThoseRowsAndResetBringsAllBack() throws Exception {
        View popup = openPopup(R.id.btn_filter);
        popup.findViewById(R.id.cb_america).performClick();
        // Choosing a region shows the country grid; the reset below hides it again.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_country).getVisibility());
        checkCountry(popup, "美国");
        checkCountry(popup, "加拿大");
        // With important=1 the server drops rows whose level is below 4, so together with the two
        // countries only two rows remain.
        popup.findViewById(R.id.cb_important).performClick();
        View confirm = popup.findViewById(R.id.btn_confirm);
        reload(confirm::performClick);
        assertEquals(Arrays.asList("美国11月非农就业人数(万)", "加拿大11月失业率(%)"), column(R.id.tv_message));

        popup = openPopup(R.id.btn_filter);
        popup.findViewById(R.id.btn_reset).performClick();
        // Reset brings back all areas and all countries and clears the region, so the next confirm
        // sends no country filter and all seven rows return.
        assertTrue(((CompoundButton) popup.findViewById(R.id.cb_area_all)).isChecked());
        assertFalse(((CompoundButton) popup.findViewById(R.id.cb_america)).isChecked());
        assertTrue(((CompoundButton) popup.findViewById(R.id.cb_select_all)).isChecked());
        assertEquals(View.GONE, popup.findViewById(R.id.ll_country).getVisibility());
        reload(confirm::performClick);
        assertEquals(7, column(R.id.tv_message).size());
    }

    @Test
    public void unpublishedKeepsTheDataNotYetPublished() throws Exception {
        View popup = openPopup(R.id.btn_filter);
        // With publish=1 the server keeps only rows whose publish value is empty, the ones not yet
        // published.
        popup.findViewById(R.id.cb_unpublished).performClick();
        reload(popup.findViewById(R.id.btn_confirm)::performClick);
        assertEquals(Arrays.asList("德国12月IFO商业景气指数", "英国央行利率决议(%)", "美国11月非农就业人数(万)", "美国11月失业率(%)",
                "加拿大11月失业率(%)"), column(R.id.tv_message));
    }

    @Test
    public void regionSwitchDropsTheCountriesOfThePreviousRegion() throws Exception {
        View popup = openPopup(R.id.btn_filter);
        popup.findViewById(R.id.cb_america).performClick();
        checkCountry(popup, "美国");
        // Choosing another region unchecks the first one and forgets the country picked under it,
        // so only the row of the country chosen next remains.
        popup.findViewById(R.id.cb_europe).performClick();
        assertFalse(((CompoundButton) popup.findViewById(R.id.cb_america)).isChecked());
        checkCountry(popup, "德国");
        reload(popup.findViewById(R.id.btn_confirm)::performClick);
        assertEquals(Arrays.asList("德国12月IFO商业景气指数"), column(R.id.tv_message));
    }

    private static void checkCountry(View popup, String name) {
        GridView grid = (GridView) popup.findViewById(R.id.gv_country);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The adapter builds each box fresh for its position, so a country is found even when
            // the grid has not laid that position out.
            CheckBox box = (CheckBox) grid.getAdapter().getView(i, null, grid);
            if (name.equals(box.getText().toString())) {
                box.performClick();
                return;
            }
        }
        // Failing here names the missing country, where a confirm without it would filter on the
        // wrong set.
        throw new AssertionError(name + " is not in the grid");
    }
}
