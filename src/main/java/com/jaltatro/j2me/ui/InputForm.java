/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaltatro.j2me.ui;

public class InputForm {
}
