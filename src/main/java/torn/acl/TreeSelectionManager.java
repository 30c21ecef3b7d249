/*
 * Backs a JTree with a single-selection model that tracks one selected item together with its
 * TreePath and row, converting between item and path through pathMapper. The constructor installs
 * the manager as the tree's selection model and as a listener on the tree and its data model.
 * Requests from the tree, from DefaultSelector and from model events all end in setSelection.
 * setSelection tells the owner before the change, updates path, item and row together, notifies
 * listeners, and rolls back if a VetoException escapes. After removals or structure changes, the
 * old item is looked up again or replaced by a nearby node, according to selectionUpdatePolicy.
 */
package torn.acl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import torn.gui.EventDispatchers;
import torn.util.CollectionUtils;
import torn.util.ListenerList;
import torn.util.VetoException;

/**
 * Serves as both the tree's TreeSelectionModel and the owner's selection manager, so both sides
 * share the single set of fields below. Multi-path, removal and mode-change requests are accepted
 * but ignored.
 */
final class TreeSelectionManager implements PropertyChangeListener,TreeModelListener,TreeSelectionModel,DefaultSelector.SelectionManager{

   private final static Object[] EMPTY_ARRAY = new Object[0];

   private final DefaultSelector owner;
   private final JTree tree;
   private TreeModel model;
   /**
    * Package-visible and not assigned in this class, yet every path and item lookup dereferences
    * it, so it has to be set before any selection is made.
    */
   TreePathMapper pathMapper;
   private SelectionUpdatePolicy selectionUpdatePolicy = SelectionUpdatePolicy.WHEN_SHOWING;

   private TreePath selectedPath = null;
   private Object selectedItem = null;

   private RowMapper rowMapper;
   private final ListenerList listenerList = new ListenerList();
   protected SwingPropertyChangeSupport changeSupport = null;
   /**
    * Row of selectedPath in the tree, or -1 when there is no selection or the path currently has
    * no row, for example under a collapsed node. The row-based queries below treat -1 as "nothing
    * selected".
    */
   private int selectedRow = -1;


//******************************************************************************
// Initialization
//******************************************************************************

   public TreeSelectionManager(DefaultSelector owner,JTree tree){
      this.owner = owner;
      this.tree = tree;
      // This works in the constructor because the asynchronousSelectionSupport field initializer
      // runs before the constructor body. It also subscribes to the current model.
      updateTreeModel();
      // Registering this as the selection model must happen before the property listener is added;
      // otherwise propertyChange would see this swap as a foreign model and throw.
      tree.setSelectionModel(this);
      tree.addPropertyChangeListener(this);
   }









//******************************************************************************
// Implementation of the methods of TreeSelectionModel
//******************************************************************************
   

   public void addTreeSelectionListener(TreeSelectionListener listener){
      listenerList.add(listener,TreeSelectionListener.class);
   }   
   
   public void removeTreeSelectionListener(TreeSelectionListener listener){
     listenerList.remove(listener,TreeSelectionListener.class);
   }   
   
   public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
      if (changeSupport == null) {
         changeSupport = new SwingPropertyChangeSupport(this);
      }
      changeSupport.addPropertyChangeListener(listener);
   }
   
   public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
      if(changeSupport!=null){
         changeSupport.removePropertyChangeListener(listener);
      }
   }
   
   public TreePath getLeadSelectionPath(){
      return selectedPath;
   }
   
   public int getLeadSelectionRow(){
      return selectedRow;
   }
   
   public boolean isRowSelected(int row){
      return row == selectedRow;
   }
   
   public int getMinSelectionRow(){
      return selectedRow;
   }
   
   public int getMaxSelectionRow(){
      return selectedRow;
   }

   public int[] getSelectionRows(){
      // Returns null rather than an empty array when nothing is selected.
      return selectedRow == -1 ? null : new int[]{selectedRow};
   }
   
   public RowMapper getRowMapper(){
      return rowMapper;
   }
   
   public void setRowMapper(RowMapper rowMapper){
      this.rowMapper = rowMapper;
   }
   
   /**
    * Clearing from the tree is ignored, so the selection only empties through setSelection with
    * null.
    */
   public void clearSelection() {
      //do nothing
   }
   
   public void resetRowSelection(){
      // Called by the tree after expanding, collapsing or layout changes, so the cached row
      // follows the path's new position.
      selectedRow = tree.getRowForPath(selectedPath);
   }
   
   public boolean isSelectionEmpty(){
      return selectedRow == -1;
   }
   
   public boolean isPathSelected(TreePath path){
      return path.equals(selectedPath);
   }
   
   public int getSelectionCount(){
      return selectedRow == -1 ? 0 : 1;
   }
   
   public TreePath getSelectionPath(){
      return selectedPath;
   }
   
   public TreePath[] getSelectionPaths(){
      return selectedPath == null ? null : new TreePath[]{selectedPath};
   }

   public int getSelectionMode(){
      return SINGLE_TREE_SELECTION;
   }
   
   public void setSelectionMode(int mode){
      //do nothing
   }
   
   public void removeSelectionPath(TreePath path){
      //do nothing
   }
   
   public void removeSelectionPaths(TreePath paths[]) {
      //do nothing
   }
   
   public void addSelectionPath(TreePath path){
      // Because the mode is single selection, adding a path replaces the current one. Equal paths
      // are skipped, so no events fire.
      if(!eq(selectedPath,path)){
         setSelection(path,pathMapper.getItemForPath(model,path));
      }
   }
   
   public void addSelectionPaths(TreePath[] paths){
      // Only the first path is used, in keeping with single selection.
      addSelectionPath(paths[0]);
   }
   
   public void setSelectionPath(TreePath path) {
      if(!eq(selectedPath,path)){
         setSelection(path,pathMapper.getItemForPath(model,path));
      }
   }
   
   public void setSelectionPaths(TreePath[] paths){
      setSelectionPath(paths[0]);
   }
   
   private void adjustSelectionAfterStructureChanged(Object[] path){
      if(selectedItem!=null){
         // A null path means the whole tree changed. Otherwise the selection is affected only when
         // it equals or lies below the changed node.
         if(path==null || new TreePath(path).isDescendant(selectedPath)){
            if(selectionUpdatePolicy.shouldUpdateSelection(owner)){
               // The item is re-resolved through the asynchronous support, which may select it now
               // or later, depending on canSelectImmediately.
               asynchronousSelectionSupport.setSelectedItem(selectedItem);
            }else{
               setSelection(null,null);
            }
         }
      }
   }

   private void adjustSelectionAfterNodesRemoved(Object[] path,Object[] children){
      // Reacts only when the selection existed and was under a removed node, or when the event
      // gives no path.
      if(selectedPath!=null && (path==null || wasDeleted(selectedPath,path,children))){
         if(selectionUpdatePolicy.shouldUpdateSelection(owner)){
            // The item may still exist elsewhere in the model; in that case it stays selected at
            // its new path.
            TreePath selectedPathNow = pathMapper.getPathForItem(model,selectedItem);
            if(selectedPathNow!=null){
               setSelection(selectedPathNow,selectedItem);
            }else{
               // pick the last visible remaining child of the parent not below the old selection row
               TreePath startPath = new TreePath(path!=null ? path : new Object[]{model.getRoot()});
               Object parent = startPath.getLastPathComponent();
               // parent held the removed nodes. The walk keeps the last child
               // that has a row, and stops at a hidden child, at the first row past the old
               // selected row, or at the end. Example: remaining rows 3 and 4 with an old row of 4
               // selects the child at row 4. If no child is visible, the parent itself is
               // selected.
               int countLeft = model.getChildCount(parent);
               TreePath newPath = startPath;
               if(countLeft>0){
                  // i starts at -1 because it is incremented before each getChild call, so the
                  // first candidate is child 0.
                  int row, i = -1;
                  do{
                     TreePath candidate = startPath.pathByAddingChild(model.getChild(parent,++i));
                     row = tree.getRowForPath(candidate);
                     if(row!=-1){
                        newPath = candidate;
                     }
                  }while(row!=-1 && row<=selectedRow && i+1<countLeft);
               }
               // The fallback may be the parent, or the root when the event had no path. If the
               // mapper has no item for it, the selection is cleared.
               Object newSelectedItem = pathMapper.getItemForPath(model,newPath);
               if(newSelectedItem!=null){
                  setSelection(newPath,newSelectedItem);
               }else{
                  setSelection(null,null);
               }
            }
         }else{
            setSelection(null,null);
         }
      }
   }

   private static boolean wasDeleted(TreePath path,Object[] deletedPath,Object[] deletedChildren){
      // The selection must be strictly deeper than the parent of the removed children. Example:
      // removing children of [r] from selection [r] returns false here.
      if(path.getPathCount()<=deletedPath.length){
         return false;
      }
      if(!new TreePath(deletedPath).isDescendant(path)){
         return false;
      }
      // Null children means everything under the parent counts as removed. Otherwise the component
      // one level below the parent must be among the removed nodes. Example: selection [r,a,b],
      // parent [r], children {a}: component 1 is a, so the result is true.
      return deletedChildren==null ||
             CollectionUtils.contains(deletedChildren,path.getPathComponent(deletedPath.length));
   }



   public void selectDefaultItem(){
      Object root = model.getRoot();
      // With a hidden root the first child is chosen instead, because setSelection would turn a
      // root-only path into null. If the root has no children, nothing changes.
      if(tree.isRootVisible()){
         setSelectedPath(new TreePath(root));
      }else{
         if(model.getChildCount(root)>0){
            setSelectedPath(new TreePath(new Object[]{root,model.getChild(root,0)}));
         }
      }
   }
//******************************************************************************
// Implementation of the methods of DefaultSelector.SelectionManager
//******************************************************************************

   public void setSelectedPath(TreePath selectedPath){
      if(eq(selectedPath,this.selectedPath)){
         return;
      }
      if(selectedPath==null){
         setSelection(null,null);
      }else{
         // A path the mapper cannot turn into an item clears the selection instead of selecting a
         // node without an item.
         Object newSelectedItem = pathMapper.getItemForPath(model,selectedPath);
         if(newSelectedItem==null){
            if(selectedPath!=null){
               setSelection(null,null);
            }
         }else{
            setSelection(selectedPath,newSelectedItem);
         }
      }
   }
   
   public void setSelectedItem(Object item){
      // Compares by identity, unlike the equals-based checks used for paths.
      if(selectedItem==item){
         return;
      }
      if(item==null){
         setSelection(null,null);
      }else{
         TreePath path = pathMapper.getPathForItem(model,item);
         if(path==null){
            // An item not found in the model clears an existing selection and otherwise leaves it
            // empty.
            if(selectedItem!=null){
               setSelection(null,null);
            }
         }else{
            setSelection(path,item);
         }
      }
   }
   
   public void setSelectedItems(Object[] item){
     //do nothing
   }
   
   private void setSelection(TreePath newPath,Object newItem){
      // A path holding only the root cannot be shown when the root is hidden, so it becomes an
      // empty selection.
      if(newPath!=null && newPath.getPathCount()==1 && !tree.isRootVisible()){
         newPath = null;
         newItem = null;
      }
      // The old state is saved so that a VetoException thrown by any step below restores path,
      // item and row together.
      TreePath oldPath = selectedPath;
      Object   oldItem = selectedItem;
      int oldRow = selectedRow;
      try{
         boolean selectionChanged = !eq(oldItem,newItem);
         if(selectionChanged){
            // The owner hears about the change before any field changes, so a veto here leaves
            // nothing to undo.
            owner.fireSelectedItemWillChange(oldItem,newItem);
         }
         selectedItem = newItem;
         selectedPath = newPath;
         // The row is derived from the new path rather than passed in, so it reflects the tree's
         // current expansion state.
         selectedRow = tree.getRowForPath(selectedPath);
         if(!eq(newPath,oldPath)){
            fireSelectionChanged(oldPath,newPath);
         }
         if(selectionChanged){
            owner.fireSelectedItemChanged(oldItem,newItem);
         }
         if(newPath!=null){
            // Deferred to the event queue, so the scrolling runs after the current event is done.
            makeSelectedItemVisible();
         }
      }catch(VetoException e){
         selectedPath = oldPath;
         selectedItem = oldItem;
         selectedRow = oldRow;
      }
   }
   
   
   
                                                     
   public void setSelectionUpdatePolicy(SelectionUpdatePolicy selectionUpdatePolicy){
      if(selectionUpdatePolicy==null){
         throw new IllegalArgumentException();
      }
      this.selectionUpdatePolicy = selectionUpdatePolicy;
   }

   public SelectionUpdatePolicy getSelectionUpdatePolicy(){
      return selectionUpdatePolicy;
   }

   public void setMultipleSelectionEnabled(boolean flag){
      //do nothing
   }

   public boolean isMultipleSelectionEnabled(){
      return false;
      }

//******************************************************************************
// Selection-Buffer
//******************************************************************************
   private static boolean eq(Object obj0,Object obj1){
      return obj0==null ? obj1==null : obj0.equals(obj1);
   }

   public Object getSelectedItem(){
      return selectedItem;
   }
   
   public Object[] getSelectedItems(){
      return selectedItem==null ? EMPTY_ARRAY : new Object[]{selectedItem};
   }

//******************************************************************************
// Misc
//******************************************************************************
   private void makeSelectedItemVisible(){
    SwingUtilities.invokeLater(new Runnable(){
         public void run(){
            // Reads the selection when the task runs, not when it was scheduled, so a selection
            // cleared in between does nothing.
            if(selectedPath!=null){
               tree.makeVisible(selectedPath);
               tree.scrollPathToVisible(selectedPath);
            }
         }
      });
   }

//******************************************************************************
// Events handling
//******************************************************************************

   private void fireSelectionChanged(TreePath oldSelectionPath,TreePath newSelectionPath){
      // The event marks the new path as added and the old one as removed, and records the move of
      // the lead path from old to new.
      listenerList.dispatchEvent(EventDispatchers.treeSelectionEventDispatcher,TreeSelectionListener.class,
                                 new TreeSelectionEvent(this,
                                                        new TreePath[]{newSelectionPath,oldSelectionPath},
                                                        new boolean[]{true,false},
                                                        oldSelectionPath,newSelectionPath));
   }

//******************************************************************************
// Events listenings
//******************************************************************************

   public void propertyChange(PropertyChangeEvent event){
      String propertyName = event.getPropertyName();
      // "selectionModel" and "model" are the JTree property names for its selection model and
      // data model.
      if(JTree.SELECTION_MODEL_PROPERTY.equals(propertyName)){
         // Any selection model other than this manager is rejected, because the item-based
         // selection depends on the tree using it.
         if(event.getNewValue()!=this){
            throw new IllegalStateException("Custom selection models are not supported in "+owner.getClass().getName());
         }
      }else if("model".equals(propertyName)){
         updateTreeModel();
      }
   }

   private void updateTreeModel(){
      if(model!=null){
         // Detaching from the old model first stops its removal events from adjusting a selection
         // that now belongs to the new model.
         model.removeTreeModelListener(this);
      }
      model = tree.getModel();
      if(model!=null){
         model.addTreeModelListener(this);
      }
      // The asynchronous support is given the same model, so deferred selections are resolved
      // against the tree's current model.
      asynchronousSelectionSupport.setDataModel(model);
   }

   /**
    * Changed or inserted nodes leave the selected path valid, so no adjustment is needed.
    */
   public void treeNodesChanged(TreeModelEvent e){/*ignore*/}
   public void treeNodesInserted(TreeModelEvent e){/*ignore*/}
   public void treeNodesRemoved(TreeModelEvent e){
      adjustSelectionAfterNodesRemoved(e.getPath(),e.getChildren());
   }
   public void treeStructureChanged(TreeModelEvent e){
      adjustSelectionAfterStructureChanged(e.getPath());
   }

//******************************************************************************
// Other methods
//******************************************************************************

   private boolean autoSelect(){
      // The default item is selected only when the owner enables auto-selection and the update
      // policy allows updates for the owner now.
      return owner.isAutoSelectionEnabled() &&
             selectionUpdatePolicy.shouldUpdateSelection(owner);
   }


//******************************************************************************
// AsynchronousSelectionSupport
//******************************************************************************

   private final AsynchronousSelectionSupport asynchronousSelectionSupport = new AsynchronousSelectionSupport(){
      // The path is looked up for the currently held selectedItem; the item argument is only
      // checked with canSelectImmediately and handed to selectLater. When the held item is no
      // longer found, the tree either falls back to the default item or clears the selection.
      public void setSelectedItem(Object item){
         if(canSelectImmediately(item)){
            TreePath newSelectedPath = pathMapper.getPathForItem(TreeSelectionManager.this.model,TreeSelectionManager.this.selectedItem);
            if(canSelectImmediately(item)){
               if(newSelectedPath!=null){
                  setSelection(newSelectedPath,TreeSelectionManager.this.selectedItem);
               }else{
                  if(autoSelect()){
                     selectDefaultItem();
                  }else{
                     setSelection(null,null);                        
                  }
               }
            }else{
               selectLater(item);
            }
         }else{
            selectLater(item);
         }
      }
   };
}
