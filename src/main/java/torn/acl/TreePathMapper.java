package torn.acl;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree path mapper lets TreeSelector uniformly handle tree paths logically
 * and its associates items. To make item selection work correctly, the
 * following requirements must be met:
 * <br>
 * (1) getPathForItem(getItemForPath(x)) == x
 *     Here x is a path belonging to a tree && x.isRoot() is false
 * <br>
 * (2) getItemForPath(getPathForItem(x)) == x
 */
public interface TreePathMapper {

    /**
     * Returns item associated with a node
     * @return item corresponding to the node. If node item is undefined,
     * then it should be <code>null</code>.
     * @throws IllegalArgumentException if node is <code>null</code> or doesn't
     * belong to the data model
     */
    public Object getItemForPath(TreeModel model, TreePath path);

    /**
     * Finds tree path associated with an item.
     * @return item's tree path or <code>null</code> if item doesn't belong
     *         to the model.
     */
    public TreePath getPathForItem(TreeModel model, Object item);

}
