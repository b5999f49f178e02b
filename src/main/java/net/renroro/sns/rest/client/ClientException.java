/*
 * Unchecked exception that carries only a message and no cause.
 */
package net.renroro.sns.rest.client;

/**
 * 客户端调用KongAPI前后发现的错误
 * 
 */
public class ClientException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ClientException(String message) {
		super(message);
	}
}
