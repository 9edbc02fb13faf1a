/*
 * Keeps one process-wide session object, created on the first getInstance call, that carries the
 * SendExpress currently chosen from one screen to the next; setSendExpress and setCurrentExpress
 * store into the same field.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpressSession implements Serializable {

    private static ExpressSession instance = null;
    private List<SendExpress> expressList = new ArrayList<>();
    private SendExpress currentExpress;

    private ExpressSession() {
    }

    /**
     * Synchronized on the class so two threads calling first at once cannot each create an
     * instance.
     */
    public static synchronized ExpressSession getInstance() {
        if (instance == null) {
            instance = new ExpressSession();
        }

        return instance;
    }

    public void setCurrentExpress(SendExpress currentExpress) {
        this.currentExpress = currentExpress;
    }

    /** The courier chosen from a station's list, for the booking that follows. */
    public void setSendExpress(SendExpress express) {
        setCurrentExpress(express);
    }

    public SendExpress getCurrentExpress() {
        return currentExpress;
    }
}
