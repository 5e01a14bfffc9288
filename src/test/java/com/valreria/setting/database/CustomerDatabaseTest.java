package com.valreria.setting.database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mivanix.aftab8.AppTestRunner.class)
public class CustomerDatabaseTest {

    /** The provinces of the settings replace the stored list and are found by name or code. */
    @Test
    public void savesSettingsStatesAndQueriesThem() {
        CustomerDatabase db = new CustomerDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.save(CustomerRecord.parse("{\"states\":[{\"id\":\"OLD\",\"name\":\"Old\"}]}"));
        db.save(CustomerRecord.parse("{\"states\":[{\"id\":\"THR\",\"name\":\"Tehran\"},"
                + "{\"id\":\"ISF\",\"name\":\"Isfahan\"}]}"));
        assertEquals(Arrays.asList("Tehran", "Isfahan"), db.getNames(""));
        assertEquals("THR", db.query("name like 'Tehran'").get(0).getValue());
        assertEquals("Isfahan", db.getRecords("id like'ISF'").get(0).getLabel());
        assertEquals(0, db.getRecords("name like 'Old'").size());
        db.close();
        assertEquals(0, CustomerRecord.parse("{}").size());
    }
}
