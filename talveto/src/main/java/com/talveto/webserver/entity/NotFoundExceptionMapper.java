/*
 * Converts every JAX-RS WebApplicationException into a response body instead of an error reply.
 */
package com.talveto.webserver.entity;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class NotFoundExceptionMapper implements ExceptionMapper<WebApplicationException> {

    @Override
    public Response toResponse(WebApplicationException exception) {
        Response res = exception.getResponse();
        // The HTTP status is always 200; the original code, for example 404 with "Not Found",
        // travels inside the wrapper.
        return Response.ok().entity(new ResponseStringWrapper(res.getStatus(), res.getStatusInfo().getReasonPhrase())).build();
    }
}
