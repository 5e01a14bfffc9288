package com.valreria.filter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivanix.aftab8.AppTestRunner;
import com.valreria.setting.api.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * The filter choice text Act_Filter hands back ({"result":[..],"exist":..}) is read again by
 * FilterFeature when the filter reopens, and by ApiUrls.filterParams for the product list request.
 */
@RunWith(AppTestRunner.class)
public class FilterChoiceTest {

    static final String CHOICE = "{\"result\":[{\"slug\":\"pa_color\",\"name\":\"Color\",\"options\":"
            + "[{\"slug\":\"red\",\"name\":\"Red\"},{\"slug\":\"blue\",\"name\":\"Blue\"}]}],\"exist\":true}";

    @Test
    public void choiceIsReadBackByTheFilterAndTheListRequest() throws Exception {
        List<FilterFeature> features = FilterFeature.parseList(CHOICE);
        assertEquals(1, features.size());
        assertEquals("pa_color", features.get(0).getSlug());
        List<FilterOption> options = FilterOption.parseList(features.get(0).getOptionsData());
        assertEquals(2, options.size());
        assertEquals("blue", options.get(1).getSlug());
        assertTrue(FilterFeature.parseSwitchState(CHOICE));

        JSONObject in = new JSONObject(ApiUrls.filterParams(CHOICE).get(0).getValue());
        assertEquals("red", in.getJSONArray("filter").getJSONObject(0).getJSONArray("options").getJSONObject(0).getString("slug"));
        assertTrue(in.getBoolean("exist"));
    }

    @Test
    public void emptyChoiceMeansNoFilter() {
        assertEquals(0, FilterFeature.parseList("").size());
        assertFalse(FilterFeature.parseSwitchState(""));
    }
}
