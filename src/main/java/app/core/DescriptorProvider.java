/*
 * Lets an implementer hand out its Descriptor on request.
 */
package app.core;

public interface DescriptorProvider {

    Descriptor getDescriptor();
}
