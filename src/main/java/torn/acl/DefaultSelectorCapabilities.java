package torn.acl;

/**
 * Selectors that satisfy this interface are capable to use
 * implicit built-in selection handling mechanism. This mechanism
 * includes auto-selection feature whenever the component is shown on the screen
 * and selection change tracking
 */
public interface DefaultSelectorCapabilities {

    /**
     * Enables or disables auto-selection.
     * If this feature is enabled and no selected item is available
     * then selection is set to one of selected items in the view,
     * i.e. the first item in a list or the first visible tree node.
     */
    public void setAutoSelectionEnabled(boolean enable);

    /**
     * Returns true if auto-selection is enabled
     */
    public boolean isAutoSelectionEnabled();


    /**
     * Sets selection update policy, i.e. when selection update should occur.
     * @see SelectionUpdatePolicy
     */
    public void setSelectionUpdatePolicy(SelectionUpdatePolicy policy);


    /**
     * Returns selection update policy - the responsible object
     * that determines when selection should occur.
     */
    public SelectionUpdatePolicy getSelectionUpdatePolicy();


    /**
     * Enables or disables multiple item selection.
     * This method reflects on <code>JList.setSelectionMode</code> method.
     * The following modes are expected to be supported:
     * <ul>
     * <li><code>ListSelectionModel.SINGLE_SELECTION</code> when <code>enable</code> is false.
     * <li><code>ListSelectionModel.MULTIPLE_INTERVAL_SELECTION</code> when <code>enable</code> is true.
     * </ul>
     * @see javax.swing.JList#setSelectionMode(int)
     */
    public void setMultipleSelectionEnabled(boolean enable);


    /**
     * Returns true if multiple selection is enabled.
     */
    public boolean isMultipleSelectionEnabled();

}
