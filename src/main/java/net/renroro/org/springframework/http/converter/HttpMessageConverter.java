package net.renroro.org.springframework.http.converter;

import java.io.IOException;
import java.util.List;

import net.renroro.org.springframework.http.HttpInputMessage;
import net.renroro.org.springframework.http.HttpOutputMessage;
import net.renroro.org.springframework.http.MediaType;

/** Strategy interface that specifies a converter that can convert from and to HTTP requests and responses. */
public interface HttpMessageConverter<T> {
  /** Indicates whether the given class can be read by this converter. */
  public boolean supports(Class<? extends T> clazz);

  /** Returns the list of {@link MediaType} objects that are supported by this converter. */
  public List<MediaType> getSupportedMediaTypes();

  /**
   * Read an object of the given type from the given input message, and returns it.
   */
  public T read(Class<T> clazz, HttpInputMessage inputMessage) throws IOException;

  /** Writes the given object to the given output message. */
  public void write(T t, HttpOutputMessage outputMessage) throws IOException;

}
