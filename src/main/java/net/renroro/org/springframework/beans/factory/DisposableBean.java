package net.renroro.org.springframework.beans.factory;

/**
 * Interface to be implemented by beans that want to release resources on destruction. A BeanFactory
 * will invoke the destroy method on individual destruction of a scoped bean.
 * 
 * An alternative to implementing DisposableBean is specifying a custom destroy-method, for example
 * in an XML bean definition. For a list of all bean lifecycle methods, see the BeanFactory javadocs.
 */
public interface DisposableBean {

	/**
	 * Invoked by a BeanFactory on destruction of a singleton.
	 */
	public void destroy() throws Exception;
}
