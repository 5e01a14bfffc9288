/*
 * Checks FormField2's static e-mail and mobile rules, and emailDomain, which turns a shop URL into
 * an "@" domain suffix such as "@shop.example".
 */
package com.valreria.module_submitorder.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivanix.aftab8.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The e-mail and mobile rules the register, edit and order forms check their fields by.
 */
@RunWith(AppTestRunner.class)
public class FormFieldsTest {

    @Test
    public void emailAndMobileValidation() {
        assertTrue(FormField2.isValidEmail("user@shop.example"));
        assertFalse(FormField2.isValidEmail("user@"));
        assertTrue(FormField2.isValidMobile("09121234567"));
        assertTrue(FormField2.isValidMobile("+989121234567"));
        // Ten digits are refused while eleven are accepted, both with a leading 0 and in the +98
        // form.
        assertFalse(FormField2.isValidMobile("0912123456"));
        assertEquals("@shop.example", FormField2.emailDomain("http://shop.example/"));
    }
}
