package com.talveto.printing.control;

/**
 * Holds the printer name and paper format. Both start as "" and are stored under the same key
 * strings that PrinterUtils uses.
 */
public class PrinterConfig {
    private String printerName = "";
    /**
     * Same key as PrinterUtils.PROP_PRINTERNAME.
     */
    public static final String PROP_PRINTERNAME = "printerName";
    private String paperFormat = "";
    public static final String PROP_PAPERFORMAT = "paperFormat";


    /**
     * @return the paperFormat
     */
    public String getPaperFormat() {
        return paperFormat;
    }

    /**
     * @param paperFormat the paperFormat to set
     */
    public void setPaperFormat(String paperFormat) {
        this.paperFormat = paperFormat;
    }


    public PrinterConfig() {
    }

    public PrinterConfig( String name, String paperFormat ) {
        printerName = name;
        this.paperFormat = paperFormat;
    }
    /**
     * @return the printerName
     */
    public String getPrinterName() {
        return printerName;
    }



    /**
     * @param name the printerName to set
     */
    public void setPrinterName( String name ) {
        printerName = name;
    }
}
