package com.talveto.webserver.control;

import com.talveto.webserver.entity.ApplicationContext;
import com.talveto.webserver.entity.ResponseStringWrapper;

import java.util.logging.Level;

import javax.ws.rs.core.Response;

/**
 * Answers any exception of a resource as a wrapped error reply.
 */
public class ExceptionHandler {

    private final CallbackController cbCon = new CallbackController();

    /**
     * Logs the exception and answers code 500, status "error" and the exception's message.
     *
     * @param ex the exception
     * @param callback the JSONP callback name, or null
     * @return the response
     */
    public Response handleException(Exception ex, String callback) {
        ApplicationContext.getInstance().getLogger().log(Level.SEVERE, ex.getMessage(), ex);
        try {
            // A null exception message is written as a null message field.
            return cbCon.callbackReturn(callback, new ResponseStringWrapper(500, "error", ex.getMessage()));
        } catch (Exception writeEx) {
            // If even the error reply cannot be written, a bare 500 without a body is returned, so
            // this method does not throw.
            return Response.serverError().build();
        }
    }
}
