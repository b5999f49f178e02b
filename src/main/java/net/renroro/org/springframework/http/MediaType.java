package net.renroro.org.springframework.http;

/** Represents an Internet Media Type, as used in HTTP headers; the message converters name it. */
public class MediaType {
}
