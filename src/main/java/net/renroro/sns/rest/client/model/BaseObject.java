/*
 * Marker type shared by the model objects; it declares no members.
 */
package net.renroro.sns.rest.client.model;

public interface BaseObject {
}
