package com.valreria.module_submitorder.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivanix.aftab8.AppTestRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * The server form fields and the values the register, edit and order forms fill them with.
 */
@RunWith(AppTestRunner.class)
public class FormFieldsTest {

    @Test
    public void storedLoginFillsFormValues() throws Exception {
        FieldValueStore login = new FieldValueStore(new JSONObject(
                "{\"customer\":{\"id\":12,\"address\":\"Main st\"},\"meta\":{\"address_1\":\"Side st\",\"user_email\":\"a@b.ir\"}}"));
        assertEquals("Main st", login.get("address"));
        assertEquals("Side st", login.getValue("address_1"));
        assertEquals("", login.get("postcode"));
        assertEquals(12, login.getUserId());

        // The register request renames user_login/user_pass in the store's own object, where the
        // login handler reads them back.
        FieldValueStore values = new FieldValueStore();
        values.put("user_login", "09121234567");
        values.put("user_pass", "secret");
        com.valreria.module_submitorder.request.ApiRequests.toLoginParams(values.toJson());
        assertEquals("secret", values.toJson().getString("ramz"));
    }

    @Test
    public void emailAndMobileValidation() {
        assertTrue(FormField2.isValidEmail("user@shop.example"));
        assertFalse(FormField2.isValidEmail("user@"));
        assertTrue(FormField2.isValidMobile("09121234567"));
        assertTrue(FormField2.isValidMobile("+989121234567"));
        assertFalse(FormField2.isValidMobile("0912123456"));
        assertEquals("@shop.example", FormField2.emailDomain("http://shop.example/"));
    }
}
