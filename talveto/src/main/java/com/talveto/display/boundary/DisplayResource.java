package com.talveto.display.boundary;

import com.talveto.display.control.DisplayController;
import com.talveto.security.control.SecurityController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ResponseStringWrapper;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * REST resource for the display; each endpoint checks the token, delegates to DisplayController
 * and wraps the reply via the callback.
 */
@Path("display")
public class DisplayResource {
    
/*
 * The public constructor
 */
public DisplayResource() {
        

}

    /**
     * Each resource instance builds its own controllers, so any state they hold is not shared
     * between instances.
     */
    DisplayController disCon = new DisplayController();
    SecurityController secCon = new SecurityController();
    CallbackController cbCon = new CallbackController();
    ExceptionHandler exHan = new ExceptionHandler();

/**
 * GET /display/clearline
 *
 * Clears a specific row on the newbury display
 *
 * @param printername The xml name of the printer
 * @param line the line number which should be cleared
 * @return  jSon encoded returnwrapper
 */
@GET
@Path("/clearline")
@Produces("application/json")
public Response setClearLine(@QueryParam("printername") String printername,@QueryParam("line") int line,
                            @QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString) {
        try {
            // The token is checked before the display is touched, so invalid requests leave it
            // unchanged.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result = disCon.clearLine(printername, line);
            if(!result){
                // Display failures use 16020, apart from the 16011 used by the drive resource.
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16020, "error","error while executing");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
}


/**
 * GET /display/clearscreen
 *
 * Clear screen on newbury display
 *
 * @param printername The xml name of the printer
 * @return  jSon encoded returnwrapper
 */
    @GET
    @Path("/clearscreen")
    @Produces("application/json")
    public Response clearDisplayScreen(@QueryParam("printername") String printername, @QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString) {
        try {
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result = disCon.clearDisplayScreen(printername);
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16020, "error","error while executing");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

/**
 * GET /display/printtext
 *
 * Prints some text on the newbury display
 *
 * @param printername The xml name of the printer
 * @param textline1 Text line 1 to display on the display
 * @param textline2 Text line 2 to display on the display
 * @param scrollingline Text line 2 scroll automatically if text is set true|false
 * @param alignmentROL1 Align text in line 1 right side if text is set true|false
 * @param alignmentROL2 Align text in line 2 right side if text is set true|false
 * @return  jSon encoded returnwrapper
 */
 @GET
@Path("/printtext")
@Produces("application/json")
public Response printText(@QueryParam("printername") String printername,@QueryParam("textline1") String textline1, @QueryParam("textline2") String textline2,
            @QueryParam("scrollingline") String scrollingline, @QueryParam("alignmentrightonline1") String alignmentROL1, @QueryParam("alignmentrightonline2") String alignmentROL2,
            @QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString) {
            boolean alignmentrightonline1 = disCon.StringToBoolean(alignmentROL1);
            boolean alignmentrightonline2 = disCon.StringToBoolean(alignmentROL2);
            boolean scrollLine = disCon.StringToBoolean(scrollingline);
        try {
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result = disCon.printTextOnDisplay(printername, textline1, textline2,scrollLine,alignmentrightonline1,alignmentrightonline2);
            if(!result){
                // This endpoint alone gives "error in display communication" as the 16020 text;
                // the other display endpoints say "error while executing".
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16020, "error","error in display communication");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
}


/**
 * GET /display/showtimer/
 *
 * Displays the timer on newbury display
 *
 * @param printername The xml name of the printer
 * @param textline1 Text will be displayed on line 1
 * @return  jSon encoded returnwrapper
 */
@GET
@Path("/showtimer/")
@Produces("application/json")
public Response displayCounter(@QueryParam("printername") String printername, @QueryParam("textline1") String textline1,
@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString){

        try {
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result = disCon.displayCounter(printername, textline1);
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16020, "error","error while executing");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
}

/**
 * GET /display/startmacro/
 *
 * Start a macro on newbury display
 *
 * @param printername The xml name of the printer
 * @param text The text to macro
 * @param blinking Blinking option true|false
 * @return  jSon encoded returnwrapper
 */
@GET
@Path("/startmacro/")
@Produces("application/json")
public Response startDisplayMacro(@QueryParam("printername") String printername, @QueryParam("text") String text,
@QueryParam("blinking") String blinking,
@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString){
        boolean blink = disCon.StringToBoolean(blinking);
        try {
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result = disCon.startDisplayMacro(printername, text,blink);
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16020, "error","error while executing");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
}
    


/**
 * GET /display/settimer/
 *
 * Sets timer on newbury display and displays it
 *
 * @param printername The xml name of the printer
 * @param textline1 Text will be displayed on line 1
 * @param hour Amount of time which will be displayed as hours
 * @param minute Amount of time which will be displayed as minutes
 * @return  jSon encoded returnwrapper
 */
    @GET
@Path("/settimer/")
@Produces("application/json")
    public Response setDisplayCounter(@QueryParam("printername") String printername, @QueryParam("textline1") String textline1, @QueryParam("hour") int hour,
 @QueryParam("minute") int minute,
    @QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString,@QueryParam("datestring") String datestring,
    @QueryParam("signedtoken") String signedTokenString){
        try {
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                 ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                 return cbCon.callbackReturn(callback, wrapper);
            }
            // Setting the counter and showing it happen in one controller call, which reports one
            // result for both.
            boolean result = disCon.setAndDisplayCounter(printername, textline1, hour,minute);
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16020, "error","error while executing");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            // Exceptions thrown inside the try, including from the token check, get the same
            // callback-wrapped handling as the other endpoints.
            return exHan.handleException(ex, callback);
        }
}


}
