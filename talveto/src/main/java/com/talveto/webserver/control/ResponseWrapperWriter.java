package com.talveto.webserver.control;

import com.talveto.webserver.entity.ResponseWrapper;

import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Writes a response wrapper that is returned as an entity, such as the one of
 * NotFoundExceptionMapper, as JSON the way CallbackController writes it.
 */
@Provider
@Produces(MediaType.APPLICATION_JSON)
public class ResponseWrapperWriter implements MessageBodyWriter<ResponseWrapper> {

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Accepts every subclass of ResponseWrapper.
        return ResponseWrapper.class.isAssignableFrom(type);
    }

    @Override
    public void writeTo(ResponseWrapper wrapper, Class<?> type, Type genericType, Annotation[] annotations,
            MediaType mediaType, MultivaluedMap<String, Object> httpHeaders, OutputStream out) throws java.io.IOException {
        // No JSONP padding here; a callback is only applied through CallbackController.
        CallbackController.MAPPER.writeValue(out, wrapper);
    }
}
