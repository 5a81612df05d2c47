package reader.util;

/**
 * Marks the objects that take part in measuring and laying out page content.
 */
public interface Measurable {
}
