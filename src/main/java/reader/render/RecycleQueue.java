package reader.render;

import java.util.LinkedList;

/**
 * A reusable queue of objects, also used as a list.
 */
public class RecycleQueue<E> extends LinkedList<E> {
}
