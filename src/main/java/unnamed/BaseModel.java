/*
 * Abstract parent that makes each model Serializable; it holds no fields or methods of its own.
 */
package unnamed;

import java.io.Serializable;

/**
 * Base of the app's plain models; they are Serializable so they can travel in Intent extras.
 */
public abstract class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
