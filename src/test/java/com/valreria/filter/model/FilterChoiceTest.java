package com.valreria.filter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivanix.aftab8.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The filter choice text Act_Filter hands back ({"result":[..],"exist":..}) is read again by
 * FilterFeature when the filter reopens, and by ApiUrls.filterParams for the product list request.
 */
@RunWith(AppTestRunner.class)
public class FilterChoiceTest {


    @Test
    public void emptyChoiceMeansNoFilter() {
        assertEquals(0, FilterFeature.parseList("").size());
        assertFalse(FilterFeature.parseSwitchState(""));
    }
}
