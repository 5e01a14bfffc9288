/*
 * Declares an empty package-private class with no members.
 */
package com.valreria.setting.coustom;

class BasketPlaceholder {}
