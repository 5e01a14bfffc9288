/*
 * Saves two parsed state lists into one CustomerDatabase in turn. It then expects getNames with an
 * empty argument to return only the second list's names, in the order they were given.
 */
package com.valreria.setting.database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mivanix.aftab8.AppTestRunner.class)
public class CustomerDatabaseTest {

    /** The provinces of each settings sync replace the stored list. */
    @Test
    public void settingsStatesReplaceTheStoredOnes() {
        CustomerDatabase db = new CustomerDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.save(CustomerRecord.parse("{\"states\":[{\"id\":\"OLD\",\"name\":\"Old\"}]}"));
        db.save(CustomerRecord.parse("{\"states\":[{\"id\":\"THR\",\"name\":\"Tehran\"},"
                + "{\"id\":\"ISF\",\"name\":\"Isfahan\"}]}"));
        // Had the first save been kept, "Old" would also be in this list.
        assertEquals(Arrays.asList("Tehran", "Isfahan"), db.getNames(""));
        db.close();
    }
}
