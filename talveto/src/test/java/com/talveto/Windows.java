package com.talveto;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Reads what the program's windows show, as a user sees it, and runs a main class in a process of
 * its own for windows whose program ends with System.exit.
 */
public final class Windows {

    private Windows() {
    }

    /** The non-empty texts of the visible labels, buttons and text fields inside the container, in tree order. */
    public static List<String> texts(Container container) {
        List<String> texts = new ArrayList<>();
        for (Component c : container.getComponents()) {
            // A hidden component is skipped together with everything inside it.
            if (!c.isVisible()) {
                continue;
            }
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof AbstractButton) {
                texts.add(((AbstractButton) c).getText());
            } else if (c instanceof JTextComponent) {
                texts.add(((JTextComponent) c).getText());
            }
            // Swing components are themselves containers, so this recurses into labels and buttons
            // too, and their children's texts follow their own.
            if (c instanceof Container) {
                texts.addAll(texts((Container) c));
            }
        }
        // This runs at every level of the recursion, so nested results arrive already filtered.
        texts.removeIf(t -> t == null || t.isEmpty());
        return texts;
    }

    /** The first showing button inside the container with the given text. */
    public static AbstractButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = button((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a showing window of the given type and returns it. */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            // Running an empty task drains pending events, so a window made visible through
            // invokeLater is registered before the scan; 100 rounds of 100 ms give the ten
            // seconds.
            EventQueue.invokeAndWait(() -> { });
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits up to ten seconds until the window shows. */
    public static void shown(Window window) throws Exception {
        for (int i = 0; i < 100 && !window.isShowing(); i++) {
            Thread.sleep(100);
        }
        // This drains the event queue so the window's layout has run before callers read its
        // components.
        EventQueue.invokeAndWait(() -> { });
        if (!window.isShowing()) {
            throw new AssertionError("window not shown");
        }
    }

    /** Presses the button on the event thread, as a click would. */
    public static void press(AbstractButton button) throws Exception {
        // invokeAndWait returns only after the click's listeners have finished.
        EventQueue.invokeAndWait(button::doClick);
    }

    /**
     * Runs the main class in a new JVM with this test's classpath and the program's settings, and
     * returns its exit code followed by the lines it printed that start with "> " (without that).
     */
    public static List<String> runMain(Class<?> main) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child gets this JVM's java binary, classpath and bssl.config value, so it runs the
        // same code against the same settings.
        Process p = new ProcessBuilder(java, "--add-exports", "java.desktop/sun.awt=ALL-UNNAMED",
                "-Dbssl.config=" + System.getProperty("bssl.config"), "-cp", System.getProperty("java.class.path"), main.getName())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        List<String> lines;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            // Output is read to its end before waiting, which keeps a child with a full pipe from
            // blocking; the 30-second limit applies only after the output closes.
            lines = r.lines().filter(l -> l.startsWith("> ")).map(l -> l.substring(2)).collect(Collectors.toList());
        }
        if (!p.waitFor(30, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException(main.getName() + " did not end");
        }
        // The exit code is always at index 0, ahead of the printed lines.
        lines.add(0, String.valueOf(p.exitValue()));
        return lines;
    }
}
