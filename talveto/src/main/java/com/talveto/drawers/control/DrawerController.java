package com.talveto.drawers.control;

import com.talveto.printing.control.PrinterUtils;
import com.talveto.webserver.entity.ApplicationContext;

import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;

public class DrawerController {
    Logger logger = ApplicationContext.getInstance().getLogger();
    
    /**
     * open a drawer connected to a thermal receipt printer
     * @param printerName Java printer name
     * @param drawerNumber number of the drawer
     * @return true if characters were sent to printer
     * @throws PrintException if the printer couldnt be accessed
     */
    public boolean openDrawer(String printerName, Integer drawerNumber) throws PrintException {
        // Raw printer command bytes; drawer number 2 kicks the second drawer's pin, any other the
        // first. This one is sent second.
        boolean drawer2 = drawerNumber != null && drawerNumber == 2;
        byte[] cmd_drawer = {0x1B, 0x70, (byte) (drawer2 ? 0x01 : 0x00), 0x50, 0x50};
        byte[] cmd2_drawer = {0x1B, 0x07, 0x0B, 0x37, (byte) (drawer2 ? 0x1A : 0x07)};
        PrinterUtils pu = new PrinterUtils();
        
        PrintService service;
        // A name with no matching print service fails fast before any job is created.
        if ((service = pu.getPrintService(printerName)) == null)  {
            throw new PrintException("printer is not configured");
        }
        
        // Each command uses its own print job, since a DocPrintJob is meant to print only one
        // document.
        DocPrintJob printJobEscPos = service.createPrintJob();
        DocPrintJob printJob = service.createPrintJob();
        
        // This command is sent first, then the other one, in this order.
        SimpleDoc doc = new SimpleDoc(cmd2_drawer, DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
        printJobEscPos.print(doc, null);
        
        doc = new SimpleDoc(cmd_drawer, DocFlavor.BYTE_ARRAY.AUTOSENSE, null);
        printJob.print(doc, null);
        
        // Always true when it returns; failures surface as PrintException instead of false.
        return true;
    }
}
