package torn.acl;

/**
 * Defines when to update selection.
 */
public abstract class SelectionUpdatePolicy {

    /**
     * Update policy that updates always regardless to the situation.
     */
    public static final SelectionUpdatePolicy ALWAYS = new SelectionUpdatePolicy() {
        // Shared stateless instances; one may serve any number of selectors.
        public boolean shouldUpdateSelection(Selector selector) {
            return true;
        }
    };

    /**
     * Update policy that never updates selection.
     */
    public static final SelectionUpdatePolicy NEVER = new SelectionUpdatePolicy() {
        public boolean shouldUpdateSelection(Selector selector) {
            return false;
        }
    };

    /**
     * Update policy that updates only when the component is shown.
     */
    public static final SelectionUpdatePolicy WHEN_SHOWING = new SelectionUpdatePolicy() {
        // isShowing is true only when the pane and all its ancestors are visible in a displayed
        // hierarchy. A hidden or detached selector therefore never updates its selection.
        public boolean shouldUpdateSelection(Selector selector) {
            return selector.getPane().isShowing();
        }
    };


    /**
     * Determines if selection should be updated at the moment
     * @param selector selector being checked.
     * @return true if selection is allowed to be updated
     */
    public abstract boolean shouldUpdateSelection(Selector selector);

}
