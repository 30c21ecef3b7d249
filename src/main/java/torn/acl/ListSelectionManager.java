package torn.acl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import torn.util.CollectionUtils;
import torn.util.VetoException;

/**
 * Acts as the control's own selection model. Its overrides route changes through the owner's
 * vetoable and change events, and selectedItem caches the item at the lead index.
 */
final class ListSelectionManager
    extends DefaultListSelectionModel
    implements PropertyChangeListener, ListSelectionListener, DefaultSelector.SelectionManager {


    private static final Object[] EMPTY_ARRAY = new Object[0];

    private final DefaultSelector owner;
    private final ControlWrapper controlWrapper;

    /** The model listening to */
    private Object model;

    private Object selectedItem;
    private SelectionUpdatePolicy selectionUpdatePolicy = SelectionUpdatePolicy.WHEN_SHOWING;


    /**
     * When either check fails, the request is queued with selectLater instead of being applied.
     */
    private final AsynchronousSelectionSupport asynchronousSelectionSupport = new AsynchronousSelectionSupport() {
        public void setSelectedItem(Object item) {
            if (canSelectImmediately(item)) {
                int index;
                if (item != AsynchronousSelectionSupport.DEFAULT) {
                    index = controlWrapper.itemToIndex(item);
                } else {
                    // DEFAULT means the first row, or -1 (clear) when the model is empty.
                    index = (controlWrapper.getItemCount(model) > 0) ? 0 : -1;
                }

                if (canSelectImmediately(item)) {  // re-checked after computing the index
                    setSelectionExplicitly(index);
                } else {
                    selectLater(item);
                }
            } else {
                selectLater(item);
            }
        }
    };



    /**
     * The property listener is added only after this object is installed, so any later replacement
     * of the selection model throws.
     */
    ListSelectionManager(DefaultSelector owner, ControlWrapper controlWrapper) {
        this.owner = owner;
        this.controlWrapper = controlWrapper;
        addListSelectionListener(this);
        updateModelListeningTo();
        setSelectionMode(SINGLE_SELECTION);
        controlWrapper.setSelectionModel(this);
        controlWrapper.addPropertyChangeListener(this);
    }


    /**
     * A new lead is first offered to vetoable listeners. A veto leaves the lead unchanged and is
     * swallowed. A lead reset to -1 by the control is a clearing.
     */
    public void setLeadSelectionIndex(int index) {
        if (index == -1) {
            clearSelection();
        } else if (index != getLeadSelectionIndex()) {
            try {
                owner.fireSelectedItemWillChange(selectedItem, controlWrapper.indexToItem(index));
                super.setLeadSelectionIndex(index);
                adjustSelectedItem();
            }
            catch (VetoException e) {}
        }
    }


    /**
     * Only a replacement that drops the current lead asks for a veto. Otherwise the old lead is
     * kept: with lead 3, setSelectionInterval(1, 5) would move the lead to 5, so it is set back to
     * 3. With no lead, nothing is vetoed.
     */
    public void setSelectionInterval(int index0, int index1) {
        int lead = getLeadSelectionIndex();
        if (lead != -1 &&
            !intervalContains(index0, index1, lead))
        {
            try {
                owner.fireSelectedItemWillChange(selectedItem, null);
                super.setSelectionInterval(index0, index1);
                adjustSelectedItem();
            }
            catch (VetoException e) {}
        }
        else {
            super.setSelectionInterval(index0, index1);
            if (lead != -1 && getLeadSelectionIndex() != lead) {
                super.setLeadSelectionIndex(lead);
            }
            adjustSelectedItem();
        }
    }


    public void addSelectionInterval(int index0, int index1) {
        super.addSelectionInterval(index0, index1);
        adjustSelectedItem();
    }


    /**
     * Removing the lead row is vetoable. With auto-selection active and updates allowed, a sole
     * selected row cannot be removed, and an emptied selection is refilled with the removed
     * interval. Otherwise a veto cancels the removal entirely.
     */
    public void removeSelectionInterval(int index0, int index1) {
        int lead = getLeadSelectionIndex();
        if (lead != -1 && intervalContains(index0, index1, lead))
        {
            if (owner.isAutoSelectionEnabled() && selectionUpdatePolicy.shouldUpdateSelection(owner)) {
                if (getMinSelectionIndex() == getMaxSelectionIndex()) {
                    // Don't allow to remove last selection
                    return;
                }
                super.removeSelectionInterval(index0, index1);
                if (getLeadSelectionIndex() == -1) {
                    // Nothing left selected - restore the removed interval
                    super.setSelectionInterval(index0, index1);
                }
                if (getLeadSelectionIndex() != lead) {
                    // Lead has changed, so the change may be vetoed
                    try {
                        owner.fireSelectedItemWillChange(selectedItem, null);
                    }
                    catch (VetoException e) {
                        super.setSelectionInterval(index0, index1);  // revert
                    }
                }

            } else {
                try {  // In case of failure we pretend nothing happens
                    owner.fireSelectedItemWillChange(selectedItem, null);
                }
                catch (VetoException e) {
                    return;
                }
                super.removeSelectionInterval(index0, index1);
            }
            adjustSelectedItem();
        }
        else {
            super.removeSelectionInterval(index0, index1);
        }
    }


    /**
     * Rows leaving the data cannot be vetoed; listeners are only told. With auto-selection, the
     * row at the lower index is selected, clamped to the last remaining row: 8 rows, delete 5..7,
     * count 5, so row 4 is selected. An empty model leaves the selection empty.
     */
    public void removeIndexInterval(int index0, int index1) {
        int lead = getLeadSelectionIndex();
        if (lead != -1 && intervalContains(index0, index1, lead))
        {
            try {
                owner.fireSelectedItemWillChange(selectedItem, null);
            }
            catch (VetoException e) {}

            super.removeIndexInterval(index0, index1);

            if (owner.isAutoSelectionEnabled() && selectionUpdatePolicy.shouldUpdateSelection(owner)) {
                int lastIndex = Math.min(Math.min(index0, index1), controlWrapper.getItemCount(model) - 1);
                if (lastIndex != -1) {
                    super.setSelectionInterval(lastIndex, lastIndex);
                }
            }

            adjustSelectedItem();
        }
        else {
            super.removeIndexInterval(index0, index1);
        }
    }


    /**
     * When updates are allowed, clearing is undone by reselecting the cached item, or the default
     * item under auto-selection. With neither, nothing changes. When updates are not allowed, the
     * selection is cleared without a veto.
     */
    public void clearSelection() {
        // This method is impossible to interrupt
        if (selectionUpdatePolicy.shouldUpdateSelection(owner)) {
            if (selectedItem != null) {
                // Restore it back
                asynchronousSelectionSupport.setSelectedItem(selectedItem);
            }
            else if (owner.isAutoSelectionEnabled()) {
                asynchronousSelectionSupport.setSelectedItem(AsynchronousSelectionSupport.DEFAULT);
            }
        }
        else {
            setSelectionExplicitly(-1);
        }
    }


    /* Sets selection unconditionally, without firing vetoable events */
    private void setSelectionExplicitly(int index) {
        if (index == -1) {
            if (!isSelectionEmpty()) {
                super.clearSelection();  // own clearSelection() must not be called here
                adjustSelectedItem();
            }
        } else {
            // Calls go to super, so the overridden vetoable versions and their events are
            // bypassed.
            super.setLeadSelectionIndex(index);
            super.setSelectionInterval(index, index);
            adjustSelectedItem();
            makeSelectedItemVisible();
        }
    }


    /**
     * The reason for this method is when selected nodes are deleted
     * tree selection manager may choose another selection independent
     * on its selection update policy. To keep data model and selection
     * synchronized this method should be called immediately after
     * data model is updated.
     */
    public void adjustAfterModelUpdate() {
        // This method is impossible to interrupt
        if (selectionUpdatePolicy.shouldUpdateSelection(owner)) {
            if (selectedItem != null) {
                // The lead index may now hold a different item after rows shifted. The cached item
                // is looked up again by equality.
                if (!eq(selectedItem, getSelectedItem())) {
                    // Selected item moved or lost - select it again
                    asynchronousSelectionSupport.setSelectedItem(selectedItem);
                }
            }
            else if (owner.isAutoSelectionEnabled()) {
                asynchronousSelectionSupport.setSelectedItem(AsynchronousSelectionSupport.DEFAULT);
            }
        }
        else {
            // With updates disallowed, the selection is cleared rather than left on an index that
            // may now name another item.
            setSelectionExplicitly(-1);
        }
    }


    /** Retrieves selection info and fires changed event */
    private void adjustSelectedItem() {
        // Events fire only when the item at the lead differs by equals from the cached one.
        // Reselecting an equal item fires nothing.
        Object item = selectedItem;
        selectedItem = getSelectedItem();
        if (!eq(item, selectedItem)) {
            makeSelectedItemVisible();
            owner.fireSelectedItemChanged(item, selectedItem);
            if (getSelectionMode() == SINGLE_SELECTION) {
                // Fire events only here in single mode
                // and in valueChanged() method in other modes
                owner.fireSelectionChanged();
            }
        }
    }


    public void selectDefaultItem() {
        asynchronousSelectionSupport.setSelectedItem(AsynchronousSelectionSupport.DEFAULT);
    }


    public void setMultipleSelectionEnabled(boolean enabled) {
        setSelectionMode(enabled ? MULTIPLE_INTERVAL_SELECTION : SINGLE_SELECTION);
    }

    public boolean isMultipleSelectionEnabled() {
        return getSelectionMode() != SINGLE_SELECTION;
    }


    /**
     * A lead that is not selected gives null, and so does a lead past the current item count,
     * instead of an out-of-range lookup.
     */
    public Object getSelectedItem() {
        int index = getLeadSelectionIndex();
        return (index != -1 && isSelectedIndex(index) && index < controlWrapper.getItemCount(model))
                ? controlWrapper.indexToItem(index)
                : null;
    }


    /**
     * Scans min..max, skipping unselected gaps and rows that map to null, so the result can be
     * shorter than the number of selected indices. An empty selection returns the shared empty
     * array.
     */
    public Object[] getSelectedItems() {
        if (isSelectionEmpty()) {
            return EMPTY_ARRAY;
        }

        ArrayList<Object> selectedItems = new ArrayList<Object>();
        for (int i = getMinSelectionIndex(), maxIndex = getMaxSelectionIndex(); i <= maxIndex; i++) {
            if (isSelectedIndex(i)) {
                Object item = controlWrapper.indexToItem(i);
                if (item != null) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems.toArray();
    }



    /**
     * An equal item is a no-op with no events. A veto propagates and leaves the selection
     * unchanged. An item not found maps to -1, which clears the selection.
     */
    public void setSelectedItem(Object item) throws VetoException {
        if (!eq(item, selectedItem)) {
            int index = controlWrapper.itemToIndex(item);
            owner.fireSelectedItemWillChange(selectedItem, item);
            setSelectionExplicitly(index);
        }
    }


    /**
     * A null array throws NullPointerException. In single mode only the first item counts, and an
     * empty array clears. Items not found are skipped, and duplicates are harmless. The current
     * item stays current when it is among the items; otherwise the first item found becomes current.
     * Value-adjusting batches the additions into one selection event at the end.
     */
    public void setSelectedItems(Object[] items) throws VetoException {
        if (getSelectionMode() == SINGLE_SELECTION) {
            setSelectedItem(items.length > 0 ? items[0] : null);
        } else {
            if (selectedItem != null && CollectionUtils.contains(items, selectedItem)) {
                // Lead item stays selected

                this.setValueIsAdjusting(true);
                int leadIndex = getLeadSelectionIndex();
                // The selection is reduced to the kept lead alone before the other items are
                // added. No veto is asked, because the current item stays selected.
                super.setSelectionInterval(leadIndex, leadIndex);

                for (int i = 0; i < items.length; i++) {
                    Object item = items[i];
                    if (!eq(item, selectedItem)) {
                        final int index = controlWrapper.itemToIndex(item);
                        if (index != -1) {
                            super.addSelectionInterval(index, index);
                        }
                    }
                }
                super.moveLeadSelectionIndex(leadIndex);
                this.setValueIsAdjusting(false);

            } else {
                // Lead item changes
                owner.fireSelectedItemWillChange(selectedItem, null);
                this.setValueIsAdjusting(true);

                super.clearSelection();
                adjustSelectedItem();

                int first = -1;
                for (int i = 0; i < items.length; i++) {
                    Object item = items[i];
                    int index = controlWrapper.itemToIndex(item);
                    if (index != -1) {
                        super.addSelectionInterval(index, index);
                        if (first == -1) first = index;
                    }
                }
                super.moveLeadSelectionIndex(first);
                this.setValueIsAdjusting(false);
                adjustSelectedItem();
            }
            makeSelectedItemVisible();
        }
    }


    private static boolean eq(Object item1, Object item2) {
        return (item1 == null) ? (item2 == null) : item1.equals(item2);
    }


    public void setSelectionUpdatePolicy(SelectionUpdatePolicy policy) {
        if (policy == null) throw new IllegalArgumentException();
        selectionUpdatePolicy = policy;
    }

    public SelectionUpdatePolicy getSelectionUpdatePolicy() {
        return selectionUpdatePolicy;
    }


    private void makeSelectedItemVisible() {
        // Invoked later, after pending rendering is done.
        final int index = getLeadSelectionIndex();
        if (index != -1) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    controlWrapper.scrollToVisible(index);
                }
            });
        }
    }



    /**
     * Any selection model other than this one throws. Replacing the data model moves the model
     * listener to the new model.
     */
    public void propertyChange(PropertyChangeEvent event) {
        String property = event.getPropertyName();
        if ("selectionModel".equals(property)) {
            if (event.getNewValue() != this) {
                throw new IllegalStateException("Custom selection models are not supported" +
                        " in " + owner.getClass().getName());
            }
        } else if ("model".equals(property)) {  // data model replaced
            updateModelListeningTo();
        }
    }


    /** Fires selection change in multiple selection modes. */
    public void valueChanged(ListSelectionEvent e) {
        if (getSelectionMode() != SINGLE_SELECTION) {
            owner.fireSelectionChanged();
        }
    }


    /**
     * Inclusive, and independent of argument order: intervalContains(5, 2, 3) is true.
     */
    private static boolean intervalContains(int index0, int index1, int index) {
        return (index0 <= index1) ? (index >= index0 && index <= index1)
                                  : (index >= index1 && index <= index0);
    }


    /**
     * The old model is unhooked first, so a replaced model stops sending events here. A null model
     * is allowed and is simply not listened to.
     */
    private void updateModelListeningTo() {
        if (model != null) {
            controlWrapper.stopListeningTo(model);
        }
        model = controlWrapper.getDataModel();
        if (model != null) {
            controlWrapper.startListeningTo(model);
        }
        asynchronousSelectionSupport.setDataModel(model);
    }


    /**
     * Defines an adopted interface for controls like JList, JTree, JTable
     * that define different API for similar purpose.
     */
    abstract static class ControlWrapper {

        /**
         * Scrolls to make an item with specified index visible.
         */
        public abstract void scrollToVisible(int index);

        /**
         * Returns control's index for specified item.
         */
        public abstract int itemToIndex(Object item);

        /**
         * Retrieves an item for specified control's index.
         */
        public abstract Object indexToItem(int index);

        /**
         * Sets selection model of the component.
         */
        public abstract void setSelectionModel(ListSelectionModel selectionModel);

        /**
         * Returns data model of the component.
         */
        public abstract Object getDataModel();

        /**
         * Starts listening to model being passed.
         */
        public abstract void startListeningTo(Object model);

        /**
         * Stops listening to model being passed.
         */
        public abstract void stopListeningTo(Object model);

        /**
         * Add property change listener to the component.
         */
        public abstract void addPropertyChangeListener(PropertyChangeListener l);

        /**
         * Returns number of items/rows in a data model
         */
        public abstract int getItemCount(Object model);

    }

}
