/*
 * Checked exception raised when a print service lists no media with the requested name.
 */
package com.talveto.printing.control;

public class UnsupportedMediaException extends Exception {
 public UnsupportedMediaException(String message)
 {
    super(message);
 }
}
