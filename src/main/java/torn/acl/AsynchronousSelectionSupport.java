package torn.acl;

import torn.acl.event.DataTransferEvent;
import torn.acl.event.DataTransferListener;
import torn.acl.model.AsynchronousDataAccess;
import torn.acl.model.DataAccessState;

/**
 * This implementation doesn't ensure the request's order. Last
 * selection request always wins.
 */
abstract class AsynchronousSelectionSupport implements DataTransferListener {

	private AsynchronousDataAccess dataAccess;
	private Object itemPendingSelection;
	public  static final Object DEFAULT = "DEFAULT";

	/** Implemented by non-abstract subclasses to perform item selection */
	public abstract void setSelectedItem(Object item);

	/**
	 * This method should be called whenever the data model changes.
	 */
	public void setDataModel(Object dataModel) {
		// Unsubscribes from the previous model first, so one selector never listens to two models.
		// A model that is not asynchronous leaves dataAccess null, and every request is then
		// immediate.
		if (dataAccess!=null) dataAccess.removeDataTransferListener(this);
		dataAccess = (dataModel instanceof AsynchronousDataAccess) ? (AsynchronousDataAccess) dataModel : null;
		if (dataAccess!=null) dataAccess.addDataTransferListener(this);
	}

	public void transferStarted(DataTransferEvent e) { }

	/**
	 * The pending item is cleared before setSelectedItem runs, so a new pending request made
	 * inside that call is not wiped afterwards.
	 */
	public void transferCompleted(DataTransferEvent e) {
		Object pending = itemPendingSelection;
		if (pending!=null) {
			itemPendingSelection = null;
			setSelectedItem(pending);
		}
	}

	/**
	 * When a transfer fails, the pending item is dropped and the selection is cleared to null.
	 */
	public void transferError(DataTransferEvent e) {
		if (itemPendingSelection!=null) {
			itemPendingSelection = null;
			setSelectedItem(null);
		}
	}

	/**
	 * This method should be called when selection is requested.
	 * Clears any pending selection and returns true if the request
	 * can be performed immediately, i.e. the data model is not
	 * waiting for a transfer.
	 */
	protected boolean canSelectImmediately(Object item) {
		// Any earlier pending request is discarded here, which is what makes the last request win.
		// A null item cannot be pending: selectLater(null) means nothing waits.
		itemPendingSelection = null;
		return dataAccess==null || dataAccess.getDataAccessState()!=DataAccessState.WAITING;
	}

	/**
	 * This method should be called when item selection should be 
	 * carried out after data transfer has finished. Should be called
	 * after canSelectImmediately().
	 */
	protected void selectLater(Object item) {
		itemPendingSelection = item;
	}

}
