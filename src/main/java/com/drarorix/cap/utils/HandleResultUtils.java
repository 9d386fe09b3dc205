/*
 * Declares an empty class with no fields or methods.
 */
package com.drarorix.cap.utils;

public class HandleResultUtils {
}
