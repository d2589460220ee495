package com.talveto.webserver.control;

import com.talveto.webserver.entity.ResponseWrapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Writes a response wrapper as JSON, padded as JSONP when the caller names a callback.
 */
public class CallbackController {

    /**
     * Wraps every written object in an outer object keyed by its root name; ResponseWrapperWriter
     * uses this same mapper, so both paths write the same shape.
     */
    static final ObjectMapper MAPPER = new ObjectMapper().enable(SerializationFeature.WRAP_ROOT_VALUE);

    /**
     * Returns the wrapper as JSON, or as {@code callback(json)} when a callback is given.
     *
     * @param callback the JSONP callback name, or null for plain JSON
     * @param wrapper the reply
     * @return the response
     * @throws JsonProcessingException when the wrapper cannot be written
     */
    public Response callbackReturn(String callback, ResponseWrapper wrapper) throws JsonProcessingException {
        String json = MAPPER.writeValueAsString(wrapper);
        if (callback == null || callback.isEmpty()) {
            return Response.ok(json, MediaType.APPLICATION_JSON_TYPE).build();
        }
        // The callback name is inserted as given, for example "cb" yields cb({...}) as JavaScript
        // instead of JSON.
        return Response.ok(callback + "(" + json + ")", "application/javascript").build();
    }
}
