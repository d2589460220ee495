/*
 * Holds the fixed byte sequences that DisplayController writes into a byte buffer, in the order
 * each of its methods chooses, before sending that buffer as one print job to a display reached
 * through a print service. The fields are package-private and static, so only classes in this
 * package use them.
 */
package com.talveto.display.control;

public class CashRegisterDisplayCommands {
    static byte[] cmd_clr = new byte[]{0x0C};
    static byte[] cmd_write_string_character_to_upper_line = new byte[]{0x1B, 0x51, 0x41};
    static byte[] cmd_write_string_character_to_lower_line = new byte[]{0x1B, 0x51, 0x42};


    static byte[] cmd_upper_line_msg_scroll_start = new byte[]{0x1B, 0x51, 0x44};

    static byte[] cmd_lower_line_msg_scroll_start = new byte[]{0x1B, 0x51, 0x4F};

    /**
     * DisplayController writes this right after the text that follows a line-write command,
     * scroll-start command or the counter commands, closing that text.
     */
    static byte[] cmd_end = new byte[]{0x0D};

    /**
     * startDisplayMacro writes this same sequence both before and after the macro body.
     */
    static byte[] cmd_start_end_delete_macro = new byte[]{0x1F, 0x3A};

    static byte[] cmd_execute_macro = new byte[]{0x1F, 0x5E, 0x04, 0x22};

    static byte[] cmd_set_blink_off = new byte[]{0x1F, 0x45, 0x00};

    static byte[] cmd_set_blink_on = new byte[]{0x1F, 0x45, 0x0A};

    static byte[] cmd_cursor_home = new byte[]{0x1B, 0x5B, 0x48};

    static byte[] cmd_move_cursor_to_bottom_position = new byte[]{0x1F, 0x42};

    /**
     * Written after a cursor-positioning command, both in clearLine and on the right-aligned
     * lower-line path of buildTextCommand.
     */
    static byte[] cmd_clear_cursor_line_and_clear_string_mode = new byte[]{0x18};

    static byte[] cmd_international_character_code = new byte[]{0x7B, 0x1B, 0x66, 0x07, 0x5B, 0x7B};

    static byte[] cmd_select_a_character_font = new byte[]{0x1B, 0x63, 0x01, (byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA4, (byte) 0xA5, (byte) 0xD0, (byte) 0xE4, (byte) 0xA5, 58, (byte) 0xF4, (byte) 0x98};

    static byte[] cmd_overwrite_mode = new byte[]{0x1F, 0x01};

    static byte[] cmd_vertical_scroll_mode = new byte[]{0x1F, 0x02};

    static byte[] cmd_horizontal_scroll_mode = new byte[]{0x1F, 0x03};

    static byte[] cmd_move_cursor_to_right_most_position = new byte[]{0x1F, 0x0D};

    /**
     * In setAndDisplayCounter this is followed by two raw bytes, the hour and then the minute.
     */
    static byte[] cmd_set_and_display_counter = new byte[]{0x1F, 0x54};

    static byte[] cmd_display_counter = new byte[]{0x1F, 0x55};
}
