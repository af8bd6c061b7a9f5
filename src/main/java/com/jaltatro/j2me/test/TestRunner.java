/*
 * Declares an empty class with no fields or methods.
 */
package com.jaltatro.j2me.test;

public class TestRunner {

}
