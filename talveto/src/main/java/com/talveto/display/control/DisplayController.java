/*
 * Drives a two-line display that is reached as a named print service. Each public method looks the
 * service up through PrinterUtils, builds a byte sequence in a ByteArrayOutputStream from
 * CashRegisterDisplayCommands constants and text bytes, and sends it as one AUTOSENSE SimpleDoc
 * print job. A missing service shows the printerNotConfigured bundle message and returns false.
 * PrintException and IOException are logged at SEVERE and also return false, so true means only
 * that the job was handed to the print service. printTextOnDisplay leaves per-line encoding to
 * buildTextCommand, and the counter and macro methods have overloads that delegate to the full
 * versions.
 */
package com.talveto.display.control;

import com.talveto.printing.boundary.ErrorMessage;
import com.talveto.printing.control.PrinterUtils;
import com.talveto.webserver.entity.ApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;

public class DisplayController {

    /**
     * Shared by every method to show the printerNotConfigured message when the service lookup
     * returns null.
     */
    ErrorMessage errorMessage = new ErrorMessage();
    /**
     * Fetched from the ApplicationContext singleton when the controller is constructed.
     */
    Logger logger = ApplicationContext.getInstance().getLogger();

    /**
     * Writes blink-off and the display-counter command, then the text on the upper line closed by
     * cmd_end. Null text is sent as an empty string.
     */
    public boolean displayCounter(String printerName, String text) {

        PrinterUtils pu = new PrinterUtils();

        if (text == null) {
            text = "";
        }

        PrintService service;

        // When PrinterUtils finds no service under this name, nothing is built or sent.
        if ((service = pu.getPrintService(printerName)) == null) {

            errorMessage.showErrorMessage(errorMessage.getBundleString("printerNotConfigured"));
            return false;
        }

        // A fresh job is created per call, before the byte sequence is built.
        DocPrintJob printJob = service.createPrintJob();

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(CashRegisterDisplayCommands.cmd_set_blink_off);

            baos.write(CashRegisterDisplayCommands.cmd_display_counter);

            baos.write(CashRegisterDisplayCommands.cmd_write_string_character_to_upper_line);

            // Text longer than 19 characters keeps only its first 19, so a 25-character text sends
            // 19.
            if (text.length() > 19) {
                text = text.substring(0, 19);
            }

            // The text's bytes in the platform default charset pass through CashRegisterUtils as a
            // hex string and back to bytes before being written.
            baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

            baos.write(CashRegisterDisplayCommands.cmd_end);

            DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            // AUTOSENSE leaves format detection to the print service, and no document attributes
            // are set.
            SimpleDoc doc = new SimpleDoc(baos.toByteArray(), docFlavor, null);

            printJob.print(doc, null);

            return true;

        } catch (PrintException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;

        } catch (IOException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Writes blink-off, the set-and-display-counter command with hour and minute as one byte each,
     * then the upper-line text closed by cmd_end.
     */
    public boolean setAndDisplayCounter(String printerName, String text, int hour, int minute) {

        PrinterUtils pu = new PrinterUtils();


        // Out-of-range hours and minutes fall back to the system clock instead of failing.
        if (hour < 0 || hour > 23) {
            // setAndDisplayCounterSys calls back here with clock values that are always in range,
            // so this fallback recurses only once.
            return setAndDisplayCounterSys(printerName, text);
        }
        if (minute < 0 || minute > 59) {
            return setAndDisplayCounterSys(printerName, text);
        }
        if (text == null) {
            text = "";
        }

        PrintService service;

        if ((service = pu.getPrintService(printerName)) == null) {

            errorMessage.showErrorMessage(errorMessage.getBundleString("printerNotConfigured"));
            return false;
        }

        DocPrintJob printJob = service.createPrintJob();

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(CashRegisterDisplayCommands.cmd_set_blink_off);

            baos.write(CashRegisterDisplayCommands.cmd_set_and_display_counter);

            // Each value is cast to a single byte, and the checks above keep them within 0 to 23
            // and 0 to 59. For example, 14:05 becomes the bytes 14 and 5.
            byte[] t = {(byte) hour, (byte) minute};
            baos.write(t);

            baos.write(CashRegisterDisplayCommands.cmd_write_string_character_to_upper_line);

            // This is the same 19-character limit as in displayCounter, applied after the counter
            // bytes.
            if (text.length() > 19) {
                text = text.substring(0, 19);
            }

            baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

            baos.write(CashRegisterDisplayCommands.cmd_end);


            DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            SimpleDoc doc = new SimpleDoc(baos.toByteArray(), docFlavor, null);

            printJob.print(doc, null);

            return true;

        } catch (PrintException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;

        } catch (IOException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Sets the counter to the system clock's hour and minute; returns the delegated call's result.
     */
    public boolean setAndDisplayCounterSys(String printerName, String text) {

        GregorianCalendar cal = new GregorianCalendar();

        // HOUR_OF_DAY is 0 to 23 and MINUTE is 0 to 59, so setAndDisplayCounter never takes its
        // fallback for these values.
        int hour = cal.get(GregorianCalendar.HOUR_OF_DAY);
        int minute = cal.get(GregorianCalendar.MINUTE);

        return setAndDisplayCounter(printerName, text, hour, minute);
    }

    /**
     * Sends only cmd_clr as its own job.
     */
    public boolean clearDisplayScreen(String printerName) {

        PrinterUtils pu = new PrinterUtils();

        PrintService service;

        if ((service = pu.getPrintService(printerName)) == null) {

            errorMessage.showErrorMessage(errorMessage.getBundleString("printerNotConfigured"));
            return false;
        }

        DocPrintJob printJob = service.createPrintJob();

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(CashRegisterDisplayCommands.cmd_clr);

            DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            SimpleDoc doc = new SimpleDoc(baos.toByteArray(), docFlavor, null);

            printJob.print(doc, null);
            return true;

        } catch (PrintException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;

        } catch (IOException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }

    public boolean clearLine(String printerName, int line) {


        // Out-of-range line numbers are clamped: 3 or more becomes 2, and 0 or less becomes 1.
        if (line > 2) {
            line = 2;
        } else if (line < 1) {
            line = 1;
        }

        PrinterUtils pu = new PrinterUtils();

        PrintService service;

        if ((service = pu.getPrintService(printerName)) == null) {

            errorMessage.showErrorMessage(errorMessage.getBundleString("printerNotConfigured"));
            return false;
        }

        DocPrintJob printJob = service.createPrintJob();

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // The clamped line selects the cursor command: 1 gets cmd_cursor_home and 2 gets
            // cmd_move_cursor_to_bottom_position. The clear command is written after it.
            baos.write(line == 1 ? CashRegisterDisplayCommands.cmd_cursor_home : CashRegisterDisplayCommands.cmd_move_cursor_to_bottom_position);

            baos.write(CashRegisterDisplayCommands.cmd_clear_cursor_line_and_clear_string_mode);

            DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            SimpleDoc doc = new SimpleDoc(baos.toByteArray(), docFlavor, null);

            printJob.print(doc, null);
            return true;

        } catch (PrintException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;

        } catch (IOException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Text of 20 characters or fewer comes back unchanged. Otherwise it finds the last space among
     * the first 20 characters and cuts just before it if that space is at index 15 or later. If
     * the space is earlier or absent (index -1), it returns the first 18 characters plus two dots,
     * 20 characters in all. Example: for a 30-character text whose last space in that window is at
     * index 16, the first 16 characters are returned.
     */
    private String getFormatedShortText(String text) {
        if (text.length() <= 20) {
            return text;
        }

        String text_short = text.substring(0, 20);
        int lastindex = text_short.lastIndexOf(' ');

        String tmp = null;
        if (lastindex < 15) {
            tmp = text.substring(0, 18) + "..";
        } else {
            tmp = text.substring(0, lastindex);
        }

        return tmp;
    }

    public boolean printTextOnDisplay(String printerName,
            String textLine1,
            String textLine2,
            boolean allowScrollingLine1,
            boolean alignmentRightLine1,
            boolean alignmentRightLine2) {

        PrinterUtils pu = new PrinterUtils();

        PrintService service;

        if ((service = pu.getPrintService(printerName)) == null) {

            errorMessage.showErrorMessage(errorMessage.getBundleString("printerNotConfigured"));
            return false;
        }

        DocPrintJob printJob = service.createPrintJob();

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(CashRegisterDisplayCommands.cmd_clr);

            baos.write(CashRegisterDisplayCommands.cmd_set_blink_off);

            buildTextCommand(baos, CashRegisterLineEnum.LOWER_LINE, textLine2, false, alignmentRightLine2);

            buildTextCommand(baos, CashRegisterLineEnum.UPPER_LINE, textLine1, allowScrollingLine1, alignmentRightLine1);

            if (baos.size() > 0) {
                DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
                SimpleDoc doc = new SimpleDoc(baos.toByteArray(), docFlavor, null);

                printJob.print(doc, null);
            }
            // True means print returned without an exception.
            return true;

        } catch (PrintException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;

        } catch (IOException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Appends the commands for one line and writes nothing when text is null. Any IOException from
     * the stream propagates to printTextOnDisplay, which logs it and returns false.
     */
    private void buildTextCommand(ByteArrayOutputStream baos, CashRegisterLineEnum line, String text, boolean allowScrolling, boolean alignmentRight) throws IOException {

        if (text != null) {

            if (allowScrolling) {


                // Text over 20 characters gets the cursor home, a shortened copy from
                // getFormatedShortText, and then the upper-line scroll-start command, whatever the
                // line argument is. After that comes the full text to scroll.
                if (text.length() > 20) {

                    baos.write(CashRegisterDisplayCommands.cmd_cursor_home);


                    String text_short = getFormatedShortText(text);
                    baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text_short.getBytes())));

                    baos.write(CashRegisterDisplayCommands.cmd_upper_line_msg_scroll_start);

                    // The five spaces are added before the 80-character cap below, so at most 75
                    // characters of the original text scroll.
                    text = "     " + text;

                } else {

                    // Scrolling text of 20 characters or fewer is written with the chosen line's
                    // plain write command, still capped and closed by cmd_end below.
                    baos.write(line == CashRegisterLineEnum.UPPER_LINE
                            ? CashRegisterDisplayCommands.cmd_write_string_character_to_upper_line
                            : CashRegisterDisplayCommands.cmd_write_string_character_to_lower_line);
                }

                // Both scrolling branches cap the text at 80 characters, and cmd_end closes it.
                if (text.length() > 80) {
                    text = text.substring(0, 80);
                }

                baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

                baos.write(CashRegisterDisplayCommands.cmd_end);



            } else {


                // Right-aligned text has no length cap and no cmd_end. The cursor is positioned
                // first, horizontal scroll mode is set before the text, and overwrite mode is set
                // after it.
                if (alignmentRight) {

                    if (line == CashRegisterLineEnum.UPPER_LINE) {

                        // The upper line homes the cursor and then moves it to the right-most
                        // position before the text.
                        baos.write(CashRegisterDisplayCommands.cmd_cursor_home);

                        baos.write(CashRegisterDisplayCommands.cmd_move_cursor_to_right_most_position);

                        baos.write(CashRegisterDisplayCommands.cmd_horizontal_scroll_mode);

                        baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

                        baos.write(CashRegisterDisplayCommands.cmd_overwrite_mode);
                    } else {

                        // The lower line moves to the bottom position, clears that line, and moves
                        // to the bottom position again before the text.
                        baos.write(CashRegisterDisplayCommands.cmd_move_cursor_to_bottom_position);

                        baos.write(CashRegisterDisplayCommands.cmd_clear_cursor_line_and_clear_string_mode);

                        baos.write(CashRegisterDisplayCommands.cmd_move_cursor_to_bottom_position);

                        baos.write(CashRegisterDisplayCommands.cmd_horizontal_scroll_mode);

                        baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

                        baos.write(CashRegisterDisplayCommands.cmd_overwrite_mode);

                    }

                } else {

                    // Left-aligned text gets the line's write command, its bytes with no length
                    // cap, and then cmd_end.
                    if (line == CashRegisterLineEnum.UPPER_LINE) {

                        baos.write(CashRegisterDisplayCommands.cmd_write_string_character_to_upper_line);
                        baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

                        baos.write(CashRegisterDisplayCommands.cmd_end);

                    } else {
                        // The lower-line text is logged at INFO before it is written.
                        logger.info("line: " + text);
                        baos.write(CashRegisterDisplayCommands.cmd_write_string_character_to_lower_line);
                        baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

                        baos.write(CashRegisterDisplayCommands.cmd_end);


                    }
                }
            }
        }
    }

    /**
     * Sends the macro without blinking.
     */
    public boolean startDisplayMacro(String printerName, String text) {

        return startDisplayMacro(printerName, text, false);
    }

    /**
     * Null input, or any text other than "true", ignoring case, gives false.
     */
    public boolean StringToBoolean(String string) {
        String temp = string == null ? "" : string.toLowerCase();
        boolean out = false;
        // Surrounding whitespace is not trimmed, so " true" gives false.
        if (temp.equals("true")) {
            out = true;
        }
        return out;
    }

    /**
     * The bytes between the two cmd_start_end_delete_macro sequences form the macro body: clear,
     * blink-off, the text with no length cap, and optionally blink-on. cmd_execute_macro follows,
     * and everything goes out in one job. Null text gives a body without text bytes.
     */
    public boolean startDisplayMacro(String printerName, String text, boolean blinking) {

        PrinterUtils pu = new PrinterUtils();

        if (text == null) {
            text = "";
        }

        PrintService service;

        if ((service = pu.getPrintService(printerName)) == null) {

            errorMessage.showErrorMessage(errorMessage.getBundleString("printerNotConfigured"));
            return false;
        }

        DocPrintJob printJob = service.createPrintJob();

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(CashRegisterDisplayCommands.cmd_start_end_delete_macro);

            baos.write(CashRegisterDisplayCommands.cmd_clr);

            baos.write(CashRegisterDisplayCommands.cmd_set_blink_off);

            baos.write(CashRegisterUtils.hexToByteArray(CashRegisterUtils.toHexString(text.getBytes())));

            // Blink-on is written only when blinking is true, placed inside the body after the
            // text.
            if (blinking) {
                baos.write(CashRegisterDisplayCommands.cmd_set_blink_on);
            }

            baos.write(CashRegisterDisplayCommands.cmd_start_end_delete_macro);

            // Comes after the closing start/end sequence, so it follows the finished body in the
            // same job.
            baos.write(CashRegisterDisplayCommands.cmd_execute_macro);

            DocFlavor docFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
            SimpleDoc doc = new SimpleDoc(baos.toByteArray(), docFlavor, null);

            printJob.print(doc, null);
            return true;

        } catch (PrintException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;

        } catch (IOException ex) {

            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }
}
